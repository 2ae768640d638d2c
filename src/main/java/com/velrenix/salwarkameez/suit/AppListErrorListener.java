/*
 * Handles a failed promotion-list request by logging the error message under the shared tag and
 * hiding the progress dialog; the caller's load listener is not called.
 */
package com.velrenix.salwarkameez.suit;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

final class AppListErrorListener implements Response.ErrorListener {

    final ProgressDialog dialog;

    AppListErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(AppUtils.TAG, "Error: " + error.getMessage());
        dialog.hide();
    }
}
