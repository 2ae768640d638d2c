/*
 * Reports a tapped photo as a file Uri built from the item's path to the static finish listener
 * registered through newInstance. With no listener the tap does nothing, and the fragment never
 * closes itself.
 */
package com.lanbetec.activity;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.image.gallery.MediaItem;

import java.io.File;

class FragmentPhotoClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    FragmentPhotoClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem item = (MediaItem)this.fragment.photoAdapter.getItem(position);
        Uri uri = Uri.fromFile(new File(item.getPath()));
        if (GalleryFragment.finishListener != null) {
            GalleryFragment.finishListener.onFinish(uri);
        }

    }
}
