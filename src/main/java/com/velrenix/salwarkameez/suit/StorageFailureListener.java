package com.velrenix.salwarkameez.suit;

import android.util.Log;

/**
 * Only logs the failure. loadSuits is not called and nothing else is told.
 */
class StorageFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final SuitFragment fragment;

    StorageFailureListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.d(SuitFragment.TAG, "SuitFragment.readFirebaseStorage Failure Exception" + exception.getMessage());
    }
}
