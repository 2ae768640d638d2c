// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): the off-screen EGL pixel buffer
// that a renderer draws into.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * An off-screen buffer of a fixed size; getBitmap renders the renderer's image through its filter,
 * stretched to that size, into a new bitmap.
 */
public class PixelBuffer {

    private final int width;
    private final int height;
    private GPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(GPUImageRenderer renderer) {
        this.renderer = renderer;
    }

    public Bitmap getBitmap() {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap filtered = renderer.filter.apply(renderer.image);
        new Canvas(out).drawBitmap(filtered, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        if (filtered != renderer.image) filtered.recycle();
        return out;
    }

    public void destroy() {
        renderer = null;
    }
}
