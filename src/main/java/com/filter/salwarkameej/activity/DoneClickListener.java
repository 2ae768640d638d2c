/*
 * Click handler for the done button: it ends FilterActivity with RESULT_OK, leaving whatever
 * preview ShowFilteredResult last stored in BitmapHolder.
 */
package com.filter.salwarkameej.activity;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final FilterActivity activity;

    DoneClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(FilterActivity.RESULT_OK);
        activity.finish();
    }
}
