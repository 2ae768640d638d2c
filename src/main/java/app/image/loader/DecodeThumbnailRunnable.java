package app.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Decodes one thumbnail on a worker thread and posts it to the main thread.
 */
class DecodeThumbnailRunnable implements Runnable {

    final ImageLoader loader;
    final String path;
    final ImageView view;
    final int size;

    DecodeThumbnailRunnable(ImageLoader loader, String path, ImageView view, int size) {
        this.loader = loader;
        this.path = path;
        this.view = view;
        this.size = size;
    }

    @Override
    public void run() {
        Bitmap thumb = ImageLoader.decodeThumbnail(path, size);
        if (thumb == null) return;
        loader.mainHandler.post(new SetThumbnailRunnable(path, view, thumb));
    }
}
