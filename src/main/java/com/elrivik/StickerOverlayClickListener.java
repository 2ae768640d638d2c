/*
 * When a locked page's overlay is tapped, asks the editor activity to show its unlock dialog.
 * Pages below index 6 use the rating variant with RatedUnlockListener, and later pages use the
 * share variant with SharedUnlockListener. StickerFragment.activity must be an EditorActivity, or
 * the cast throws ClassCastException.
 */
package com.elrivik;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrenix.salwarkameez.activity.EditorActivity;

class StickerOverlayClickListener implements View.OnClickListener {
    final StickerFragment.StickerContainer container;
    final RelativeLayout layout;

    StickerOverlayClickListener(StickerFragment.StickerContainer container, RelativeLayout layout) {
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (container.page < 6) {
            ((EditorActivity) StickerFragment.activity).showUnlockDialog(true, new RatedUnlockListener(this));
        } else {
            ((EditorActivity) StickerFragment.activity).showUnlockDialog(false, new SharedUnlockListener(this));
        }
    }
}
