/*
 * The outline is kept in view coordinates, and bitmapToView maps bitmap pixels into the view. cut
 * inverts that matrix to bring the outline back to bitmap pixels before masking. fitBitmap
 * recomputes the matrix whenever the bitmap or the view size changes, and it clears the outline
 * because the old one would no longer line up.
 */
package com.cutpaste.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred in the view; each finger stroke draws a new outline over it,
 * closed when the finger lifts.
 */
public class FreeHandView extends View {
    private final Path path = new Path();
    private final Matrix bitmapToView = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public FreeHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitBitmap();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fitBitmap();
    }

    private void fitBitmap() {
        path.reset();
        // Before layout the width is zero, so the matrix is left alone; onSizeChanged fits again
        // once the size is known.
        if (bitmap == null || getWidth() == 0) return;
        // This is a fit-inside scale. For example, a 2000x1000 bitmap in a 1000x1000 view gives
        // min(0.5, 1.0) = 0.5, and the 1000x500 result is centred 250 px down.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        bitmapToView.setScale(scale, scale);
        bitmapToView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, bitmapToView, bitmapPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Closing joins the last point to the first, so the drawn outline shows the area
                // that cut will keep.
                path.close();
                break;
            default:
        }
        invalidate();
        return true;
    }

    /**
     * The part of the bitmap inside the outline, transparent outside, trimmed to the outline's
     * bounds within the bitmap. Null when no area has been drawn.
     */
    public Bitmap cut() {
        Matrix viewToBitmap = new Matrix();
        bitmapToView.invert(viewToBitmap);
        Path shape = new Path(path);
        // The copy is closed as well, because a stroke that ends without ACTION_UP is still open.
        shape.close();
        shape.transform(viewToBitmap);
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        // A tap with no movement gives an empty rect. intersect clips the rect to the bitmap and
        // fails when the outline lies wholly outside it; both cases return null.
        if (area.isEmpty() || !area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return null;

        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // This shift puts bitmap pixel (area.left, area.top) at the result's origin.
        canvas.translate(-area.left, -area.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(shape, paint);
        // The opaque path acts as a mask, and SRC_IN keeps bitmap pixels only where the mask has
        // alpha, leaving the rest transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
