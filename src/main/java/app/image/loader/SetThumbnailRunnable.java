package app.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets the thumbnail on the main thread, unless the view was given another path meanwhile.
 */
class SetThumbnailRunnable implements Runnable {

    final String path;
    final ImageView view;
    final Bitmap thumb;

    SetThumbnailRunnable(String path, ImageView view, Bitmap thumb) {
        this.path = path;
        this.view = view;
        this.thumb = thumb;
    }

    @Override
    public void run() {
        if (path.equals(view.getTag())) view.setImageBitmap(thumb);
    }
}
