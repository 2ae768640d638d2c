/*
 * Dialog button handler that closes the dialog and then finishes the editor activity. Dismissing
 * first avoids leaving a dialog window attached to an activity being destroyed.
 */
package com.velrenix.salwarkameez.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener
{
    final EditorActivity activity;


    FinishDialogListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        this.activity.finish();
    }
}
