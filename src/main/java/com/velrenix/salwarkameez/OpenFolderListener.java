/*
 * Click handler for the folder button; it starts FolderActivity from the menu activity with no
 * extras, and the menu stays on the back stack.
 */
package com.velrenix.salwarkameez;

import android.content.Intent;
import android.view.View;

import com.velrenix.salwarkameez.activity.FolderActivity;

class OpenFolderListener implements View.OnClickListener {
    final FormalSuitMenu activity;

    OpenFolderListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FolderActivity.class));
    }
}
