/*
 * Passes the album list from GalleryLoader to ImageSelectAcivity.onItemsLoaded with kind 100, so
 * the activity builds its album list rather than its photo grid.
 */
package com.lanbetec.activity;

import app.image.gallery.GalleryLoader;
import app.image.gallery.MediaItem;

import java.util.List;

class ActivityAlbumLoadListener implements GalleryLoader.ItemLoadListener {
    final ImageSelectAcivity activity;

    ActivityAlbumLoadListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        this.activity.onItemsLoaded(items, 100);
    }
}
