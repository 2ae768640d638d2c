package com.fenlaro.activity;

import android.view.View;

/**
 * Crop button: cuts out what shows through the face frame.
 */
class CropButtonClickListener implements View.OnClickListener {

    final FaceCropActivity activity;

    CropButtonClickListener(FaceCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.crop();
    }
}
