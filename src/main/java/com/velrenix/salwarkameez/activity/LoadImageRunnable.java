/*
 * Decodes a chosen image into the editor's shared previewBitmap field, then posts
 * SetSuitBitmapRunnable to the UI thread, which reads that same field. When decoding yields null,
 * nothing is posted.
 */
package com.velrenix.salwarkameez.activity;

import android.net.Uri;

import com.velrenix.salwarkameez.suit.AppUtils;

import util.image.decode.BitmapDecoder;

class LoadImageRunnable implements Runnable
{
    final EditorActivity activity;
    final Uri imageUri;


    LoadImageRunnable(EditorActivity editorActivity, Uri uri) {
        this.activity = editorActivity;
        this.imageUri = uri;
    }

    @Override
    public void run() {
        // The old bitmap is recycled and dropped before decoding so two large bitmaps are not held
        // at once. System.gc only requests a collection.
        if (!(this.activity.previewBitmap == null || this.activity.previewBitmap.isRecycled())) {
            this.activity.previewBitmap.recycle();
        }
        this.activity.previewBitmap = null;
        System.gc();
        this.activity.previewBitmap = BitmapDecoder.getInstance().decode(this.activity, this.imageUri, AppUtils.screenWidth, AppUtils.screenWidth);
        if (this.activity.previewBitmap != null) {
            this.activity.runOnUiThread(new SetSuitBitmapRunnable(this));
            return;
        }
    }
}
