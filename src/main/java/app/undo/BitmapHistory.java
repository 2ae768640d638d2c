/*
 * Writes each saved bitmap as a PNG file in the external storage directory on a background task,
 * keeping at most three such files and deleting older ones. saveBitmap starts the task and clears
 * undoStack at once. The file list changes later, when onPostExecute runs on the main thread after
 * the write finishes.
 */
package app.undo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapHistory {

   private class SaveAsync extends AsyncTask<Bitmap, Boolean, File> {
      protected File saveBitmaps(Bitmap... bitmaps) {

         if (bitmaps[0] != null) {
            Log.e("undo", "step1");
            // The name carries the current time in milliseconds, so each save gets a new file.
            return saveBitmapToFile(bitmaps[0], "temp" + System.currentTimeMillis() +
                    ".png");
         } else {
            Log.e("undo", "step5");

            return null;
         }
      }

      @Override
      protected File doInBackground(Bitmap... params) {
         return saveBitmaps(params);
      }

      protected void onSaved(File savedFile) {
         if (savedFile != null) {
            // Trimming before the add holds the list at three: with three files, the oldest is
            // removed and deleted, and the new one makes three again.
            if (savedFiles.size() > 2) {
               File file = savedFiles.remove(0);
               file.delete();
            }
            savedFiles.add(savedFile);
            Log.e("undo", "saved");
         } else {
            Log.e("undo", "not saved");
         }
         super.onPostExecute(savedFile);
      }

      @Override
      protected void onPostExecute(File savedFile) {
         onSaved(savedFile);
      }
   }


   private List<Bitmap> undoStack;
   private List<File> savedFiles;

   public BitmapHistory() {
      undoStack = new ArrayList<Bitmap>();
      savedFiles = new ArrayList<File>();
   }

   /**
    * Returns null if opening, compressing or flushing throws. The stream is closed on both paths,
    * and close failures are ignored. PNG is lossless, so the quality of 100 has no effect.
    */
   private File saveBitmapToFile(Bitmap bitmap, String fileName) {
      File file = new File(Environment.getExternalStorageDirectory(), fileName);
      Log.e("undo", "step2");

      FileOutputStream fos = null;
      try {
         fos = new FileOutputStream(file);
         Log.e("undo", "step3");

         bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

         fos.flush();
      } catch (Exception e) {
         try {
            if (fos != null) fos.close();
         } catch (Exception closeFailure) {
         }
         return null;
      }

      try {
         fos.close();
      } catch (Exception e) {
      }
      return file;
   }

   public void saveBitmap(Bitmap bitmap) {
      new SaveAsync().execute(bitmap);

      // Runs right after execute returns, before the background write has finished.
      undoStack.clear();
   }
}
