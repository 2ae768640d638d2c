// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): the GL renderer that uploads an
// image as a texture and draws it through a filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Holds the filter and the image that a PixelBuffer renders.
 */
public class GPUImageRenderer {

    final GPUImageFilter filter;
    Bitmap image;
    private boolean recycle;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * With recycle true the renderer owns the bitmap and recycles it in deleteImage.
     */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
        this.recycle = recycle;
    }

    public void deleteImage() {
        if (recycle && image != null) image.recycle();
        image = null;
    }
}
