package com.velrenix.salwarkameez.suit;

import android.graphics.Bitmap;

/**
 * Process-wide holder for a single bitmap. getInstance is not synchronized.
 */
public class BitmapHolder {
    private Bitmap bitmap;

    public static BitmapHolder instance;

    public static BitmapHolder getInstance() {
        if (instance == null) {
            instance = new BitmapHolder();
        }
        return instance;
    }

    /**
     * Returns a mutable copy and recycles the held bitmap; null when none is held (never set, or
     * already detached). The two flag parameters are not read.
     */
    public Bitmap detachBitmap(boolean _photo_,boolean _share_) {
        Bitmap bmp = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bmp = bitmap.copy(bitmap.getConfig(), true);
            bitmap.recycle();
        }
        return bmp;
    }


    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        // Stores a mutable copy, so the caller's bitmap stays independent of this holder.
        this.bitmap = bitmap.copy(bitmap.getConfig(), true);
    }
}
