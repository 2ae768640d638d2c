/*
 * Button handler in the editor that forwards each click to the suit view's apply step, ignoring
 * the clicked view.
 */
package com.velrenix.salwarkameez.activity;

import android.view.View;

class ApplyClickListener implements View.OnClickListener
{
    final EditorActivity activity;


    ApplyClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.suitView.apply();
    }
}
