/*
 * Turns the changing distance between two fingers into a running scale factor. The factor starts
 * at 1.0, never drops below 0.3, and is not reset between gestures. onTouchEvent must see every
 * event in order. The down actions record the pointer ids and the starting span, and each
 * ACTION_MOVE with both ids set adjusts scaleFactor by the span ratio and notifies the listener.
 * Lifting a finger zeroes both spans.
 */
package app.gesture;

import android.view.MotionEvent;

public class ScaleDetector {
    private OnScaleGestureListener listener;
    private float scaleFactor = 1.0f;
    /**
     * Ratio of the larger span to the smaller in the latest move, so it is always at least 1 when
     * set.
     */
    private float scaleStep;
    private float prevSpan = 0.0f, span = 0.0f;
    /**
     * Lower bound only: nothing caps how large scaleFactor can grow.
     */
    private float minScale = 0.3f;
    private float startX2, startY2, startX1, startY1;

    private int pointerId1, pointerId2, pointerCount = 0;


    public ScaleDetector(OnScaleGestureListener listen) {
        listener = listen;

        pointerId1 = -1;
        pointerId2 = -1;

    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerId1 = event.getPointerId(event.getActionIndex());

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerId2 = event.getPointerId(event.getActionIndex());

                startX1 = event.getX(event.findPointerIndex(pointerId1));
                startY1 = event.getY(event.findPointerIndex(pointerId1));
                startX2 = event.getX(event.findPointerIndex(pointerId2));
                startY2 = event.getY(event.findPointerIndex(pointerId2));


                //noinspection all
                span = (float) Math.sqrt(Math.pow(Math.abs(startX1 - startX2), 2.0) + Math.pow(Math.abs(startY1 - startY2), 2.0));

                // Both spans start at the initial finger distance, so the first move is measured
                // against the pinch's starting width.
                prevSpan = (float) Math.sqrt(Math.pow(Math.abs(startX1 - startX2), 2.0) + Math.pow(Math.abs(startY1 - startY2), 2.0));
                break;
            case MotionEvent.ACTION_UP:
                pointerId1 = -1;
                prevSpan = 0.0f;
                span = 0.0f;

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the first finger lifts, the second one, still down, becomes the first.
                if (event.getPointerId(event.getActionIndex()) == pointerId1) pointerId1 = pointerId2;
                pointerId2 = -1;
                // With pointerId2 cleared, moves are ignored until a new second finger goes down,
                // and that sets both spans afresh.
                prevSpan = 0.0f;
                span = 0.0f;

                break;
            case MotionEvent.ACTION_MOVE:

                if (pointerId1 == -1 || pointerId2 == -1 || pointerCount <= 1) break;

                float newX1 = event.getX(event.findPointerIndex(pointerId1));
                float newY1 = event.getY(event.findPointerIndex(pointerId1));

                float newX2 = event.getX(event.findPointerIndex(pointerId2));
                float newY2 = event.getY(event.findPointerIndex(pointerId2));


                //noinspection all
                span = (float) Math.sqrt(Math.pow(Math.abs(newX1 - newX2), 2.0) + Math.pow(Math.abs(newY1 - newY2), 2.0));

                // The step is added or subtracted rather than multiplied. Growing 100 to 120 px
                // adds 0.2, and shrinking 120 to 100 px subtracts 0.2, so a pinch out and back
                // ends where it began. Equal spans change nothing.
                if (prevSpan < span) {
                    scaleStep = span / prevSpan;
                    scaleFactor += scaleStep - 1.0f;
                    prevSpan = span;
                } else if (prevSpan > span) {
                    scaleStep = prevSpan / span;
                    scaleFactor -= scaleStep - 1.0f;
                    prevSpan = span;
                }

                // Applied after every move, so a long pinch inward holds the factor at 0.3 rather
                // than going lower.
                scaleFactor = scaleFactor >= minScale ? scaleFactor : minScale;

                if (listener != null) listener.onScale(this);
        }

        return true;
    }

    public interface OnScaleGestureListener {
        public void onScale(ScaleDetector detector);
    }
}
