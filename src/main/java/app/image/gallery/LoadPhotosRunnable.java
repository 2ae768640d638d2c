/*
 * Started on a new thread by GalleryLoader.loadPhotos, this reads the rows whose bucket id
 * matches, newest first, and delivers one MediaItem per row through GalleryLoader.deliver.
 */
package app.image.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the photos of one bucket, newest first, on a worker thread.
 */
class LoadPhotosRunnable implements Runnable {

    final Activity activity;
    final long bucketId;
    final GalleryLoader.ItemLoadListener listener;

    LoadPhotosRunnable(Activity activity, long bucketId, GalleryLoader.ItemLoadListener listener) {
        this.activity = activity;
        this.bucketId = bucketId;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<MediaItem> photos = new ArrayList<>();
        // The bucket id is bound to the ? placeholder as a selection argument rather than written
        // into the selection text.
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{GalleryLoader.ID, GalleryLoader.NAME, GalleryLoader.DATA}, GalleryLoader.BUCKET_ID + " = ?",
                new String[]{String.valueOf(bucketId)}, GalleryLoader.NEWEST_FIRST)) {
            while (c.moveToNext()) {
                photos.add(new MediaItem(c.getLong(c.getColumnIndexOrThrow(GalleryLoader.ID)),
                        c.getString(c.getColumnIndexOrThrow(GalleryLoader.NAME)),
                        c.getString(c.getColumnIndexOrThrow(GalleryLoader.DATA))));
            }
        } catch (Exception e) {
            // Rows already read are dropped, so a failure mid-scan or a null cursor delivers an
            // empty list, never a partial one.
            photos.clear();
        }
        // The list is handed over as is, and the listener gets it on the main thread.
        GalleryLoader.deliver(activity, listener, photos);
    }
}
