package com.filter.salwarkameej.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.filter.core.data.FilterCatalog;

import com.velrenix.salwarkameez.MyApp;

import java.util.ArrayList;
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

    public static void loadThumbs(final Bitmap source, final List<GPUImageFilter> filters,
            final OnThumbLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap small = scaleDown(source);
                List<Bitmap> thumbs = new ArrayList<>();
                for (GPUImageFilter filter : filters) {
                    thumbs.add(render(small, filter));
                }
                deliver(thumbs, listener);
            }
        }).start();
    }

    /**
     * category 0 blends each of the first {@code count} overlays/ assets over the source, 1 the
     * textures/ assets, as FilterCatalog.assetFilter does for the preview.
     */
    public static void loadAssetThumbs(final Bitmap source, final int category, final int count,
            final OnThumbLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap small = scaleDown(source);
                List<Bitmap> thumbs = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    GPUImageFilter filter =
                            FilterCatalog.assetFilter(MyApp.getInstance(), category, i);
                    thumbs.add(render(small, filter != null ? filter : new GPUImageFilter()));
                }
                deliver(thumbs, listener);
            }
        }).start();
    }

    private static Bitmap scaleDown(Bitmap source) {
        int height = Math.max(1, THUMB_WIDTH * source.getHeight() / source.getWidth());
        return Bitmap.createScaledBitmap(source, THUMB_WIDTH, height, true);
    }

    private static Bitmap render(Bitmap image, GPUImageFilter filter) {
        GPUImageRenderer renderer = new GPUImageRenderer(filter);
        renderer.setImageBitmap(image, false);
        PixelBuffer buffer = new PixelBuffer(image.getWidth(), image.getHeight());
        buffer.setRenderer(renderer);
        Bitmap thumb = buffer.getBitmap();
        renderer.deleteImage();
        buffer.destroy();
        return thumb;
    }

    private static void deliver(final List<Bitmap> thumbs, final OnThumbLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onThumbsLoaded(thumbs);
            }
        });
    }
}
