package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.gesture.RotationDetector;
import app.gesture.ScaleDetector;
import app.undo.BitmapHistory;

import com.elrivik.StickerState;

import java.io.IOException;
import java.io.InputStream;

/**
 * Editor canvas. Draws the background (colour or bitmap), the user's photo (one finger drags it,
 * two fingers scale and rotate it) and the suit on top; a child layer above them holds the
 * stickers and texts and is handed to StickerState.layer.
 */
public class SuitView extends FrameLayout implements ScaleDetector.OnScaleGestureListener,
        RotationDetector.OnRotationGestureListener {

    /** The photo now placed; both names hold the same bitmap. */
    public Bitmap inputBitmap, bitmap;
    private Bitmap suitBitmap;
    private Bitmap backgroundBitmap;
    private int backgroundColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private final BitmapHistory history = new BitmapHistory();
    private final RotationDetector rotationDetector = new RotationDetector(this);
    private ScaleDetector scaleDetector = new ScaleDetector(this);
    // Photo centre in view pixels, its scale before the pinch factor, and its rotation in degrees.
    private float photoX, photoY, photoScale, rotation, startRotation;
    private float lastX, lastY;

    public SuitView(Context context) {
        this(context, null);
    }

    public SuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        FrameLayout layer = new FrameLayout(context);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        StickerState.layer = layer;
    }

    /** Loads the suit image from an asset path such as "suits/1.png". */
    public void loadSuit(String assetPath) {
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            loadSuit(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A null bitmap leaves the current suit. */
    public void loadSuit(Bitmap suit) {
        if (suit == null) return;
        suitBitmap = suit;
        invalidate();
    }

    public void setSuit(String assetPath) {
        loadSuit(assetPath);
    }

    /** Takes a new photo and puts it in its default spot (at the first layout if not laid out yet). */
    public void setSuitInputBitmap(Bitmap photo) {
        inputBitmap = photo;
        bitmap = photo;
        reset();
    }

    public void setSuitViewBackGround(Bitmap background) {
        backgroundBitmap = background;
        invalidate();
    }

    public void setSuitViewBackGround(int color) {
        backgroundBitmap = null;
        backgroundColor = color;
        invalidate();
    }

    /**
     * Default spot: centred horizontally at a quarter of the height, 40% of the view wide, unturned.
     */
    public void reset() {
        if (bitmap == null || getWidth() == 0) return;
        photoX = getWidth() / 2f;
        photoY = getHeight() / 4f;
        photoScale = getWidth() * 0.4f / bitmap.getWidth();
        rotation = 0;
        scaleDetector = new ScaleDetector(this);
        invalidate();
    }

    /** Records the composed picture in the undo history. */
    public void apply() {
        Bitmap composed = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(composed));
        history.saveBitmap(composed);
    }

    /** The view whose drawing is saved: this one, sticker layer included. */
    public View getView() {
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout places a photo set before it; later size changes keep the spot.
        if (oldw == 0) reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, fit(backgroundBitmap, true), paint);
        } else {
            canvas.drawColor(backgroundColor);
        }
        if (bitmap != null) {
            float scale = photoScale * scaleDetector.getScaleFactor();
            matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            matrix.postTranslate(photoX, photoY);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        if (suitBitmap != null) {
            canvas.drawBitmap(suitBitmap, null, fit(suitBitmap, false), paint);
        }
    }

    /** The centred rectangle the image fills: covering the view, or fitting inside it. */
    private RectF fit(Bitmap image, boolean cover) {
        float sx = (float) getWidth() / image.getWidth();
        float sy = (float) getHeight() / image.getHeight();
        float s = cover ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = image.getWidth() * s, h = image.getHeight() * s;
        rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            startRotation = rotation;
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            photoX += event.getX() - lastX;
            photoY += event.getY() - lastY;
            invalidate();
        }
        // When a finger lifts, drag on from the one that stays so the photo does not jump.
        int stay = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(stay);
        lastY = event.getY(stay);
        return true;
    }

    @Override
    public void onScale(ScaleDetector detector) {
        invalidate();
    }

    @Override
    public void onRotation(RotationDetector detector) {
        rotation = startRotation + detector.getAngle();
        invalidate();
    }
}
