/*
 * Passes one album's photos from GalleryLoader to GalleryFragment.onItemsLoaded with kind 101,
 * which creates the photo grid's adapter or refills it.
 */
package com.lanbetec.activity;

import app.image.gallery.GalleryLoader;
import app.image.gallery.MediaItem;

import java.util.List;

class FragmentPhotoLoadListener implements GalleryLoader.ItemLoadListener {
    final GalleryFragment fragment;

    FragmentPhotoLoadListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {
        this.fragment.onItemsLoaded(items, 101);
    }
}
