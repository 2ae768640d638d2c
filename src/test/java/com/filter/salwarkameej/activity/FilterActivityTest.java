/*
 * Tests FilterActivity on a 40 × 60 photo of one colour that is handed over through BitmapHolder.
 * A tool button opens a thumbnail strip, a tap on a thumbnail shows a blended preview, and Back
 * removes the strip and brings the plain photo back. The preview is made off the main thread, so
 * the checks wait until its pixels change, and one test also checks that a filter task finishing
 * late cannot replace what is already shown.
 */
package com.filter.salwarkameej.activity;

import static com.velrenix.salwarkameez.TestSupport.filled;
import static com.velrenix.salwarkameez.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.BitmapHolder;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /**
     * Opaque colour of the input photo; a preview pixel equal to it means no blend is showing.
     */
    private static final int PHOTO = 0xFF3060C0;

    private static int previewPixel(FilterActivity filter) {
        return ((BitmapDrawable) filter.previewView.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * The photo goes into BitmapHolder before the activity is built, because that is where the
     * preview gets it from.
     */
    private static FilterActivity open() {
        BitmapHolder.getInstance().setBitmap(filled(40, 60, PHOTO));
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), FilterActivity.class.getName());
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    @Test
    public void overlaysAndTexturesShowEachAssetAndPreviewItsBlend() throws Exception {
        FilterActivity filter = open();
        ViewGroup tools = filter.findViewById(R.id.ll_filter_tools);
        // Every tool label must fit on one line.
        for (int i = 0; i < tools.getChildCount(); i++) {
            assertEquals(1, ((TextView) tools.getChildAt(i)).getLineCount());
        }
        // Thumbnail counts for the tools at positions 2 and 3 of the tool row.
        int[] counts = {26, 22};
        for (int category = 0; category < 2; category++) {
            ((ViewGroup) filter.findViewById(R.id.ll_filter_tools)).getChildAt(2 + category).performClick();
            assertTrue(idleUntil(() -> filter.findViewById(R.id.filter_fragment_strip) != null));
            ViewGroup thumbs = filter.findViewById(R.id.filter_fragment_strip);
            assertEquals(counts[category], thumbs.getChildCount());
            thumbs.getChildAt(1).performClick();
            // Waits for the centre pixel to stop being the photo colour, which means the blend has
            // been drawn.
            assertTrue(idleUntil(() -> ((BitmapDrawable) filter.previewView.getDrawable()).getBitmap().getPixel(20, 30) != PHOTO));
            filter.onBackPressed();
            // Back both removes the strip and brings the plain photo back into the preview.
            assertTrue(idleUntil(() -> filter.findViewById(R.id.filter_fragment_strip) == null && previewPixel(filter) == PHOTO));
        }
    }

    @Test
    public void backClosesAnOpenPickerAndItsPreviewFirstThenCancels() throws Exception {
        FilterActivity filter = open();

        ((ViewGroup) filter.findViewById(R.id.ll_filter_tools)).getChildAt(1).performClick();
        assertTrue(idleUntil(() -> filter.findViewById(R.id.filter_fragment_strip) != null));
        ViewGroup thumbs = filter.findViewById(R.id.filter_fragment_strip);
        // The tool at position 1 offers six thumbnails.
        assertEquals(6, thumbs.getChildCount());
        thumbs.getChildAt(2).performClick();
        assertTrue(idleUntil(() -> previewPixel(filter) != PHOTO));
        int shown = previewPixel(filter);
        new FilterTask(filter, new GPUImageFilter()).run(); // an older preview's thread ending late
        // The preview pixel is unchanged, so the late task's result was not used.
        assertEquals(shown, previewPixel(filter));

        // The first Back only closes the picker: the photo returns, the top bar shows again and
        // the activity keeps running.
        filter.onBackPressed();
        assertTrue(idleUntil(() -> previewPixel(filter) == PHOTO));
        assertNull(filter.findViewById(R.id.filter_fragment_strip));
        assertEquals(View.VISIBLE, filter.findViewById(R.id.rl_filter_top_bar).getVisibility());
        assertFalse(filter.isFinishing());

        // With nothing left open, the second Back finishes the activity as cancelled; idling first
        // runs anything that the press posted.
        filter.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
    }
}
