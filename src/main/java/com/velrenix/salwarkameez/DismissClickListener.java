/*
 * Dialog button handler that closes the dialog and does nothing else; it serves as the update
 * prompt's decline button.
 */
package com.velrenix.salwarkameez;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FormalSuitMenu activity;

    DismissClickListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
