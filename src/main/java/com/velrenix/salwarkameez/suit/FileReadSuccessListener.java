/*
 * Runs after a cloud storage download to a local file has completed, so onSuccess expects the file
 * to exist when it opens it.
 */
package com.velrenix.salwarkameez.suit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * On success, reads the local file, deletes it and passes its whole text to the fragment's
 * loadSuits.
 */
class FileReadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> {

    final SuitFragment fragment;
    final File file;
    /**
     * Supplied by the caller and appended to without being cleared first, so any text already in
     * it comes before the file's text.
     */
    final StringBuilder contents;

    FileReadSuccessListener(SuitFragment fragment, File file, StringBuilder contents) {
        this.fragment = fragment;
        this.file = file;
        this.contents = contents;
    }

    @Override
    public void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));

            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                // readLine strips line breaks, so lines are joined with no separator: lines a and
                // b become ab.
                contents.append(nextLine);
            }
            reader.close();
            // The file is deleted only after a full read; on an IO error it stays on disk and
            // loadSuits is not called.
            file.delete();

            fragment.loadSuits(contents.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
