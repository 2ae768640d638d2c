/*
 * Dialog button handler that ends the crop screen: it dismisses the dialog, frees the input
 * bitmap, leaves the cropped result in ImageHolder's cache for the caller to pick up, and finishes
 * the activity with RESULT_OK.
 */
package com.fenlaro.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import app.bitmap.ImageHolder;

class CropConfirmListener implements DialogInterface.OnClickListener {

    final FaceCropActivity.CropHandler cropHandler;
    final Bitmap bitmap;
    final Bitmap resultBitmap;
    final FaceCropActivity activity;

    CropConfirmListener(
            FaceCropActivity.CropHandler handler,
            Bitmap bitmap,
            Bitmap resultBitmap,
            FaceCropActivity activity) {

        this.cropHandler = handler;
        this.bitmap = bitmap;
        this.resultBitmap = resultBitmap;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Only the input is freed; resultBitmap must stay alive because it is handed on next.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        ImageHolder.setCachedBitmap(resultBitmap);
        activity.setResult(FaceCropActivity.RESULT_OK);
        activity.finish();
    }
}
