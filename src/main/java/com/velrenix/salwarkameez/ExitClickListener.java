/*
 * Positive button of the back-press dialog: it dismisses the dialog, then finishes the menu
 * activity, which closes that screen.
 */
package com.velrenix.salwarkameez;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final FormalSuitMenu activity;

    ExitClickListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
