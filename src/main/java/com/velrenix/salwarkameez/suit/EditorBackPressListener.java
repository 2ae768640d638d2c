package com.velrenix.salwarkameez.suit;

import android.view.View;

import com.velrenix.salwarkameez.activity.EditorActivity;

/**
 * Delegates to the host's back handling. SuitFragment.activity must be an EditorActivity, or the
 * cast fails. fragment is not read.
 */
class EditorBackPressListener implements View.OnClickListener {

    final SuitFragment fragment;

    EditorBackPressListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((EditorActivity) SuitFragment.activity).onBackPressed();
    }
}
