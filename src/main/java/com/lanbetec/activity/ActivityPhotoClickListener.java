package com.lanbetec.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.image.gallery.MediaItem;

import java.io.File;

/**
 * Returns the tapped photo's file Uri in the result intent and closes the picker.
 */
class ActivityPhotoClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectAcivity activity;

    ActivityPhotoClickListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem item = (MediaItem)this.activity.photoAdapter.getItem(position);
        Uri uri = Uri.fromFile(new File(item.getPath()));
        Intent result = new Intent();
        result.setData(uri);
        // -1 is Activity.RESULT_OK. The Uri travels as the intent's data.
        this.activity.setResult(-1, result);
        this.activity.finish();
    }
}
