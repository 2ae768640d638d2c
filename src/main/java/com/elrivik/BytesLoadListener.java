/*
 * Turns downloaded image bytes into the sticker bitmap of a text-and-sticker view, then asks that
 * view to refresh so the image shows.
 */
package com.elrivik;

import android.graphics.BitmapFactory;

class BytesLoadListener implements com.google.android.gms.tasks.OnSuccessListener<byte[]> {
    final TextAndStickerView view;

    BytesLoadListener(TextAndStickerView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        view.stickerBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        view.refresh();
    }
}
