/*
 * Holds process-wide state and helpers for screen metrics, theming, preferences and network
 * loading. initialize must run before fields such as screenWidth, statusBarHeight and
 * bannerEnabled carry real values, and dpToPx falls back to a fixed density when it has not run.
 * Network work goes through the application's shared request queue and image loader. The listener
 * classes in this package turn Volley callbacks into UI updates or calls to the caller's
 * interfaces.
 */
package com.velrenix.salwarkameez.suit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrenix.salwarkameez.MyApp;
import com.velrenix.salwarkameez.R;

import java.util.List;

public abstract class AppUtils {

    static final String TAG = AppUtils.class.getSimpleName();
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    /**
     * Set by initialize and read by dpToPx; it keeps whichever Context was passed for the life of
     * the process.
     */
    public static Context context;
    public static boolean bannerEnabled;
    public static int launchCount = 0;
    private static DisplayMetrics displayMetrics;

    public static void initialize(Context _ctx) {
        AppUtils.context = _ctx;
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int resourceId = _ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status bar dimension is looked up by name; when it is not found the id is
        // 0 and 25 pixels is used instead.
        statusBarHeight = resourceId > 0 ? _ctx.getResources().getDimensionPixelSize(resourceId) : 25;
        bannerEnabled = isBannerEnabled(_ctx);
    }

    public static void loadAppList(Context context, final OnAppListLoadListener listener) {
        // The dialog is handed to both listeners, which hide it when the request completes or
        // fails.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        String promotionUrl = "https://apps.example/services/getAppsListForPromotion";
        // No request body is sent.
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                promotionUrl, null,
                new AppListResponseListener(dialog, context, listener),
                new AppListErrorListener(dialog));
        MyApp.getInstance().addToRequestQueue(jsonReq, "promotional_url");
    }

    /**
     * The view is filled asynchronously; a failed load is only logged and leaves the view as it
     * was.
     */
    public static void loadImage(String imageUrl, ImageView imageView) {
        MyApp.getInstance().getImageLoader().get(imageUrl, new ImageViewLoadListener(imageView));

    }

    /**
     * The listener hears only about a non-null bitmap; on failure it is not called.
     */
    public static void loadCloudImage(String url, final CloudImageLoadListener listener) {
        MyApp.getInstance().getImageLoader().get(url, new CloudImageLoadListenerAdapter(listener));
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true makes resolveAttribute follow references, so data holds the final value; if
        // the attribute cannot be resolved, data stays at the TypedValue default of 0.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static float dpToPx(float dp) {
        // Without initialize a fixed density of 2 is assumed, so 8dp returns 16.
        if (context == null) {
            return dp * 2f;
        }

        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        try {
            // At a display density of 3.0, 8dp becomes 24 pixels; if the conversion throws, the dp
            // value itself is returned.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        } catch (Exception e) {
            return dp;
        }
    }

    public static void tintSeekBar(SeekBar seekBar) {
        // Below Jelly Bean the seek bar is left untouched, because getThumb is only available from
        // that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable thumb = seekBar.getThumb();
            if (thumb != null) {
                thumb.setColorFilter(getThemeColor(seekBar.getContext(), R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                seekBar.setThumb(thumb);
            }
        }
    }

    public static void tintButton(ImageButton button, int iconResId) {
        int colorAccent = getThemeColor(button.getContext(), R.attr.color);
        tintButtonDrawable(button, iconResId, colorAccent);
    }

    public static void tintButtonDrawable(ImageButton button, int iconResId, int color) {
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same icon resource.
        Drawable drawable = ContextCompat.getDrawable(button.getContext(), iconResId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        button.setImageDrawable(drawable);
        button.setBackgroundResource(R.drawable.btn_selector);
    }

    public static void setButtonSelector(ImageButton button, int iconResId) {
        int colorAccent = getThemeColor(button.getContext(), R.attr.colorPrimaryDark);
        Drawable normal = ContextCompat.getDrawable(button.getContext(), iconResId).mutate();
        Drawable filled = ContextCompat.getDrawable(button.getContext(), iconResId).mutate();
        filled.setColorFilter(colorAccent, PorterDuff.Mode.SRC_ATOP);


        // States are matched in order: selected or pressed shows the tinted copy, and the wildcard
        // entry, which must stay last, shows the untinted one. The two copies are mutated
        // separately so the filter does not reach the normal state.
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, filled);
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, filled);
        selectorDrawable.addState(StateSet.WILD_CARD, normal);
        button.setImageDrawable(selectorDrawable);
        button.setBackgroundResource(R.drawable.btn_selector);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("skpsp", Context.MODE_PRIVATE);
    }

    public static void setBannerEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean("mobfoxbannerst", enabled).apply();
    }

    public static boolean isBannerEnabled(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Defaults to false when the key has never been written.
        return preferences.getBoolean("mobfoxbannerst",false);
    }

    public interface OnAppListLoadListener {
        void onAppListLoaded(List<AppItem> promotionItemList);
    }

    public interface CloudImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    /**
     * Built from one entry of the promotion list; iconUrl is loaded into the grid cell.
     */
    public static class AppItem {
        public String packageName;
        public String redirectUrl;
        public String name;
        public String iconUrl;

        public AppItem(String packageName, String redirectUrl, String name, String iconUrl) {
            this.packageName = packageName;
            this.redirectUrl = redirectUrl;
            this.name = name;
            this.iconUrl = iconUrl;
        }
    }


}
