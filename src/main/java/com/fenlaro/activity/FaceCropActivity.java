package com.fenlaro.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.bitmap.ImageHolder;
import app.gesture.RotationDetector;
import app.gesture.ScaleDetector;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.BaseActivity;

/**
 * Face crop screen. The photo from ImageHolder moves, scales and rotates under the fixed face frame
 * whose drawable id ImageHolder holds; Crop cuts out what shows through the frame's hole (CropTask)
 * and asks for confirmation (CropConfirmListener stores the result and returns RESULT_OK).
 */
public class FaceCropActivity extends BaseActivity {
    /** The last crop result, written by CropTask. */
    static Bitmap croppedBitmap;

    int screenWidth;
    int screenHeight;
    /** 1 crops with BitmapCropper.cropFilled, any other value with cropToMarker. */
    int cropMode;
    ImageView photoView;
    ImageView frameView;
    /** Width and height of the crop: the frame view's size, the same as the photo view's. */
    int cropWidth;
    int cropHeight;
    CropHandler cropHandler;

    private Bitmap photo;
    private View cropButton;
    private int areaWidth;
    private int areaHeight;
    private float baseScale;
    private float angle;
    private float dx;
    private float dy;
    private ScaleDetector scaleDetector;
    private RotationDetector rotationDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_crop_activity);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        cropHandler = new CropHandler(this);

        // The frame keeps its own size unless that does not fit on the screen. Both views fill the
        // crop area, so their drawing caches have the same size.
        Drawable frame = ContextCompat.getDrawable(this, ImageHolder.getFrameResId());
        float fit = Math.min(1f, Math.min(screenWidth / (float) frame.getIntrinsicWidth(),
                screenHeight * 0.75f / frame.getIntrinsicHeight()));
        areaWidth = Math.round(frame.getIntrinsicWidth() * fit);
        areaHeight = Math.round(frame.getIntrinsicHeight() * fit);
        View area = findViewById(R.id.crop_area);
        area.getLayoutParams().width = areaWidth;
        area.getLayoutParams().height = areaHeight;

        photo = ImageHolder.getCachedBitmap();
        photoView = findViewById(R.id.crop_photo);
        frameView = findViewById(R.id.crop_frame);
        photoView.setImageBitmap(photo);
        frameView.setImageDrawable(frame);
        // The photo starts centred, just covering the whole frame.
        baseScale = Math.max(areaWidth / (float) photo.getWidth(), areaHeight / (float) photo.getHeight());
        PhotoGestures gestures = new PhotoGestures();
        scaleDetector = new ScaleDetector(gestures);
        rotationDetector = new RotationDetector(gestures);
        frameView.setOnTouchListener(gestures);
        updatePhotoMatrix();

        cropButton = findViewById(R.id.crop_button);
        cropButton.setOnClickListener(new CropButtonClickListener(this));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Scale about the photo's centre, then rotation, then the centre moved to the area's centre
     * plus the drag offset.
     */
    private void updatePhotoMatrix() {
        float scale = baseScale * scaleDetector.getScaleFactor();
        Matrix matrix = new Matrix();
        matrix.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(areaWidth / 2f + dx, areaHeight / 2f + dy);
        photoView.setImageMatrix(matrix);
    }

    /**
     * Builds both drawing caches here on the main thread and crops them on a worker thread; the
     * result comes back to cropHandler as message 3.
     */
    void crop() {
        cropButton.setEnabled(false);
        cropWidth = frameView.getWidth();
        cropHeight = frameView.getHeight();
        photoView.setDrawingCacheEnabled(true);
        frameView.setDrawingCacheEnabled(true);
        photoView.buildDrawingCache(true);
        frameView.buildDrawingCache(true);
        new Thread(new CropTask(this)).start();
    }

    /**
     * Shows the crop for confirmation: OK keeps it and closes the screen, Cancel only closes the
     * dialog so the photo can be placed again.
     */
    void showResult(Bitmap result) {
        cropButton.setEnabled(true);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(result);
        new AlertDialog.Builder(this)
                .setTitle("Use this face?")
                .setView(preview)
                .setPositiveButton("OK", new CropConfirmListener(cropHandler, photo, result, this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * One finger drags the photo; two fingers scale and rotate it.
     */
    private class PhotoGestures implements View.OnTouchListener,
            ScaleDetector.OnScaleGestureListener, RotationDetector.OnRotationGestureListener {
        private float lastX;
        private float lastY;
        private float startAngle;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Dragging resumes only with a new first finger.
                    dragging = false;
                    startAngle = angle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        dx += event.getX() - lastX;
                        dy += event.getY() - lastY;
                        lastX = event.getX();
                        lastY = event.getY();
                        updatePhotoMatrix();
                    }
                    break;
                default:
            }
            return true;
        }

        @Override
        public void onScale(ScaleDetector detector) {
            updatePhotoMatrix();
        }

        @Override
        public void onRotation(RotationDetector detector) {
            angle = startAngle + detector.getAngle();
            updatePhotoMatrix();
        }
    }

    /**
     * Receives CropTask's result (message 3, the bitmap in obj) on the main thread.
     */
    static class CropHandler extends Handler {
        private final FaceCropActivity activity;

        CropHandler(FaceCropActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                activity.showResult((Bitmap) msg.obj);
            }
        }
    }
}
