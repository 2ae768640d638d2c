/*
 * Opens a link and prefers the store app when it can handle it. The constructor already shows a
 * wait dialog. doInBackground looks up the activities that can view the link and, on a match, pins
 * the intent to that activity. onPostExecute runs on the main thread, dismisses the dialog and
 * starts either the pinned intent or a plain view intent.
 */
package com.velrenix.salwarkameez.suit;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.List;

public class PlayStoreOpener extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog dialog;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards; false
     * leads to a plain view intent for the same url.
     */
    boolean openedInPlayStore = false;
    String url;
    Intent viewMarket;

    public PlayStoreOpener(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        dialog.show();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... strings) {
        // execute must be given at least one string, and only the first is used.
        url=strings[0];
        viewMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> intents = context.getPackageManager().queryIntentActivities(viewMarket, 0);
        for (ResolveInfo info : intents) {

            // check if this is the Google Play Store
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName googlePlay = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                viewMarket.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                viewMarket.setComponent(googlePlay);
                openedInPlayStore = true;
                // The first matching activity wins, and the rest of the list is skipped.
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (!openedInPlayStore) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } else {
            context.startActivity(viewMarket);
        }

    }
}
