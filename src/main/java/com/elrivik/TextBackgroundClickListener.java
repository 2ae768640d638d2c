/*
 * Applies the text background whose index is stored as an Integer in the tapped view's tag to the
 * fragment's sticker view.
 */
package com.elrivik;

import android.view.View;

class TextBackgroundClickListener implements View.OnClickListener {
    final TextEditorFragment fragment;

    TextBackgroundClickListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        fragment.stickerView.setTextBackground(index);
    }
}
