/*
 * Only logs the message of a failed sticker index download under the fragment's tag; nothing is
 * retried or shown.
 */
package com.elrivik;

import android.util.Log;

class ReadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final StickerFragment fragment;

    ReadFailureListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.d(StickerFragment.TAG, "StickersFragment.readFirebaseStorage Failure Exception" +exception.getMessage());
    }
}
