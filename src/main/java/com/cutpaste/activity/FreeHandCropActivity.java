package com.cutpaste.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import app.crop.CroppedBitmapHolder;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.BaseActivity;

/**
 * Freehand crop screen: the finger draws an outline over the bitmap from CroppedBitmapHolder, and
 * Done puts the outlined part back in the holder and returns RESULT_OK.
 */
public class FreeHandCropActivity extends BaseActivity {
    private FreeHandView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freehand_crop_activity);
        cropView = findViewById(R.id.freehand_view);
        cropView.setBitmap(CroppedBitmapHolder.getBitmap());
        findViewById(R.id.freehand_done).setOnClickListener(new DoneClickListener(this));
    }

    void done() {
        Bitmap result = cropView.cut();
        if (result == null) {
            Toast.makeText(this, "Draw around the part to keep", Toast.LENGTH_SHORT).show();
            return;
        }
        CroppedBitmapHolder.setBitmap(result);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
