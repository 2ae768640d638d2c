/*
 * Click handler for the gallery choice in the gallery/camera dialog: it dismisses that dialog,
 * then has the menu start the image picker activity.
 */
package com.velrenix.salwarkameez;

import android.app.Dialog;
import android.view.View;

class GalleryOptionClickListener implements View.OnClickListener {
    final FormalSuitMenu menu;
    final Dialog dialog;

    GalleryOptionClickListener(FormalSuitMenu menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        menu.openGallery();

    }
}
