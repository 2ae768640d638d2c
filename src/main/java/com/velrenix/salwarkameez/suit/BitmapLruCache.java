package com.velrenix.salwarkameez.suit;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * Units are kilobytes, matching sizeOf.
     */
    public BitmapLruCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    public BitmapLruCache() {
        this(calculateCacheSize());
    }

    /**
     * A 256 MB heap is 262144 KB, which gives a 32768 KB cache.
     */
    public static int calculateCacheSize() {
        // Maximum heap size in kilobytes
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 12.5% of the available memory for this memory cache.
        return memClass / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        final int bitmapBytes = value.getRowBytes() * value.getHeight();
        // Integer division: a 100x100 ARGB_8888 bitmap has 400 row bytes × 100 = 40000 bytes,
        // which counts as 39 KB. Anything under 1024 bytes counts as 0.
        return bitmapBytes / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
