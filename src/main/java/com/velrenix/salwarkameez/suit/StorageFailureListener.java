package com.velrenix.salwarkameez.suit;

import android.util.Log;

import java.io.File;

/**
 * Deletes the download's local file and logs the failure. loadSuits is not called and nothing
 * else is told.
 */
class StorageFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final SuitFragment fragment;
    final File file;

    StorageFailureListener(SuitFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onFailure(Exception exception) {
        file.delete();
        Log.d(SuitFragment.TAG, "SuitFragment.readFirebaseStorage Failure Exception" + exception.getMessage());
    }
}
