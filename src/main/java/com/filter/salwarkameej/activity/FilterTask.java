/*
 * Renders one filter preview off-screen on a background thread and posts the result to the UI
 * thread through ShowFilteredResult.
 */
package com.filter.salwarkameej.activity;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

class FilterTask implements Runnable {

    final FilterActivity activity;
    final GPUImageFilter filter;

    FilterTask(FilterActivity activity, GPUImageFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void run() {
        // A mutable ARGB_8888 copy is filtered so sourceBitmap stays unchanged for later previews;
        // ShowFilteredResult recycles the copy.
        Bitmap original = activity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (original == null || original.isRecycled()) return;

        // Render the filter off-screen on a copy of the source bitmap
        final GPUImageRenderer renderer = new GPUImageRenderer(filter);
        renderer.setImageBitmap(original, false);

        // The buffer matches the photo size, so the filtered bitmap has the same dimensions.
        PixelBuffer buffer = new PixelBuffer(original.getWidth(), original.getHeight());
        buffer.setRenderer(renderer);
        final Bitmap filtered = buffer.getBitmap();

        // GL resources are released here; only the two bitmaps travel on.
        renderer.deleteImage();
        buffer.destroy();

        activity.runOnUiThread(new ShowFilteredResult(this, original, filtered));
    }
}
