/*
 * Handles the URI picked in the gallery fragment: it first runs the activity's back handling, then
 * decodes the image limited to screen size and sets it as the suit view's background.
 */
package com.zendebex;

import android.graphics.Bitmap;
import android.net.Uri;

import com.velrenix.salwarkameez.suit.AppUtils;
import com.lanbetec.activity.GalleryFragment;

import util.image.decode.BitmapDecoder;

class BackGroundGalleryListener implements GalleryFragment.OnGalleryFinishListener {
    final BackGroundPanel panel;

    BackGroundGalleryListener(BackGroundPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onFinish(Uri uri)
    {
        panel.activity.onBackPressed();
        Bitmap bitmap = BitmapDecoder.getInstance().decode(panel.activity, uri, AppUtils.screenWidth, AppUtils.screenHeight);
        // A null decode result keeps the old background.
        if(bitmap!=null)
        {
            panel.suitView.setSuitViewBackGround(bitmap);
        }

    }
}
