package com.elrivik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.gesture.RotationDetector;
import app.gesture.ScaleDetector;

import com.velrenix.salwarkameez.suit.AppUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sticker image or a line of text on StickerState.layer. One finger drags it, two fingers scale
 * and rotate it, a double tap selects it; the selected one is drawn with a frame.
 */
public class TextAndStickerView extends View implements ScaleDetector.OnScaleGestureListener,
        RotationDetector.OnRotationGestureListener {

    /** Fonts setFont picks from. */
    static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF,
            Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    /** Text backgrounds setTextBackground picks from (0: none), each with a text colour that reads on it. */
    static final int[] BACKGROUNDS = {Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.YELLOW,
            Color.RED, Color.BLUE};
    private static final int[] TEXT_COLORS = {Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK,
            Color.WHITE, Color.WHITE};
    private static final String ASSETS = "assets://";

    Bitmap stickerBitmap;
    private String text;
    private int background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private final ScaleDetector scaleDetector = new ScaleDetector(this);
    private final RotationDetector rotationDetector = new RotationDetector(this);
    private final GestureDetector gestureDetector;
    private float startRotation, lastX, lastY;

    /** A sticker: "assets://" + asset path, an http(s) URL, or a path in the sticker storage. */
    public TextAndStickerView(Context context, String path) {
        this(context);
        if (path.startsWith(ASSETS)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSETS.length()))) {
                stickerBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (path.startsWith("http")) {
            AppUtils.loadCloudImage(path, new CloudImageListener(this));
        } else {
            StickerFragment.storageRef.child(path).getBytes(1024 * 1024)
                    .addOnSuccessListener(new BytesLoadListener(this))
                    .addOnFailureListener(new ToastErrorListener(this, context));
        }
    }

    /** A text, empty (and zero-sized) until setText. */
    public TextAndStickerView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(32 * density);
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Measures and draws again after stickerBitmap or the text changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setFont(int index) {
        paint.setTypeface(FONTS[index]);
        refresh();
    }

    public void setTextBackground(int index) {
        background = index;
        invalidate();
    }

    /** A sticker is at most 150dp on its longer side; a text is as large as its line. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = 0, h = 0;
        if (stickerBitmap != null) {
            float s = Math.min(1f, 150 * density / Math.max(stickerBitmap.getWidth(), stickerBitmap.getHeight()));
            w = stickerBitmap.getWidth() * s;
            h = stickerBitmap.getHeight() * s;
        } else if (text != null && !text.isEmpty()) {
            w = paint.measureText(text);
            h = paint.descent() - paint.ascent();
        }
        float pad = 8 * density;
        content.set(pad, pad, pad + w, pad + h);
        setMeasuredDimension(w == 0 ? 0 : (int) Math.ceil(w + 2 * pad), w == 0 ? 0 : (int) Math.ceil(h + 2 * pad));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stickerBitmap != null) {
            canvas.drawBitmap(stickerBitmap, null, content, paint);
        } else if (text != null) {
            paint.setColor(BACKGROUNDS[background]);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(TEXT_COLORS[background]);
            canvas.drawText(text, content.left, content.top - paint.ascent(), paint);
        }
        if (StickerState.selectedView == this) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.CYAN);
            canvas.drawRect(density, density, getWidth() - density, getHeight() - density, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Work in the parent's coordinates, which do not move with this view's own transform.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(getMatrix());
        TextAndStickerView old = StickerState.selectedView;
        gestureDetector.onTouchEvent(e);
        if (old != StickerState.selectedView) {
            if (old != null) old.invalidate();
            invalidate();
        }
        scaleDetector.onTouchEvent(e);
        rotationDetector.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            startRotation = getRotation();
        } else if (action == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1) {
            setTranslationX(getTranslationX() + e.getX() - lastX);
            setTranslationY(getTranslationY() + e.getY() - lastY);
        }
        // When a finger lifts, drag on from the one that stays so the view does not jump.
        int stay = action == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
        lastX = e.getX(stay);
        lastY = e.getY(stay);
        e.recycle();
        return true;
    }

    @Override
    public void onScale(ScaleDetector detector) {
        setScaleX(detector.getScaleFactor());
        setScaleY(detector.getScaleFactor());
    }

    @Override
    public void onRotation(RotationDetector detector) {
        setRotation(startRotation + detector.getAngle());
    }
}
