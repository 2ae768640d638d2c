/*
 * Runs when the share unlock completes. It saves the shared flag to preferences and to
 * StickerFragment's static state, hides this page's overlay, and refreshes any pager adapter so
 * the pages already built rebuild unlocked.
 */
package com.elrivik;

import android.content.SharedPreferences;
import android.view.View;

class SharedUnlockListener implements StickerFragment.UnlockListener {
    final StickerOverlayClickListener container;

    SharedUnlockListener(StickerOverlayClickListener container) {
        this.container = container;
    }
    @Override
    public void onUnlock() {
        SharedPreferences.Editor editor = StickerFragment.preferences.edit();
        editor.putBoolean("shared", true);
        editor.commit();
        StickerFragment.overlayVisible = false;
        container.layout.setVisibility(View.GONE);
        StickerFragment.shared = true;
        if (StickerFragment.pagerAdapter != null) StickerFragment.pagerAdapter.notifyDataSetChanged();
    }
}
