package com.filter.salwarkameej.activity;

import android.graphics.Bitmap;

import com.velrenix.salwarkameez.suit.BitmapHolder;

/**
 * Runs on the UI thread after FilterTask. It shows the filtered bitmap and stores it in
 * BitmapHolder, unless a newer preview has started since.
 */
class ShowFilteredResult implements Runnable {

    final FilterTask owner;
    final Bitmap original;
    final Bitmap filtered;

    ShowFilteredResult(FilterTask owner, Bitmap original, Bitmap filtered) {
        this.owner = owner;
        this.original = original;
        this.filtered = filtered;
    }

    @Override
    public void run() {
        // Only the per-run copy is recycled, so sourceBitmap stays usable for the next preview.
        if (original != null && !original.isRecycled()) {
            original.recycle();
        }
        if (owner != owner.activity.lastTask) return;
        owner.activity.previewView.setImageBitmap(filtered);
        BitmapHolder.getInstance().setBitmap(filtered);
    }
}
