/*
 * Completion callback for the remote config fetch: it activates the fetched values on success,
 * then in every case copies the banner flag into AppUtils and lets the menu show its update
 * dialog.
 */
package com.velrenix.salwarkameez;

import android.widget.Toast;

import com.velrenix.salwarkameez.suit.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class TaskCompleteListener implements OnCompleteListener<Void> {
    final FormalSuitMenu activity;

    TaskCompleteListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.remoteConfig.activateFetched();
        } else {
            Toast.makeText(activity, "Task Unsuccessful", Toast.LENGTH_SHORT)
                    .show();
        }
        // Runs even after a failed fetch, in which case it reads earlier active or default values.
        AppUtils.bannerEnabled =
                activity.remoteConfig.getBoolean("donotshowmobfoxbanner");
        AppUtils.setBannerEnabled(activity, AppUtils.bannerEnabled);

        activity.showUpdateDialog();
    }
}
