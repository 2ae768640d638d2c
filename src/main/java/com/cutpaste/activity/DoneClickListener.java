/*
 * Forwards the Done button's click to FreeHandCropActivity.done, which cuts the outline or asks
 * for one.
 */
package com.cutpaste.activity;

import android.view.View;

/**
 * Done button: keeps the outlined part.
 */
class DoneClickListener implements View.OnClickListener {

    final FreeHandCropActivity activity;

    DoneClickListener(FreeHandCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.done();
    }
}
