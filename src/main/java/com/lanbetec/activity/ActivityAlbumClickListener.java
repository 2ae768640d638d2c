/*
 * Handles a tap on an album row in ImageSelectAcivity. It marks that row as selected, loads the
 * photos for the album's id, and redraws the list so the highlight moves.
 */
package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

class ActivityAlbumClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectAcivity activity;

    ActivityAlbumClickListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageSelectAcivity.selectedAlbumIndex = position;
        long albumId = this.activity.albumAdapter.getItemId(position);
        this.activity.loadPhotos(albumId);
        this.activity.albumAdapter.notifyDataSetChanged();
    }
}
