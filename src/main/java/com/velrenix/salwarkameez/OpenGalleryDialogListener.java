/*
 * Start button handler; it only opens the menu's gallery/camera choice dialog, which then leads to
 * the picker or the camera.
 */
package com.velrenix.salwarkameez;

import android.view.View;

class OpenGalleryDialogListener implements View.OnClickListener {
    final FormalSuitMenu activity;

    OpenGalleryDialogListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGalleryCameraDialog();
    }
}
