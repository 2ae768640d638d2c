/*
 * Bridges the suit picker to the editor: each selected suit URL is passed straight to the editor's
 * loadSuitFromFirebase.
 */
package com.velrenix.salwarkameez.activity;

import com.velrenix.salwarkameez.suit.SuitFragment;

class SuitSelectForwarder implements SuitFragment.SuitSelectListener
{
    final EditorActivity activity;


    SuitSelectForwarder(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onSuitSelected(String innerSuitUrl) {
        this.activity.loadSuitFromFirebase(innerSuitUrl);
    }
}
