/*
 * Checks BottomPanel.handleBack inside EditorActivity. It returns false with no sub-panel open.
 * After items 1 and then 3 are selected, frame_top holds one CropPanel, and handleBack keeps
 * returning true until the hide finishes and the container is empty, after which it returns false
 * again.
 */
package com.zendebex;

import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomPanelRulesTest {

    @Test
    public void handleBackReportsAnOpenSubPanelUntilItsHideEnds() throws Exception {
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        BottomPanel panel = editor.findViewById(R.id.panel_bottommenu);
        ViewGroup top = panel.findViewById(R.id.frame_top);
        assertFalse(panel.handleBack());

        // Selecting 3 after 1 replaces the sub-panel rather than stacking it, leaving a single
        // child in frame_top.
        panel.onItemSelected(1);
        panel.onItemSelected(3);
        assertEquals(1, top.getChildCount());
        assertTrue(top.getChildAt(0) instanceof CropPanel);
        assertTrue(panel.handleBack());
        // The second call still returns true while the CropPanel remains attached; only after
        // idling empties frame_top does handleBack turn false.
        assertTrue(panel.handleBack());
        assertTrue(idleUntil(() -> top.getChildCount() == 0));
        assertFalse(panel.handleBack());
    }
}
