package com.filter.salwarkameej.helper;

import android.graphics.Bitmap;

import app.filter.core.data.FilterCatalog;

import com.velrenix.salwarkameez.MyApp;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Renders a thumbnail of the source through each of the first count filters on a worker thread.
 * Without a filter list, the filters are the asset blends of the category, read here off the main
 * thread.
 */
class LoadThumbsRunnable implements Runnable {

    final Bitmap source;
    final List<GPUImageFilter> filters;
    final int category;
    final int count;
    final ThumbLoader.OnThumbLoadListener listener;

    LoadThumbsRunnable(Bitmap source, List<GPUImageFilter> filters, int category, int count,
            ThumbLoader.OnThumbLoadListener listener) {
        this.source = source;
        this.filters = filters;
        this.category = category;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap small = ThumbLoader.scaleDown(source);
        List<Bitmap> thumbs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GPUImageFilter filter = filters != null ? filters.get(i)
                    : FilterCatalog.assetFilter(MyApp.getInstance(), category, i);
            thumbs.add(ThumbLoader.render(small, filter != null ? filter : new GPUImageFilter()));
        }
        ThumbLoader.deliver(thumbs, listener);
    }
}
