/*
 * Success callback that turns image bytes delivered by a Google Play services Task into a Bitmap
 * and loads it as the editor's suit. decodeByteArray yields null for bytes it cannot decode, and
 * that null is passed on.
 */
package com.velrenix.salwarkameez.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ImageBytesCallback implements com.google.android.gms.tasks.OnSuccessListener<byte[]>
{
    final EditorActivity activity;


    ImageBytesCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.suitView.loadSuit(bitmap);
    }
}
