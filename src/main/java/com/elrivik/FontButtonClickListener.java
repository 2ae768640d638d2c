/*
 * Applies the font chosen by a tapped font button to the fragment's sticker view, and moves the
 * selected highlight from the previous font button to this one.
 */
package com.elrivik;

import android.view.View;

class FontButtonClickListener implements View.OnClickListener {
    final TextEditorFragment fragment;

    FontButtonClickListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer font index, or this cast throws ClassCastException.
        Integer index = (Integer) v.getTag();
        fragment.stickerView.setFont(index);
        if (fragment.selectedFontButton != null) {
            fragment.selectedFontButton.setSelected(false);
        }
        fragment.selectedFontButton = v;
        fragment.selectedFontButton.setSelected(true);
    }
}
