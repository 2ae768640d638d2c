package com.velrenix.salwarkameez.suit;

import android.app.ProgressDialog;

import b.b.a.s;
import b.b.a.x;
import b.b.a.y;

/**
 * On request failure this only logs and hides the dialog. The load listener is never called.
 */
final class AppListErrorListener implements s.ErrorListener {

    final ProgressDialog dialog;

    AppListErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(x error) {
        y.b(AppUtils.TAG, "Error: " + error.getMessage());
        dialog.hide();
    }
}
