/*
 * Puts a Volley-loaded bitmap into one ImageView. A null bitmap, such as an in-progress response,
 * leaves the view unchanged, and errors are only logged.
 */
package com.velrenix.salwarkameez.suit;

import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageLoader;

final class ImageViewLoadListener implements ImageLoader.ImageListener {

    final ImageView imageView;

    ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AppUtils.TAG, "Image Load Error: " + error.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
        }
    }
}
