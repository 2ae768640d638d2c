/*
 * Click handler for the filter screen's cancel button: it ends FilterActivity with RESULT_CANCELED
 * and leaves BitmapHolder as it is.
 */
package com.filter.salwarkameej.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final FilterActivity activity;

    CancelClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(FilterActivity.RESULT_CANCELED);
        activity.finish();
    }
}
