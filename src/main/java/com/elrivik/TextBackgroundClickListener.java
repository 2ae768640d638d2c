package com.elrivik;

import android.view.View;
import android.widget.ImageButton;

class TextBackgroundClickListener implements View.OnClickListener {
    final TextEditorFragment fragment;

    TextBackgroundClickListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImageButton btnBackground = (ImageButton) v;
        // The button's Integer tag holds the background index; unlike the font buttons, no
        // selected state is kept.
        Integer index = (Integer) btnBackground.getTag();
        fragment.stickerView.setTextBackground(index);
    }
}
