/*
 * UI-thread end of the save flow: it closes the editor's progress dialog, opens ShareActivity with
 * the saved path and finishes the editor. The editor is reached through SaveCanvasRunnable and
 * SaveClickListener.
 */
package com.velrenix.salwarkameez.activity;

import android.content.Intent;

class ShareLaunchRunnable implements Runnable
{
    final SaveCanvasRunnable owner;
    final String imagePath;

    ShareLaunchRunnable(SaveCanvasRunnable saveCanvasRunnable, String imagePath) {
        this.owner = saveCanvasRunnable;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        this.owner.owner.activity.progressDialog.dismiss();
        Intent sharIntent = new Intent(this.owner.owner.activity, ShareActivity.class);
        // Concatenation turns a null path into the text "null", so the extra is always a non-null
        // string.
        sharIntent.putExtra("IMG_PATH", "" + this.imagePath);
        this.owner.owner.activity.startActivity(sharIntent);
        this.owner.owner.activity.finish();
    }
}
