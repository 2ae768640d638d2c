/*
 * Copies each edit of the watched text field into the fragment's sticker view as it happens, so
 * the sticker text follows typing; the before and after callbacks do nothing.
 */
package com.elrivik;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
    final TextEditorFragment fragment;

    TextChangeWatcher(TextEditorFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.stickerView.setText(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
