// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with android.graphics because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The pass-through filter: it gives the image back unchanged. Colour subclasses only supply a
 * ColorMatrix; others override apply.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Null means no colour change.
     */
    protected ColorMatrix getColorMatrix() {
        return null;
    }

    /**
     * Returns src itself when there is nothing to do, else a new ARGB_8888 bitmap of its size.
     */
    protected Bitmap apply(Bitmap src) {
        ColorMatrix matrix = getColorMatrix();
        if (matrix == null) return src;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
