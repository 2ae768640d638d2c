/*
 * On a double tap, marks the owning sticker view as the selected one in StickerState, then returns
 * the default handler's result.
 */
package com.elrivik;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final TextAndStickerView view;

    DoubleTapListener(TextAndStickerView view) {
        this.view = view;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        StickerState.selectedView = view;
        return super.onDoubleTap(e);
    }
}
