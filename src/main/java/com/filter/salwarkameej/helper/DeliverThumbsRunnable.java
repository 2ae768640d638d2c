package com.filter.salwarkameej.helper;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Hands the rendered thumbnails to the listener on the main thread.
 */
class DeliverThumbsRunnable implements Runnable {

    final ThumbLoader.OnThumbLoadListener listener;
    final List<Bitmap> thumbs;

    DeliverThumbsRunnable(ThumbLoader.OnThumbLoadListener listener, List<Bitmap> thumbs) {
        this.listener = listener;
        this.thumbs = thumbs;
    }

    @Override
    public void run() {
        listener.onThumbsLoaded(thumbs);
    }
}
