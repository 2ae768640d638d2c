package com.elrivik;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shared by every sticker grid; the cast assumes each grid's adapter is an ImageAdapter.
 */
final class StickerItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Add the tapped sticker to the sticker layer
        StickerFragment.ImageAdapter adapter = (StickerFragment.ImageAdapter) parent.getAdapter();
        if (adapter.getSource().contains("local")) {
            String path = "assets://" + adapter.getStickerUrl(position);
            TextAndStickerView stickerView = new TextAndStickerView(StickerFragment.activity, path);
            StickerState.layer.addView(stickerView);
        } else {
            String path = adapter.getStickerUrl(position);
            TextAndStickerView stickerView = new TextAndStickerView(StickerFragment.activity, path);
            StickerState.layer.addView(stickerView);
        }
    }
}
