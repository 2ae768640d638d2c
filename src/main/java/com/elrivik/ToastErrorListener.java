/*
 * When a task fails, shows a short toast in the given context built from the exception's message,
 * and does nothing else.
 */
package com.elrivik;

import android.content.Context;
import android.widget.Toast;

class ToastErrorListener implements com.google.android.gms.tasks.OnFailureListener {
    final TextAndStickerView view;
    final Context context;

    ToastErrorListener(TextAndStickerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(context, "Exception:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
