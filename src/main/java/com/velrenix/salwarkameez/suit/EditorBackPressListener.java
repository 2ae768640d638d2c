package com.velrenix.salwarkameez.suit;

import android.view.View;

/**
 * Delegates to the host's back handling. fragment is not read.
 */
class EditorBackPressListener implements View.OnClickListener {

    final SuitFragment fragment;

    EditorBackPressListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SuitFragment.activity.onBackPressed();
    }
}
