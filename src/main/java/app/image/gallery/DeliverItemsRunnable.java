package app.image.gallery;

import java.util.List;

/**
 * Hands the loaded items to the listener on the main thread.
 */
class DeliverItemsRunnable implements Runnable {

    final GalleryLoader.ItemLoadListener listener;
    final List<MediaItem> items;

    DeliverItemsRunnable(GalleryLoader.ItemLoadListener listener, List<MediaItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            listener.onLoaded(items);
        } catch (Exception e) {
            // A failing screen keeps what it showed before.
        }
    }
}
