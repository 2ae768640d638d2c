package app.bitmap;

import android.graphics.Bitmap;

/**
 * Cache static fields here.
 */
public abstract class ImageHolder {
   private static int frameResId;

   public static void setFrameResId(int resId) {
      ImageHolder.frameResId = resId;
   }

   public static int getFrameResId() {
      return frameResId;
   }

   /*
    * Mutable copy of the last cached bitmap.
    */
   private static Bitmap cachedBitmap;

   /**
    * Recycles the old cache (unless it is the argument, which the editor may still show as its
    * photo), then stores a mutable copy, so the caller keeps the argument. A null
    * or recycled argument leaves the recycled old bitmap in the field.
    */
   public static void setCachedBitmap(Bitmap bitmap) {
      if (cachedBitmap != null && cachedBitmap != bitmap && !cachedBitmap.isRecycled()) {
         cachedBitmap.recycle();
      }

      if (bitmap != null && !bitmap.isRecycled()) {
         cachedBitmap = bitmap.copy(bitmap.getConfig(), true);
      }
   }

   public static Bitmap getCachedBitmap() {
      return cachedBitmap;
   }
}
