/*
 * When an image load reports a finished bitmap, stores it as the view's sticker bitmap and
 * refreshes the view to show it.
 */
package com.elrivik;

import android.graphics.Bitmap;

import com.velrenix.salwarkameez.suit.AppUtils;

class CloudImageListener implements AppUtils.CloudImageLoadListener {
    final TextAndStickerView view;

    CloudImageListener(TextAndStickerView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        view.stickerBitmap = bitmap;
        view.refresh();
    }
}
