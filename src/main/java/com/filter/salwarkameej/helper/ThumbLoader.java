package com.filter.salwarkameej.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * Renders thumbnails, a small copy of the source run through each filter, on a worker thread and
 * hands them to the listener on the main thread.
 */
public class ThumbLoader {

    public interface OnThumbLoadListener {
        void onThumbsLoaded(List<Bitmap> thumbs);
    }

    /**
     * Thumbnail width in pixels; the height keeps the source's aspect ratio.
     */
    private static final int THUMB_WIDTH = 150;

    public static void loadThumbs(Bitmap source, List<GPUImageFilter> filters,
            OnThumbLoadListener listener) {
        new Thread(new LoadThumbsRunnable(source, filters, 0, filters.size(), listener)).start();
    }

    /**
     * category 0 blends each of the first {@code count} overlays/ assets over the source, 1 the
     * textures/ assets, as FilterCatalog.assetFilter does for the preview.
     */
    public static void loadAssetThumbs(Bitmap source, int category, int count,
            OnThumbLoadListener listener) {
        new Thread(new LoadThumbsRunnable(source, null, category, count, listener)).start();
    }

    static Bitmap scaleDown(Bitmap source) {
        int height = Math.max(1, THUMB_WIDTH * source.getHeight() / source.getWidth());
        return Bitmap.createScaledBitmap(source, THUMB_WIDTH, height, true);
    }

    static Bitmap render(Bitmap image, GPUImageFilter filter) {
        GPUImageRenderer renderer = new GPUImageRenderer(filter);
        renderer.setImageBitmap(image, false);
        PixelBuffer buffer = new PixelBuffer(image.getWidth(), image.getHeight());
        buffer.setRenderer(renderer);
        Bitmap thumb = buffer.getBitmap();
        renderer.deleteImage();
        buffer.destroy();
        return thumb;
    }

    static void deliver(List<Bitmap> thumbs, OnThumbLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new DeliverThumbsRunnable(listener, thumbs));
    }
}
