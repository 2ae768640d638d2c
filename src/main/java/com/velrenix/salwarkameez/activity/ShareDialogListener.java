/*
 * Handles a click in an editor dialog. It first dismisses the dialog. It then either opens this
 * app's Play Store page through PlayStoreOpener when shareApp is set, or sends a plain-text
 * invitation with the app name and store link through a chooser. Finally it calls the optional
 * unlock listener.
 */
package com.velrenix.salwarkameez.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.PlayStoreOpener;
import com.elrivik.StickerFragment;

class ShareDialogListener implements DialogInterface.OnClickListener {
    final boolean shareApp;
    /**
     * May be null; when present it is called after either branch.
     */
    final StickerFragment.UnlockListener unlockListener;
    final EditorActivity activity;


    ShareDialogListener(EditorActivity editorActivity, boolean z, StickerFragment.UnlockListener unlockListener) {
        this.activity = editorActivity;
        this.shareApp = z;
        this.unlockListener = unlockListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.shareApp) {
            String playStoreUrl = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
            PlayStoreOpener ds = new PlayStoreOpener(this.activity);
            ds.execute(playStoreUrl);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String value =  this.activity.getResources().getString(R.string.app_name);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, ""+ value);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" +  this.activity.getResources().getString(R.string.app_name) + "' at\nhttps://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + ".\nThis app has been shared with you..\n");
            this.activity.startActivity(Intent.createChooser(sendIntent, "Share Via"));
        }
        // The unlock fires as soon as the store page or chooser is launched; nothing waits for the
        // user to finish sharing.
        if (unlockListener != null) {
            unlockListener.onUnlock();
        }
    }
}
