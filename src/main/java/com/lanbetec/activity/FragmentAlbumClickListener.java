/*
 * Handles a tap on an album row in GalleryFragment. It records the row as selected, loads the
 * photos for that album's id, and redraws the list so the highlight follows.
 */
package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

class FragmentAlbumClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    FragmentAlbumClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryFragment.selectedAlbumIndex = position;
        long albumId = this.fragment.albumAdapter.getItemId(position);
        this.fragment.loadPhotos(albumId);
        this.fragment.albumAdapter.notifyDataSetChanged();
    }
}
