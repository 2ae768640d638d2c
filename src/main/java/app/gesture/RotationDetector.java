/*
 * Tracks two fingers and reports how far the line between them has turned since the second finger
 * went down, in degrees between -180 and 180. onTouchEvent must receive every event of the stream
 * in order. ACTION_DOWN records the first pointer id, and ACTION_POINTER_DOWN records the second
 * plus the start positions. Each ACTION_MOVE with both ids set recomputes angle and notifies the
 * listener, which reads it through getAngle.
 */
package app.gesture;

import android.view.MotionEvent;

public class RotationDetector {
    private OnRotationGestureListener listener;
    /**
     * startX2/startY2 hold the first pointer's start position and startX1/startY1 the second's.
     * The call to angleBetween passes them in an order that undoes this swap.
     */
    private float startX2, startY2, startX1, startY1;
    private float angle;

    /**
     * -1 marks an empty pointer slot. pointerCount is refreshed on every event.
     */
    private int pointerId1, pointerId2, pointerCount = 0;


    public RotationDetector(OnRotationGestureListener listener) {
        this.listener = listener;

        pointerId1 = -1;
        pointerId2 = -1;
    }

    /**
     * Both atan2 calls give the direction from the first pointer to the second, now and at the
     * start. For example, a start vector (100, 0) gives 0° and a current vector (0, 100) gives
     * 90°, so the result is 90. The modulo and the two corrections keep the result within
     * -180..180, turning 270 into -90.
     */
    private float angleBetween(float newX2, float newY2, float newX1, float newY1, float oldX1, float oldY1,
                               float oldX2, float oldY2) {
        float angle1 = (float) Math.atan2((newY2 - newY1), (newX2 - newX1));
        float angle2 = (float) Math.atan2((oldY1 - oldY2), (oldX1 - oldX2));

        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerId1 = event.getPointerId(event.getActionIndex());

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger also lands here, replacing the second id and the start positions,
                // so the measurement restarts from that pair.
                pointerId2 = event.getPointerId(event.getActionIndex());

                startX2 = event.getX(event.findPointerIndex(pointerId1));
                startY2 = event.getY(event.findPointerIndex(pointerId1));
                startX1 = event.getX(event.findPointerIndex(pointerId2));
                startY1 = event.getY(event.findPointerIndex(pointerId2));

                break;
            case MotionEvent.ACTION_UP:
                // Only the first id is cleared, and angle keeps its last value until a new
                // rotation is measured.
                pointerId1 = -1;

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the first finger lifts, the second one, still down, becomes the first.
                if (event.getPointerId(event.getActionIndex()) == pointerId1) pointerId1 = pointerId2;
                pointerId2 = -1;

                break;
            case MotionEvent.ACTION_MOVE:

                // Moves before a second finger is down, or after one has lifted, change nothing
                // and call no listener.
                if (pointerId1 == -1 || pointerId2 == -1 || pointerCount <= 1) break;

                float newX1 = event.getX(event.findPointerIndex(pointerId1));
                float newY1 = event.getY(event.findPointerIndex(pointerId1));

                float newX2 = event.getX(event.findPointerIndex(pointerId2));
                float newY2 = event.getY(event.findPointerIndex(pointerId2));

                angle = angleBetween(newX2, newY2, newX1, newY1, startX1, startY1,
                        startX2, startY2);

                if (listener != null) listener.onRotation(this);
        }

        // Returns true for every action, handled or not.
        return true;
    }

    public interface OnRotationGestureListener {
        public void onRotation(RotationDetector detector);
    }
}
