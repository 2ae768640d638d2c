/*
 * Dialog button handler that closes the dialog it belongs to and leaves the editor activity it was
 * built with unchanged.
 */
package com.velrenix.salwarkameez.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final EditorActivity activity;


    DismissDialogListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
