/*
 * Once the sticker index has downloaded to a local temp file, reads that file line by line into
 * the given builder. It then hands the whole text to the fragment's loadStickers, which parses it
 * as JSON and builds the pager. Read errors are only printed as stack traces, so no pager is set
 * up from that download.
 */
package com.elrivik;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

class StickerFileReadListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> {
    final StickerFragment fragment;
    final File file;
    final StringBuilder contents;

    StickerFileReadListener(StickerFragment fragment, File file, StringBuilder contents) {
        this.fragment = fragment;
        this.file = file;
        this.contents = contents;
    }

    @Override
    public void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot snapshot) {
        // Download finished: read the local temp file
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            // readLine strips line endings, so the lines are joined directly. A JSON text still
            // parses this way, since line breaks between its tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                contents.append(line);
            }
            br.close();
            fragment.loadStickers(contents.toString());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
