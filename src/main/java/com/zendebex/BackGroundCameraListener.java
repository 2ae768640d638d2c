/*
 * Decodes the image URI returned by the camera into a bitmap limited to the screen size and makes
 * it the suit view's background through the owning panel.
 */
package com.zendebex;

import android.graphics.Bitmap;
import android.net.Uri;

import com.velrenix.salwarkameez.suit.AppUtils;

import util.image.decode.BitmapDecoder;

class BackGroundCameraListener implements BackGroundPanel.OnCameraClickedListener {
    final BackGroundPanel panel;

    BackGroundCameraListener(BackGroundPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onCameraClicked(Uri data)
    {
        Bitmap bitmap = BitmapDecoder.getInstance().decode(panel.activity, data, AppUtils.screenWidth, AppUtils.screenHeight);
        // A null decode result leaves the current background unchanged.
        if(bitmap!=null)
        {
            panel.suitView.setSuitViewBackGround(bitmap);
        }
    }
}
