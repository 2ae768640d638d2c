package com.velrenix.salwarkameez.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.elrivik.StickerState;

class SaveClickListener implements View.OnClickListener
{
    final EditorActivity activity;


    SaveClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Stickers are prepared and the picture drawn here on the UI thread; the background thread
     * only writes a copy of it. The progress dialog stays open until ShareLaunchRunnable
     * dismisses it.
     */
    @Override
    public void onClick(View v) {
        StickerState.prepareForSave();
        this.activity.progressDialog.show();
        this.activity.suitView.getView().invalidate();
        this.activity.suitView.getView().setDrawingCacheEnabled(true);
        this.activity.suitView.getView().buildDrawingCache();
        new Thread(new SaveCanvasRunnable(this, this.activity.suitView.getView().getDrawingCache().copy(Bitmap.Config.ARGB_8888, false))).start();
    }
}
