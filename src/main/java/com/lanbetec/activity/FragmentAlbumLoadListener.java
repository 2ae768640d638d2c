/*
 * Passes the album list from GalleryLoader to GalleryFragment.onItemsLoaded with kind 100, so the
 * fragment builds its album list rather than its photo grid.
 */
package com.lanbetec.activity;

import app.image.gallery.GalleryLoader;
import app.image.gallery.MediaItem;

import java.util.List;

class FragmentAlbumLoadListener implements GalleryLoader.ItemLoadListener {
    final GalleryFragment fragment;

    FragmentAlbumLoadListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        this.fragment.onItemsLoaded(items, 100);
    }
}
