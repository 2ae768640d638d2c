package com.velrenix.salwarkameez.activity;

import android.graphics.Bitmap;

import com.velrenix.salwarkameez.suit.ImageSaver;

class SaveCanvasRunnable implements Runnable
{
    final SaveClickListener owner;
    final Bitmap picture;


    SaveCanvasRunnable(SaveClickListener saveClickListener, Bitmap picture) {
        this.owner = saveClickListener;
        this.picture = picture;
    }

    /**
     * Runs on a background thread. It saves the picture captured from the suit view's drawing
     * cache, and posts the resulting path to the UI thread.
     */
    @Override
    public void run() {
        String imagePath = ImageSaver.saveBitmap(this.picture, this.owner.activity, null);
        this.owner.activity.runOnUiThread(new ShareLaunchRunnable(this, imagePath));
    }
}
