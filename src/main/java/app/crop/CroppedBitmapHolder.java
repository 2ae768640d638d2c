package app.crop;

import android.graphics.Bitmap;

/**
 * Hands a bitmap to and from the freehand crop screen, which cannot carry it in an Intent.
 */
public abstract class CroppedBitmapHolder {
    private static Bitmap bitmap;

    public static void setBitmap(Bitmap bitmap) {
        CroppedBitmapHolder.bitmap = bitmap;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
