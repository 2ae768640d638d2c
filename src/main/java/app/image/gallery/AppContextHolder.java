package app.image.gallery;

import android.content.Context;

/**
 * Screen facts the gallery screens size their thumbnails from.
 */
public abstract class AppContextHolder {
    public static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
