package com.velrenix.salwarkameez.suit;

import android.view.View;

/**
 * Delegates to the host's back handling. fragment is not read.
 */
class EditorBackClickListener implements View.OnClickListener {

    final SuitFragment fragment;

    EditorBackClickListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SuitFragment.activity.onBackPressed();
    }
}
