package com.velrenix.salwarkameez.activity;

import android.view.View;

import com.elrivik.StickerState;

class SaveClickListener implements View.OnClickListener
{
    final EditorActivity activity;


    SaveClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Stickers are prepared and the view invalidated before the background save starts. The
     * progress dialog stays open until ShareLaunchRunnable dismisses it.
     */
    @Override
    public void onClick(View v) {
        StickerState.prepareForSave();
        this.activity.progressDialog.show();
        this.activity.suitView.getView().invalidate();
        new Thread(new SaveCanvasRunnable(this)).start();
    }
}
