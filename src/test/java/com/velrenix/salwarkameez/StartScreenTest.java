package com.velrenix.salwarkameez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private FormalSuitMenu launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FormalSuitMenu.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(FormalSuitMenu.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensStartScreenWithItsButtonsAndAsksForPermissions() {
        FormalSuitMenu menu = launch();
        int[] buttons = {R.id.btnStart, R.id.btnFolder, R.id.btnRateUs, R.id.btnShareApp};
        String[] labels = {"Start", "My Folder", "Rate Us", "Share App"};
        for (int i = 0; i < buttons.length; i++) {
            View button = menu.findViewById(buttons[i]);
            assertTrue(button.isShown() && button.hasOnClickListeners());
            assertEquals(labels[i], ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
        }
        List<String> asked = Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }
}
