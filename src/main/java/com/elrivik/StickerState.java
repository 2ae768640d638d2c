package com.elrivik;

import android.view.ViewGroup;

/**
 * Editor-wide sticker state: the cached sticker index, the layer stickers and texts are added to,
 * and the sticker or text that is selected (framed).
 */
public class StickerState {
    static String json;
    public static ViewGroup layer;
    static TextAndStickerView selectedView;

    /** Clears the selection; stickers and the cached index stay. */
    public static void reset() {
        clearSelection();
    }

    /** Clears the selection so no frame shows in the saved picture. */
    public static void prepareForSave() {
        clearSelection();
    }

    private static void clearSelection() {
        TextAndStickerView old = selectedView;
        selectedView = null;
        if (old != null) old.invalidate();
    }
}
