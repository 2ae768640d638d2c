/*
 * UI-thread step of LoadImageRunnable that hands the decoded previewBitmap to the suit view.
 */
package com.velrenix.salwarkameez.activity;

class SetSuitBitmapRunnable implements Runnable
{
    final LoadImageRunnable owner;

    SetSuitBitmapRunnable(LoadImageRunnable loadImageRunnable) {
        this.owner = loadImageRunnable;
    }

    @Override
    public void run() {
        // Both are re-read when this runs: the activity may be finishing, or a later load may have
        // cleared the field.
        if (!this.owner.activity.isFinishing() && this.owner.activity.previewBitmap != null) {
            this.owner.activity.suitView.setSuitInputBitmap(this.owner.activity.previewBitmap);
        }
    }
}
