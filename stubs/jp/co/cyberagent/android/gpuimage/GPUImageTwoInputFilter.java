// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a shader filter with a second
// input texture, drawn here with an android.graphics PorterDuff mode because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Blends the second bitmap, stretched to the image's size, over the image with a PorterDuff mode.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    private final PorterDuff.Mode mode;
    private Bitmap bitmap;

    protected GPUImageTwoInputFilter(PorterDuff.Mode mode) {
        this.mode = mode;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected Bitmap apply(Bitmap src) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(mode));
        new Canvas(out).drawBitmap(bitmap, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        return out;
    }
}
