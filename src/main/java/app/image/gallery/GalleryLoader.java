package app.image.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads albums and photos from the MediaStore on a background thread and hands a new mutable list
 * to the listener on the main thread (an empty list when the query fails).
 */
public abstract class GalleryLoader {
    private static final String ID = MediaStore.Images.Media._ID;
    private static final String BUCKET_ID = MediaStore.Images.Media.BUCKET_ID;
    private static final String BUCKET_NAME = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
    private static final String NAME = MediaStore.Images.Media.DISPLAY_NAME;
    private static final String DATA = MediaStore.Images.Media.DATA;
    private static final String NEWEST_FIRST = MediaStore.Images.Media.DATE_ADDED + " DESC";

    public interface ItemLoadListener {
        void onLoaded(List<MediaItem> items) throws Exception;
    }

    /**
     * One item per image bucket, in order of its newest photo, which is also its cover.
     */
    public static void loadAlbums(final Activity activity, final ItemLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Long, MediaItem> albums = new LinkedHashMap<>();
                try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{BUCKET_ID, BUCKET_NAME, DATA}, null, null, NEWEST_FIRST)) {
                    while (c.moveToNext()) {
                        long bucketId = c.getLong(c.getColumnIndexOrThrow(BUCKET_ID));
                        if (!albums.containsKey(bucketId)) {
                            albums.put(bucketId, new MediaItem(bucketId,
                                    c.getString(c.getColumnIndexOrThrow(BUCKET_NAME)),
                                    c.getString(c.getColumnIndexOrThrow(DATA))));
                        }
                    }
                } catch (Exception e) {
                    albums.clear();
                }
                deliver(activity, listener, new ArrayList<>(albums.values()));
            }
        }).start();
    }

    /**
     * The photos of one bucket, newest first.
     */
    public static void loadPhotos(final Activity activity, final long bucketId, final ItemLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MediaItem> photos = new ArrayList<>();
                try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{ID, NAME, DATA}, BUCKET_ID + " = ?",
                        new String[]{String.valueOf(bucketId)}, NEWEST_FIRST)) {
                    while (c.moveToNext()) {
                        photos.add(new MediaItem(c.getLong(c.getColumnIndexOrThrow(ID)),
                                c.getString(c.getColumnIndexOrThrow(NAME)),
                                c.getString(c.getColumnIndexOrThrow(DATA))));
                    }
                } catch (Exception e) {
                    photos.clear();
                }
                deliver(activity, listener, photos);
            }
        }).start();
    }

    private static void deliver(Activity activity, final ItemLoadListener listener, final List<MediaItem> items) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onLoaded(items);
                } catch (Exception e) {
                    // A failing screen keeps what it showed before.
                }
            }
        });
    }
}
