/*
 * Runs a single launch with the promotion server up for the whole run and stops the server in
 * finally. The test builds the launcher intent or a named one, starts the activity, and then lets
 * the main looper and background threads run for five seconds. After that it walks the view tree
 * for texts and saves a drawing of the decor view. It asserts nothing; its output is what it
 * prints and the PNG file.
 */
package com.velrenix.salwarkameez;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.velrenix.salwarkameez.suit.AppUtils;

import promo.PromoServer;

/**
 * Starts the app the way Android does, under Robolectric: the promotion server stand-in runs, the
 * manifest's MAIN/LAUNCHER activity opens, and the screen's texts are printed and drawn to
 * target/start.png. -Dstart.activity=CLASS opens another screen, with -Dstart.data=URI as its data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The keystore path comes from app.serverKeystore and the server listens on 443.
        PromoServer server = PromoServer.start(System.getProperty("app.serverKeystore"), "changeit", 443);
        try {
            String name = System.getProperty("start.activity");
            // Without start.activity, the package manager's launch intent is used, which is how
            // the launcher would start the app.
            Intent intent = name == null
                    ? RuntimeEnvironment.getApplication().getPackageManager()
                            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                    : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            // Another screen opens as if the start screen had run before it.
            AppUtils.initialize(RuntimeEnvironment.getApplication());
            if (System.getProperty("start.data") != null) {
                intent.setData(Uri.parse(System.getProperty("start.data")));
            }
            // The class is loaded from the intent's component, so both paths work; asSubclass
            // throws ClassCastException if the class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Each pass runs 20 ms of looper time and sleeps 50 ms of real time, so threads that
            // post back to the main looper get a chance to finish.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen " + activity.getClass().getName() + ":");
            printTexts(root);
            // The bitmap matches the laid-out decor view; createBitmap throws if either size is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file goes to the directory named by app.target, or "target" if that is not set.
            File png = new File(System.getProperty("app.target", "target"), "start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Visits the tree depth first and prints each non-empty text indented by two spaces.
     */
    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
