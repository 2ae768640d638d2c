package com.velrenix.salwarkameez;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Shared test steps: waiting on the main looper, and photos written as the camera or gallery would. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (work may arrive from other threads), at most 10 s. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** A bitmap of one colour. */
    public static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes a PNG photo of one colour, as a camera or gallery app would leave it. */
    public static File writePhoto(File file, int color, int width, int height) throws Exception {
        Bitmap photo = filled(width, height, color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws a laid-out view into a bitmap. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A caption shows on its strip of items: the strip's colour, drawn beside the items, is not the caption's. */
    public static void assertShowsOnStrip(ViewGroup items, TextView caption) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(caption.getCurrentTextColor(), draw((View) items.getParent()).getPixel(1, 1));
    }

    /** Counts the pixels of one colour. */
    public static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /** A touch with one (x, y) pair per finger. */
    public static MotionEvent touch(long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * (host) The device's MediaStore images: rows of {id, bucket id, bucket name, file path}, newest
     * first; a selection "column = ?" keeps the rows whose column equals the argument.
     */
    public static class MediaStoreRows extends ContentProvider {
        public static List<Object[]> rows;
        public static volatile int queries;
        private static final List<String> COLUMNS = Arrays.asList("_id", "bucket_id", "bucket_display_name", "_data");

        public static void install(Object[]... photos) {
            rows = new ArrayList<>(Arrays.asList(photos));
            queries = 0;
            Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = rows.size() + 1;
            rows.add(0, new Object[]{id, 0L, "", values.getAsString("_data")});
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            long id = ContentUris.parseId(uri);
            return rows.removeIf(row -> row[0].equals(id)) ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (args != null && !args[0].equals(String.valueOf(row[COLUMNS.indexOf(selection.split(" ")[0])]))) continue;
                MatrixCursor.RowBuilder out = cursor.newRow();
                for (String column : projection) {
                    out.add(column.equals("_display_name") ? new File((String) row[3]).getName() : row[COLUMNS.indexOf(column)]);
                }
            }
            queries++;
            return cursor;
        }
    }
}
