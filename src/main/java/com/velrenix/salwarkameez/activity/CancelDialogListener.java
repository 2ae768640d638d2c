/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the held EditorActivity
 * is not touched on click.
 */
package com.velrenix.salwarkameez.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final EditorActivity activity;


    CancelDialogListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
