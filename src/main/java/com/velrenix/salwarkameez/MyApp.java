/*
 * Application class that installs multidex, keeps a static reference to itself for getInstance and
 * initializes the mobile ads SDK. It also lazily creates one Volley request queue plus an image
 * loader that shares that queue.
 */
package com.velrenix.salwarkameez;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.velrenix.salwarkameez.suit.BitmapLruCache;
import com.google.android.gms.ads.MobileAds;

public class MyApp extends com.google.android.play.core.splitcompat.SplitCompatApplication {

    public static final String TAG = "MyApp";

    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    private static MyApp instance;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super so the base context exists; installing here loads the secondary dex
        // files before onCreate or any class in them is used.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this line has run.
        instance = this;

        MobileAds.initialize(this, getResources().getString(R.string.admob_appId));
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(),
                    new BitmapLruCache());
        }
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty or null tag falls back to TAG, e.g. a tag of "" labels the request "MyApp".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(req);
    }

}
