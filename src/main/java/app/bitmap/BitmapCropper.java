/*
 * Builds a cropped copy of a photo by drawing a second bitmap over it and copying the result into
 * a new width-by-height bitmap, working outward from the centre. Both public methods walk the same
 * way. Rows go from the centre up, then from the centre down. Each row is scanned left and then
 * right from the centre column, and the marker colour bounds each scan. cropFilled writes
 * transparency at and past the marker, while cropToMarker just stops writing there. Each call
 * recycles both input bitmaps and its composite, so only the returned bitmap is usable afterwards.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class BitmapCropper {
   /*
    * Scans outward from the centre; everything at and beyond the marker
    * colour (234, 157, 33) is made transparent.
    */
   public static Bitmap cropFilled(Bitmap bitmap, Bitmap backgroundsResized,
                                   int width, int height) {
      // The composite takes the size of bitmap. backgroundsResized is drawn second at the origin,
      // so it covers the photo wherever it is opaque, and any part larger than bitmap is clipped.
      Bitmap combinedBmp =
              Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                      Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(combinedBmp);
      canvas.drawBitmap(bitmap, 0, 0, null);
      canvas.drawBitmap(backgroundsResized, 0, 0, null);

      // A bitmap from createBitmap with a config is mutable, which every setPixel call below
      // relies on.
      Bitmap croppedBitmap = Bitmap.createBitmap(width, height,
              Bitmap.Config.ARGB_8888);

      // Source and target are aligned at their centres and walked in step. With a 200x100 source
      // and a 100x50 target, source (100, 50) maps to target (50, 25), and each step moves both by
      // one pixel. Like the horizontal scans, each pass stops at whichever bitmap's edge comes first.
      int upperY = combinedBmp.getHeight() / 2;
      int bottomY = combinedBmp.getHeight() / 2;
      int leftX = combinedBmp.getWidth() / 2;

      int targetUpperY = croppedBitmap.getHeight() / 2;
      int targetBottomY = croppedBitmap.getHeight() / 2;
      int targetLeftX = croppedBitmap.getWidth() / 2;

      // These flags live per row: each row resets them, so a marker in one row never blanks pixels
      // in the next.
      boolean leftEdgeDetected = false;
      boolean rightEdgeDetected = false;

      // Upward pass, with source and target rows moving together. It ends at either top edge or
      // when the centre column meets the marker.
      while (upperY >= 0 && targetUpperY >= 0) {
         int x2 = leftX;
         int targetX2 = targetLeftX;

         leftEdgeDetected = false;
         rightEdgeDetected = false;

         while (x2 >= 0 && targetX2 >= 0) {
            int color = combinedBmp.getPixel(x2, upperY);

            // Only the RGB channels are compared, so a marker pixel matches at any alpha.
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               leftEdgeDetected = true;
               croppedBitmap.setPixel(targetX2, targetUpperY, Color.TRANSPARENT);
            } else if (leftEdgeDetected) {
               croppedBitmap.setPixel(targetX2, targetUpperY, Color.TRANSPARENT);
            } else {
               croppedBitmap.setPixel(targetX2, targetUpperY, color);
            }

            x2--;
            targetX2--;
         }

         // The right scan starts again at the centre column, so that pixel is written twice from
         // the same source colour.
         x2 = leftX;
         targetX2 = targetLeftX;
         while (x2 < combinedBmp.getWidth() && targetX2 < croppedBitmap.getWidth()) {
            int color = combinedBmp.getPixel(x2, upperY);
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               rightEdgeDetected = true;
               croppedBitmap.setPixel(targetX2, targetUpperY, Color.TRANSPARENT);
            } else if (rightEdgeDetected) {
               croppedBitmap.setPixel(targetX2, targetUpperY, Color.TRANSPARENT);
            } else {
               croppedBitmap.setPixel(targetX2, targetUpperY, color);
            }

            x2++;
            targetX2++;
         }

         // A marker under the centre column means the region has ended vertically. For a 200x100
         // source and 100x50 target, a marker at source row 40 (target row 15) clears target rows
         // 15 down to 0 across the full width, overwriting the row just written.
         int color = combinedBmp.getPixel(leftX, upperY);
         if (Color.red(color) == 0xEA
                 && Color.green(color) == 0x9D
                 && Color.blue(color) == 0x21) {
            for (int y = targetUpperY; y >= 0; y--) {
               for (int x = 0; x < croppedBitmap.getWidth(); x++) {
                  croppedBitmap.setPixel(x, y, Color.TRANSPARENT);
               }
            }
            // The remaining upper rows are already cleared, so the pass can stop.
            break;
         }

         targetUpperY--;
         upperY--;
      }

      // Downward pass. It starts on the same centre row as the upward one, so that row is
      // rewritten with identical values.
      while (bottomY < combinedBmp.getHeight() && targetBottomY < croppedBitmap.getHeight()) {
         int x2 = leftX;
         int targetX2 = targetLeftX;

         leftEdgeDetected = false;
         rightEdgeDetected = false;

         while (x2 >= 0 && targetX2 >= 0) {
            int color = combinedBmp.getPixel(x2, bottomY);

            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               leftEdgeDetected = true;
               croppedBitmap.setPixel(targetX2, targetBottomY, Color.TRANSPARENT);
            } else if (leftEdgeDetected) {
               croppedBitmap.setPixel(targetX2, targetBottomY, Color.TRANSPARENT);
            } else {
               croppedBitmap.setPixel(targetX2, targetBottomY, color);
            }

            x2--;
            targetX2--;
         }

         x2 = leftX;
         targetX2 = targetLeftX;
         while (x2 < combinedBmp.getWidth() && targetX2 < croppedBitmap.getWidth()) {
            int color = combinedBmp.getPixel(x2, bottomY);
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               rightEdgeDetected = true;
               croppedBitmap.setPixel(targetX2, targetBottomY, Color.TRANSPARENT);
            } else if (rightEdgeDetected) {
               croppedBitmap.setPixel(targetX2, targetBottomY, Color.TRANSPARENT);
            } else {
               croppedBitmap.setPixel(targetX2, targetBottomY, color);
            }

            x2++;
            targetX2++;
         }

         int color = combinedBmp.getPixel(leftX, bottomY);
         if (Color.red(color) == 0xEA
                 && Color.green(color) == 0x9D
                 && Color.blue(color) == 0x21) {
            // Mirrors the upward clear: the current target row and every row below it become
            // transparent.
            for (int y = targetBottomY; y < croppedBitmap.getHeight(); y++) {
               for (int x = 0; x < croppedBitmap.getWidth(); x++) {
                  croppedBitmap.setPixel(x, y, Color.TRANSPARENT);
               }
            }
            break;
         }

         targetBottomY++;
         bottomY++;
      }

      // The inputs are recycled here, so callers must not draw or read bitmap or
      // backgroundsResized after this returns.
      bitmap.recycle();
      backgroundsResized.recycle();
      combinedBmp.recycle();

      return croppedBitmap;
   }

   /*
    * Copies pixels outward from the centre until the marker colour
    * (234, 157, 33) is met.
    */
   public static Bitmap cropToMarker(Bitmap bitmap, Bitmap backgroundsResized,
                                     int width, int height) {
      // Same composite as in cropFilled: backgroundsResized is drawn over bitmap at the origin.
      Bitmap combinedBmp =
              Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                      Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(combinedBmp);
      canvas.drawBitmap(bitmap, 0, 0, null);
      canvas.drawBitmap(backgroundsResized, 0, 0, null);

      // Only pixels reached before a marker are written here. Everything else keeps the initial
      // contents of this new bitmap.
      Bitmap croppedBitmap = Bitmap.createBitmap(width, height,
              Bitmap.Config.ARGB_8888);

      int upperY = combinedBmp.getHeight() / 2;
      int bottomY = combinedBmp.getHeight() / 2;
      int leftX = combinedBmp.getWidth() / 2;

      int targetUpperY = croppedBitmap.getHeight() / 2;
      int targetBottomY = croppedBitmap.getHeight() / 2;
      int targetLeftX = croppedBitmap.getWidth() / 2;

      while (upperY >= 0 && targetUpperY >= 0) {
         // scan left from the centre until the marker colour
         int x2 = leftX;
         int targetX2 = targetLeftX;
         while (x2 >= 0 && targetX2 >= 0) {
            int color = combinedBmp.getPixel(x2, upperY);
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               // Stopping here leaves the marker pixel and everything beyond it in this row
               // unwritten, rather than explicitly transparent.
               break;
            } else {
               croppedBitmap.setPixel(targetX2, targetUpperY, color);
            }

            x2--;
            targetX2--;
         }
         // scan right from the centre
         x2 = leftX;
         targetX2 = targetLeftX;
         while (x2 < combinedBmp.getWidth() && targetX2 < croppedBitmap.getWidth()) {
            int color = combinedBmp.getPixel(x2, upperY);
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               break;
            } else {
               croppedBitmap.setPixel(targetX2, targetUpperY, color);
            }

            x2++;
            targetX2++;
         }
         /*
          * Exit condition:
          *   the centre column has reached the marker colour
          */
         int color = combinedBmp.getPixel(leftX, upperY);
         if (Color.red(color) == 0xEA
                 && Color.green(color) == 0x9D
                 && Color.blue(color) == 0x21) {
            // Rows above this one are never visited, so they stay unwritten instead of being
            // cleared.
            break;
         }

         targetUpperY--;
         upperY--;
      }
      // Downward pass, starting again on the centre row. It mirrors the upward pass and stops at a
      // marker under the centre column.
      while (bottomY < combinedBmp.getHeight() && targetBottomY < croppedBitmap.getHeight()) {
         // scan left from the centre until the marker colour
         int x2 = leftX;
         int targetX2 = targetLeftX;
         while (x2 >= 0 && targetX2 >= 0) {
            int color = combinedBmp.getPixel(x2, bottomY);
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               break;
            } else {
               croppedBitmap.setPixel(targetX2, targetBottomY, color);
            }

            x2--;
            targetX2--;
         }
         // scan right from the centre
         x2 = leftX;
         targetX2 = targetLeftX;
         while (x2 < combinedBmp.getWidth() && targetX2 < croppedBitmap.getWidth()) {
            int color = combinedBmp.getPixel(x2, bottomY);
            if (Color.red(color) == 0xEA
                    && Color.green(color) == 0x9D
                    && Color.blue(color) == 0x21) {
               break;
            } else {
               croppedBitmap.setPixel(targetX2, targetBottomY, color);
            }

            x2++;
            targetX2++;
         }
         /*
          * Exit condition:
          *   the centre column has reached the marker colour
          */
         int color = combinedBmp.getPixel(leftX, bottomY);
         if (Color.red(color) == 0xEA
                 && Color.green(color) == 0x9D
                 && Color.blue(color) == 0x21) {
            break;
         }

         targetBottomY++;
         bottomY++;
      }

      // As in cropFilled, both inputs are no longer usable after the call.
      bitmap.recycle();
      backgroundsResized.recycle();
      combinedBmp.recycle();

      return croppedBitmap;
   }
}
