/*
 * Drives ScaleDetector and RotationDetector with made-up two-finger MotionEvents and reads back
 * the values they report. Every gesture keeps the first finger at the origin and puts the second
 * finger on a chosen point, so the span or the finger line is set by that point alone. The scale
 * test runs its pinches one after another on the same detector, so each check depends on the
 * factor that the earlier pinches left behind.
 */
package app.gesture;

import static com.velrenix.salwarkameez.TestSupport.touch;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureTest {

    /**
     * The pointer index sits in the action's index bits, so this down event and the up event below
     * concern the second finger, index 1.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);


    /**
     * The second finger starts at startSpan on the x axis and then moves to each given span in
     * turn, so the span always equals its x. Both fingers then lift, the second one last seen at
     * the final span.
     */
    private static void pinch(ScaleDetector detector, float startSpan, float... spans) {
        detector.onTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(0, SECOND_DOWN, 0, 0, startSpan, 0));
        for (float span : spans) detector.onTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 0, 0, span, 0));
        detector.onTouchEvent(touch(0, SECOND_UP, 0, 0, spans[spans.length - 1], 0));
        detector.onTouchEvent(touch(0, MotionEvent.ACTION_UP, 0, 0));
    }

    @Test
    public void scaleGrowsAndShrinksByTheSpanRatioClampsAtPointThreeAndCarriesOver() {
        float[] seen = new float[1];
        // seen keeps the last factor that was passed to the listener.
        ScaleDetector detector = new ScaleDetector(d -> seen[0] = d.getScaleFactor());
        // 110 / 100 gives 1.1.
        pinch(detector, 100, 110);
        assertEquals(1.1f, seen[0], 1e-4);
        // Going out to 125 and back to 100 ends at 1.1 again, so the factor carries over from the
        // last pinch and only the net change in span counts.
        pinch(detector, 100, 125, 100);
        assertEquals(1.1f, seen[0], 1e-4);
        // Halving the span pushes the factor down to its floor of 0.3.
        pinch(detector, 200, 100);
        assertEquals(0.3f, detector.getScaleFactor(), 1e-4);
        // The next pinch starts from the clamped 0.3 rather than from 1 and ends at 0.8.
        pinch(detector, 100, 150);
        assertEquals(0.8f, detector.getScaleFactor(), 1e-4);

        // The first finger lifts and a new one takes its freed id 0; the finger left down pinches with it.
        ScaleDetector regripped = new ScaleDetector(null);
        regripped.onTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 0, 0));
        regripped.onTouchEvent(touch(0, SECOND_DOWN, 0, 0, 100, 0));
        // No index bits are set, so the pointer at index 0 lifts here and a new one comes down at
        // index 0 on the next event.
        regripped.onTouchEvent(touch(0, MotionEvent.ACTION_POINTER_UP, 0, 0, 100, 0));
        regripped.onTouchEvent(touch(0, MotionEvent.ACTION_POINTER_DOWN, 0, 0, 100, 0));
        regripped.onTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        // The factor of 2 is 200 over the 100 span the pair had when the new finger landed. A
        // detector with no listener must still handle the events.
        assertEquals(2f, regripped.getScaleFactor(), 1e-4);
    }

    /**
     * The second finger starts at the given point and moves once to the end point; the result is
     * the last angle reported, or NaN if the listener never ran.
     */
    private static float turn(float startX, float startY, float endX, float endY) {
        float[] seen = {Float.NaN};
        RotationDetector detector = new RotationDetector(d -> seen[0] = d.getAngle());
        detector.onTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(0, SECOND_DOWN, 0, 0, startX, startY));
        detector.onTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 0, 0, endX, endY));
        return seen[0];
    }

    @Test
    public void rotationIsTheTurnOfTheFingerLineFoldedIntoPlusMinus180() {
        // The finger line turns from pointing along x to pointing along y, which gives 90 degrees.
        assertEquals(90f, turn(100, 0, 0, 100), 1e-3);
        double tan10 = Math.tan(Math.toRadians(10)) * 100;
        // The line goes from about -170 to +170 degrees; the raw turn of 340 folds to -20.
        assertEquals(-20f, turn(-100, (float) -tan10, -100, (float) tan10), 1e-3);
        // The reverse move gives a raw turn of -340, which folds to +20.
        assertEquals(20f, turn(-100, (float) tan10, -100, (float) -tan10), 1e-3);
    }
}
