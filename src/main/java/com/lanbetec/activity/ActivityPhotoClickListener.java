/*
 * Turns a tap on a photo cell into the activity's result. The tapped item's file path becomes a
 * file Uri, which is returned with RESULT_OK before the picker closes.
 */
package com.lanbetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.image.gallery.MediaItem;

import java.io.File;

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
        // The Uri travels as the intent's data.
        this.activity.setResult(Activity.RESULT_OK, result);
        // finish comes after setResult, because the result is delivered to the caller when the
        // activity finishes.
        this.activity.finish();
    }
}
