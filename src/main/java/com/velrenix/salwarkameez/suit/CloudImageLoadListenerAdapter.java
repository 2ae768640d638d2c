/*
 * Adapts a Volley image callback to AppUtils.CloudImageLoadListener, forwarding only a non-null
 * bitmap; errors are logged and not passed on.
 */
package com.velrenix.salwarkameez.suit;

import android.util.Log;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageLoader;

final class CloudImageLoadListenerAdapter implements ImageLoader.ImageListener {

    final AppUtils.CloudImageLoadListener listener;

    CloudImageLoadListenerAdapter(AppUtils.CloudImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AppUtils.TAG, "Image Load Error: " + error.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can report first with a null bitmap while loading, so the listener
        // is told only once a bitmap exists.
        if (response.getBitmap() != null) {
            if (listener != null) {
                listener.onImageLoaded(response.getBitmap());
            }
        }
    }
}
