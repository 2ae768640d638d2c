/*
 * Button handler in the editor that sends each click to the suit view's reset, ignoring the
 * clicked view.
 */
package com.velrenix.salwarkameez.activity;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{


    final EditorActivity activity;


    ResetClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.suitView.reset();
    }
}
