/*
 * Failure callback for the remote config fetch task; it shows the exception message as a short
 * toast on the menu activity.
 */
package com.velrenix.salwarkameez;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ExceptionToastListener implements OnFailureListener {
    final FormalSuitMenu activity;

    ExceptionToastListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "Exception:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
