/*
 * Shows the images in the app's output folder as a grid of thumbnails. A background task lists the
 * folder and publishes each file path. On the UI thread, each path is added to the shared
 * filePaths list and the adapter is refreshed, so the grid fills in as files are found. The
 * adapter decodes a downsampled bitmap for each cell. Click and long-click are handled by separate
 * listener classes, and removing a path also deletes the matching MediaStore row.
 */
package com.velrenix.salwarkameez.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AdHelper;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.velrenix.salwarkameez.suit.ImageSaver;

import java.io.File;
import java.util.ArrayList;

public class FolderActivity extends BaseActivity
{

    /**
     * Static and set in onCreate before the load task runs, because the task's onPreExecute reads
     * it.
     */
    public static File rootFolder;
    /**
     * Shared list backing the adapter. It is changed only on the UI thread: cleared in
     * onPreExecute, appended in onProgressUpdate and removed by removePath.
     */
    ArrayList<String> filePaths = new ArrayList<String>();
    ImageAdapter imageAdapter;
    AsyncTaskLoadFiles loadTask;

    AdapterView.OnItemClickListener imageGridListener = new FolderItemClickListener(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        rootFolder = ImageSaver.getOutputFolder(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        GridView imageGrid = findViewById(R.id.gridview);

        imageAdapter = new ImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);

        // A new task instance runs for each onCreate, since an AsyncTask can execute only once.
        loadTask = new AsyncTaskLoadFiles(imageAdapter);
        loadTask.execute();

        imageGrid.setOnItemClickListener(imageGridListener);
        imageGrid.setOnItemLongClickListener(new FolderItemLongClickListener(this));

        // load banner ad
        AdHelper.showBanner(this, findViewById(R.id.adContainer));

    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and deletes
     * it by ID. If several rows match, only the first is deleted; if none match, nothing happens.
     */
    private void deleteFromMediaStore(File file) {

        String absPath = file.getAbsolutePath();

        // Set up the projection (we only need the ID)
        String[] projection = {
                MediaStore.Files.FileColumns._ID
        };

        String[] selectionArgs = {
                absPath
        };

        // Delete rows matching the pathname
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getContentResolver();

        Cursor c = cr.query(contentUri, projection, MediaStore.Files.FileColumns.DATA + " = ?",
                selectionArgs, null);
        if (c.moveToFirst()) {

            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            // Builds the row's content URI by appending the found ID to the external images URI,
            // which is the form that delete expects.
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cr.delete(deleteUri, null, null);
        }
        c.close();
    }


    /**
     * Width in pixels, read in onCreate and used by the adapter to pick a cell size.
     */
    private int screenWidth;

    public class ImageAdapter extends BaseAdapter {

        public Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            return filePaths.size();
        }

        public Object getItem(int position) {
            return filePaths.get(position);
        }

        public long getItemId(int position) {
            // Every item reports ID 0; items are identified by position only.
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = new ImageView(context);
                // Screens narrower than 480 pixels get 100dp square cells; all others get 220dp
                // cells.
                if (screenWidth < 480 )
                    imageView.setLayoutParams(new AbsListView.LayoutParams((int) AppUtils.dpToPx(100.0F),(int) AppUtils.dpToPx(100.0F)));
                else
                    imageView.setLayoutParams(new AbsListView.LayoutParams((int) AppUtils.dpToPx(220.0F),(int) AppUtils.dpToPx(220.0F)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }

            // Decodes on the UI thread on every bind, including recycled views, always aiming at
            // 220 by 220 whatever the cell size.
            imageView.setImageBitmap(decodeSampledBitmap(filePaths.get(position), 220, 220));

            return imageView;
        }

        /**
         * Makes two passes: the first reads only the image size, and the second decodes the pixels
         * with the sample size computed from that size.
         */
        public Bitmap decodeSampledBitmap(String file, int width, int height) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, width, height);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file, options);
        }

        /**
         * Scales down by the shorter side. For a 1000 by 800 image and a 220 by 220 target, width
         * is larger, so the result is round(800 / 220) = round(3.64) = 4. A 200 by 300 image
         * passes the size check because 300 > 220, and gives round(200 / 220) = 1, meaning no
         * downsampling.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {

                if (width > height) {
                    inSampleSize = Math.round((float)height / (float)reqHeight);
                } else {
                    inSampleSize = Math.round((float)width / (float)reqWidth);
                }
            }
            return inSampleSize;
        }

        void addPath(String path) {
            filePaths.add(path);
            notifyDataSetChanged();
        }

        void removePath(int index) {
            // The path is read before removal so that its MediaStore row can still be found by
            // path afterwards.
            String path = filePaths.get(index);
            filePaths.remove(index);
            File file = new File(path);
            deleteFromMediaStore(file);
            notifyDataSetChanged();
        }

        void clearPaths() {
            // Does not notify the grid; the additions that follow do.
            filePaths.clear();
        }
    }

    public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void> {
        File folder;
        ImageAdapter adapter;

        public AsyncTaskLoadFiles(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected void onPreExecute() {
            folder = rootFolder;
            adapter.clearPaths();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Async load
            File[] allFiles = folder.listFiles();

            // listFiles returns null when the folder is missing or is not a directory; in that
            // case the grid stays empty.
            if (allFiles == null) {
                return null;
            } else {
                int length = allFiles.length;

                for (int i=0; i<length; i++) {
                    String filePath = allFiles[i].getAbsolutePath();
                    // Each path is published one by one so it reaches the adapter on the UI
                    // thread. Every entry in the folder is published, with no filter on file type.
                    publishProgress(filePath);

                    // Checked after each publish, so cancelling stops the listing at the next
                    // file.
                    if (isCancelled()) {
                        break;
                    }

                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            adapter.addPath(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            adapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
