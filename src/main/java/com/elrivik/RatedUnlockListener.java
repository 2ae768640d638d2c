/*
 * Runs when the rating unlock completes. It records the rated flag in preferences and in
 * StickerFragment's static state, hides the overlay that covered the page, and refreshes any pager
 * adapter so the pages already built rebuild unlocked.
 */
package com.elrivik;

import android.content.SharedPreferences;
import android.view.View;

class RatedUnlockListener implements StickerFragment.UnlockListener {
    final StickerOverlayClickListener container;

    RatedUnlockListener(StickerOverlayClickListener container) {
        this.container = container;
    }

    @Override
    public void onUnlock() {
        SharedPreferences.Editor editor = StickerFragment.preferences.edit();
        editor.putBoolean("rated", true);
        editor.commit();
        StickerFragment.overlayVisible = false;
        container.layout.setVisibility(View.GONE);
        StickerFragment.rated = true;
        if (StickerFragment.pagerAdapter != null) StickerFragment.pagerAdapter.notifyDataSetChanged();
    }
}
