/*
 * Passes one album's photos from GalleryLoader to ImageSelectAcivity.onItemsLoaded with kind 101,
 * which creates the photo grid's adapter or refills it.
 */
package com.lanbetec.activity;

import app.image.gallery.GalleryLoader;
import app.image.gallery.MediaItem;

import java.util.List;

class ActivityPhotoLoadListener implements GalleryLoader.ItemLoadListener {
    final ImageSelectAcivity activity;

    ActivityPhotoLoadListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        this.activity.onItemsLoaded(items, 101);
    }
}
