package com.velrenix.salwarkameez.suit;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.velrenix.salwarkameez.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes finished pictures to the app's folder (Pictures/&lt;app name&gt;) and registers them with
 * the MediaStore so gallery apps see them.
 */
public abstract class ImageSaver {

    /**
     * The folder of saved pictures, created when missing.
     */
    public static File getOutputFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    /**
     * Saves the bitmap as a PNG named name (null: a timestamped name) in the output folder. Safe to
     * call off the main thread. Returns the file's absolute path, or null when nothing was written.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name) {
        if (name == null) {
            name = "Suit_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png";
        }
        File file = new File(getOutputFolder(context), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null;
        } catch (Exception e) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // The file is saved either way; a MediaStore that refuses the row only hides it from
            // gallery apps.
        }
        return file.getAbsolutePath();
    }
}
