package com.elrivik;

import android.content.Context;
import android.widget.Toast;

class ToastErrorListener implements b.i.c.b.c.b_2 {
    final TextAndStickerView view;
    final Context context;

    ToastErrorListener(TextAndStickerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void a(Exception exception) {
        // A load failure only shows a short toast; the sticker's current bitmap is left untouched.
        Toast.makeText(context, "Exception:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
