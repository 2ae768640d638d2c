/*
 * Started on a new thread by GalleryLoader.loadAlbums, this scans every image row newest first and
 * keeps the first row seen for each bucket. It always ends in GalleryLoader.deliver, even after a
 * failure.
 */
package app.image.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Queries one item per image bucket on a worker thread, each with its newest photo as the cover.
 */
class LoadAlbumsRunnable implements Runnable {

    final Activity activity;
    final GalleryLoader.ItemLoadListener listener;

    LoadAlbumsRunnable(Activity activity, GalleryLoader.ItemLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A LinkedHashMap keeps buckets in first-seen order, which under NEWEST_FIRST is the order
        // of each bucket's newest photo.
        Map<Long, MediaItem> albums = new LinkedHashMap<>();
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{GalleryLoader.BUCKET_ID, GalleryLoader.BUCKET_NAME, GalleryLoader.DATA}, null, null,
                GalleryLoader.NEWEST_FIRST)) {
            while (c.moveToNext()) {
                long bucketId = c.getLong(c.getColumnIndexOrThrow(GalleryLoader.BUCKET_ID));
                // Only a bucket's first row becomes its album, so that row's path is the cover.
                // For example, rows from buckets 7, 3, 7 give album 7 and then album 3.
                if (!albums.containsKey(bucketId)) {
                    albums.put(bucketId, new MediaItem(bucketId,
                            c.getString(c.getColumnIndexOrThrow(GalleryLoader.BUCKET_NAME)),
                            c.getString(c.getColumnIndexOrThrow(GalleryLoader.DATA))));
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cursor failing at moveToNext, empties the map so the
            // listener gets an empty list, not a partial one.
            albums.clear();
        }
        GalleryLoader.deliver(activity, listener, new ArrayList<>(albums.values()));
    }
}
