package com.elrivik;

import android.util.Log;

class ReadFailureListener implements b.i.c.b.c.b_2 {
    final StickerFragment fragment;

    ReadFailureListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed index download is only logged, so no pager is built.
     */
    @Override
    public void a(Exception exception) {
        Log.d(StickerFragment.TAG, "StickersFragment.readFirebaseStorage Failure Exception" +exception.getMessage());
    }
}
