/*
 * Negative button of the back-press dialog: it dismisses the dialog, then opens the activity's
 * feedback email chooser through sendFeedbackEmail.
 */
package com.velrenix.salwarkameez;

import android.content.DialogInterface;

class FeedbackClickListener implements DialogInterface.OnClickListener {
    final FormalSuitMenu activity;

    FeedbackClickListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendFeedbackEmail();
    }
}
