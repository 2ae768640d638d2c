/*
 * Share button handler: it sends a plain-text message through a chooser titled Share Via, with the
 * app name as subject and a store link built from the package name.
 */
package com.velrenix.salwarkameez;

import android.content.Intent;
import android.view.View;

class ShareAppListener implements View.OnClickListener {
    final FormalSuitMenu activity;

    ShareAppListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "" + activity.getResources().getString(R.string.app_name));
        // The message ends in the store link, id= plus the package name, e.g. a.b gives
        // ...?id=a.b.
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey!" + "\nTry this awesome app '"
                        + activity.getResources().getString(R.string.app_name)
                        + "' at" + "\n" + "https://play.google.com/store/apps/details?id="
                        + activity.getPackageName());
        activity.startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }
}
