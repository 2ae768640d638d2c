package com.velrenix.salwarkameez.activity;

import com.velrenix.salwarkameez.suit.ImageSaver;

class SaveCanvasRunnable implements Runnable
{
    final SaveClickListener owner;


    SaveCanvasRunnable(SaveClickListener saveClickListener) {
        this.owner = saveClickListener;
    }

    /**
     * Runs on a background thread. It captures the suit view through its drawing cache, saves it,
     * and posts the resulting path to the UI thread.
     */
    @Override
    public void run() {
        this.owner.activity.suitView.getView().setDrawingCacheEnabled(true);
        this.owner.activity.suitView.getView().buildDrawingCache();
        String imagePath = ImageSaver.saveBitmap(this.owner.activity.suitView.getView().getDrawingCache(), this.owner.activity, null);
        this.owner.activity.runOnUiThread(new ShareLaunchRunnable(this, imagePath));
    }
}
