package app.image.gallery;

import android.app.Activity;
import android.provider.MediaStore;

import java.util.List;

/**
 * Reads albums and photos from the MediaStore on a background thread and hands a new mutable list
 * to the listener on the main thread (an empty list when the query fails).
 */
public abstract class GalleryLoader {
    static final String ID = MediaStore.Images.Media._ID;
    static final String BUCKET_ID = MediaStore.Images.Media.BUCKET_ID;
    static final String BUCKET_NAME = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
    static final String NAME = MediaStore.Images.Media.DISPLAY_NAME;
    static final String DATA = MediaStore.Images.Media.DATA;
    static final String NEWEST_FIRST = MediaStore.Images.Media.DATE_ADDED + " DESC";

    public interface ItemLoadListener {
        void onLoaded(List<MediaItem> items) throws Exception;
    }

    /**
     * One item per image bucket, in order of its newest photo, which is also its cover.
     */
    public static void loadAlbums(Activity activity, ItemLoadListener listener) {
        new Thread(new LoadAlbumsRunnable(activity, listener)).start();
    }

    /**
     * The photos of one bucket, newest first.
     */
    public static void loadPhotos(Activity activity, long bucketId, ItemLoadListener listener) {
        new Thread(new LoadPhotosRunnable(activity, bucketId, listener)).start();
    }

    static void deliver(Activity activity, ItemLoadListener listener, List<MediaItem> items) {
        activity.runOnUiThread(new DeliverItemsRunnable(listener, items));
    }
}
