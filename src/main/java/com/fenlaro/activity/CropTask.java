/*
 * Background job that cuts the cropped image out of the photo and frame views' drawing caches,
 * stores it in the static FaceCropActivity.croppedBitmap and posts it to the activity's handler.
 */
package com.fenlaro.activity;

import app.bitmap.BitmapCropper;

class CropTask implements Runnable {

    final FaceCropActivity activity;

    CropTask(FaceCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared first so the previous crop is not left in the shared static field once this run
        // starts.
        FaceCropActivity.croppedBitmap = null;
        // Both screen-size branches choose the cropper the same way: cropMode 1 uses cropFilled,
        // any other value uses cropToMarker, each with the activity's cropWidth and cropHeight.
        if (activity.screenWidth == 320 && activity.screenHeight == 480) {
            if (activity.cropMode == 1) {
                FaceCropActivity.croppedBitmap = BitmapCropper.cropFilled(
                        activity.photoView.getDrawingCache(true),
                        activity.frameView.getDrawingCache(true),
                        activity.cropWidth,
                        activity.cropHeight);
            } else {
                FaceCropActivity.croppedBitmap = BitmapCropper.cropToMarker(
                        activity.photoView.getDrawingCache(true),
                        activity.frameView.getDrawingCache(true),
                        activity.cropWidth,
                        activity.cropHeight);
            }
        } else {
            if (activity.cropMode == 1) {
                FaceCropActivity.croppedBitmap = BitmapCropper.cropFilled(
                        activity.photoView.getDrawingCache(true),
                        activity.frameView.getDrawingCache(true),
                        activity.cropWidth,
                        activity.cropHeight);
            } else {
                FaceCropActivity.croppedBitmap = BitmapCropper.cropToMarker(
                        activity.photoView.getDrawingCache(true),
                        activity.frameView.getDrawingCache(true),
                        activity.cropWidth,
                        activity.cropHeight);
            }
        }
        // The caches were only needed for this crop; turning them off lets the views drop them, so
        // the next run builds fresh ones.
        activity.photoView.setDrawingCacheEnabled(false);
        activity.frameView.setDrawingCacheEnabled(false);
        // Hand the cropped bitmap back to the UI thread as message 3
        activity.cropHandler.obtainMessage(3, -1, -1, FaceCropActivity.croppedBitmap).sendToTarget();
    }
}
