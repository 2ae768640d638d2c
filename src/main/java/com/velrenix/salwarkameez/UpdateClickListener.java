/*
 * Update button of the update prompt: it dismisses the dialog and opens the app's store details
 * page, built from the package name, through PlayStoreOpener.
 */
package com.velrenix.salwarkameez;

import android.content.DialogInterface;

import com.velrenix.salwarkameez.suit.PlayStoreOpener;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final FormalSuitMenu activity;

    UpdateClickListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final String storeUrl =
                "https://play.google.com/store/apps/details?id="
                        + activity.getPackageName();
        new PlayStoreOpener(activity).execute(storeUrl);
    }
}
