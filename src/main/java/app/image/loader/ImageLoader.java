package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows small thumbnails of image files in ImageViews. Files are decoded at a reduced size on
 * background threads; a recycled view only gets the image of the path it was last given.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Sets the thumbnail of the file at path on imageView (an ImageView), sized to about the view's
     * layout width (200 px when it has none).
     */
    public void displayImage(String path, View imageView) {
        ImageView view = (ImageView) imageView;
        view.setTag(path);
        view.setImageDrawable(null);
        int width = view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
        int size = width > 0 ? width : 200;
        executor.execute(new DecodeThumbnailRunnable(this, path, view, size));
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least size. Null
     * when the file is missing or not an image.
     */
    static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
