package util.image.decode;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decodes images from file:// and content:// Uris at a reduced size, and names camera output files.
 */
public class BitmapDecoder {
    private static BitmapDecoder instance;

    public static synchronized BitmapDecoder getInstance() {
        if (instance == null) {
            instance = new BitmapDecoder();
        }
        return instance;
    }

    /**
     * Decodes with the smallest power-of-two sample size that fits the image within maxW x maxH.
     * Returns null when the Uri cannot be read or is not an image.
     */
    public Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;

            options.inJustDecodeBounds = false;
            options.inSampleSize = fitSampleSize(options.outWidth, options.outHeight, maxW, maxH);
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The smallest power-of-two sample size that fits a width x height image within maxW x maxH.
     */
    public static int fitSampleSize(int width, int height, int maxW, int maxH) {
        int sample = 1;
        while (width / sample > maxW || height / sample > maxH) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Creates a new empty, uniquely named .jpg file in the public Pictures folder (created when
     * missing) for the camera to write into.
     */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
    }
}
