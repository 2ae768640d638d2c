/*
 * Robolectric tests, run with native graphics, for two bitmap crops and the shared image holder.
 * Both crop methods go through one small interface, so the same marker frame and the same pixel
 * checks apply to each. The holder test makes a chain of set and get calls and checks which
 * bitmaps end up copied, kept or recycled along the way.
 */
package app.bitmap;

import static com.velrenix.salwarkameez.TestSupport.count;
import static com.velrenix.salwarkameez.TestSupport.filled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapPartsTest {

    /**
     * The colour that marks the crop edge in a frame; NEAR differs from it by one in red, and the
     * test expects it to be left as a plain frame pixel.
     */
    static final int MARKER = Color.rgb(234, 157, 33);
    static final int NEAR = Color.rgb(235, 157, 33);
    /**
     * Transparent; both the empty frame and the cut-away area of the output use it.
     */
    static final int T = Color.TRANSPARENT;

    /**
     * Lets the loop run cropFilled and cropToMarker through identical checks.
     */
    interface Crop {
        Bitmap crop(Bitmap photo, Bitmap frame, int width, int height);
    }

    @Test
    public void bothCropsKeepThePhotoInsideTheMarkerAndRecycleTheirInputs() {
        for (Crop crop : new Crop[]{BitmapCropper::cropFilled, BitmapCropper::cropToMarker}) {
            Bitmap photo = filled(9, 9, Color.GREEN);
            Bitmap frame = filled(9, 9, T);
            frame.setPixel(6, 4, MARKER);
            frame.setPixel(2, 4, NEAR);
            frame.setPixel(4, 1, MARKER);
            frame.setPixel(4, 7, MARKER);
            // The frame holds markers right of centre and at the top and bottom of the middle
            // column, plus one NEAR pixel left of centre.
            Bitmap out = crop.crop(photo, frame, 9, 9);
            // After a crop, neither the photo nor the frame may be used again, because both come
            // back recycled.
            assertTrue(photo.isRecycled() && frame.isRecycled());
            // Each entry is x, y and colour: the marker pixels, the area past the right marker in
            // its row, and rows above the top and below the bottom marker become transparent. NEAR
            // keeps its colour and the rest stays green.
            int[][] expected = {{0, 4, Color.GREEN}, {2, 4, NEAR}, {5, 4, Color.GREEN}, {6, 4, T}, {8, 4, T},
                    {0, 2, Color.GREEN}, {4, 6, Color.GREEN}, {8, 6, Color.GREEN},
                    {4, 1, T}, {0, 1, T}, {8, 0, T}, {4, 7, T}, {0, 8, T}};
            for (int[] e : expected) assertEquals(e[0] + "," + e[1], e[2], out.getPixel(e[0], e[1]));

            // With a frame that has no marker the whole photo stays: 9 × 9 = 81 blue pixels.
            Bitmap whole = crop.crop(filled(9, 9, Color.BLUE), filled(9, 9, T), 9, 9);
            assertEquals(81, count(whole, Color.BLUE));
            // Asking for 5 × 5 gives 25 blue pixels, so the output takes the requested size, not
            // the photo's.
            Bitmap smaller = crop.crop(filled(9, 9, Color.BLUE), filled(9, 9, T), 5, 5);
            assertEquals(25, count(smaller, Color.BLUE));
        }
    }

    @Test
    public void imageHolderKeepsAMutableCopyAndRecyclesTheOldOne() {
        // The copy is immutable, so the holder has to make its own mutable copy instead of keeping
        // this one.
        Bitmap first = filled(9, 9, Color.RED).copy(Bitmap.Config.ARGB_8888, false);
        ImageHolder.setCachedBitmap(first);
        Bitmap cached = ImageHolder.getCachedBitmap();
        // Erasing the cached copy leaves the caller's bitmap red, which shows the two do not share
        // pixels.
        assertNotSame(first, cached);
        assertTrue(cached.isMutable());
        cached.eraseColor(Color.BLUE);
        assertEquals(Color.RED, first.getPixel(0, 0));

        // Storing a new bitmap recycles the previous cached copy but not the caller's original.
        ImageHolder.setCachedBitmap(filled(9, 9, Color.GREEN));
        assertTrue(cached.isRecycled());
        assertEquals(Color.GREEN, ImageHolder.getCachedBitmap().getPixel(0, 0));
        assertTrue(!first.isRecycled());
        Bitmap last = ImageHolder.getCachedBitmap();
        // Passing null keeps the same reference, which the test expects to come back recycled.
        ImageHolder.setCachedBitmap(null);
        assertSame(last, ImageHolder.getCachedBitmap());
        assertTrue(last.isRecycled());
    }
}
