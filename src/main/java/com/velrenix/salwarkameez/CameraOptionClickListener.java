/*
 * Click handler for the camera choice in the gallery/camera dialog: it dismisses that dialog
 * first, then asks the menu activity to start a capture.
 */
package com.velrenix.salwarkameez;

import android.app.Dialog;
import android.view.View;

class CameraOptionClickListener implements View.OnClickListener {
    final FormalSuitMenu menu;
    final Dialog dialog;

    CameraOptionClickListener(FormalSuitMenu menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        menu.openCamera();
    }
}
