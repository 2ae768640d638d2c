/*
 * Runs the main editing screen around a SuitView, with a bottom menu panel and top-bar buttons. On
 * start it loads the first suit from the bundled assets and, if the launching intent carries a
 * URI, loads that image on a background thread. Crop, filter and camera screens are started for a
 * result under request codes 1, 3, 0 and 4. Bitmaps travel to and from those screens through
 * static holders, and onActivityResult puts the returned bitmap back into the SuitView. The filter
 * screen lives in an on-demand module that is installed through SplitInstallManager, whose
 * listener is active only between onResume and onPause. Overlay fragments all share the tag
 * "text", which is how the back button finds and closes whichever one is open.
 */
package com.velrenix.salwarkameez.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.bitmap.ImageHolder;
import app.crop.CroppedBitmapHolder;
import util.image.decode.BitmapDecoder;

import com.cutpaste.activity.FreeHandCropActivity;
import com.fenlaro.activity.FaceCropActivity;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.BitmapHolder;
import com.velrenix.salwarkameez.suit.SuitFragment;
import com.lanbetec.activity.GalleryFragment;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zendebex.BackGroundPanel;
import com.zendebex.BottomPanel;
import com.elrivik.StickerFragment;
import com.elrivik.StickerState;
import com.elrivik.TextEditorFragment;
import com.view.SuitView;

import java.io.File;
import java.io.IOException;

public class EditorActivity extends BaseActivity {
    /**
     * Shared with the bottom panel. Its inputBitmap is the image handed to the crop screens.
     */
    SuitView suitView;
    /**
     * Recycled in onDestroy, but only when it is non-null and not already recycled.
     */
    Bitmap previewBitmap;
    // bottom panel reference
    private BottomPanel bottomPanel;
    // top bar references
    private ImageButton applyButton;
    private ImageButton resetButton;
    private ImageButton saveButton;
    ProgressDialog progressDialog;
    private Dialog exitDialog;
    private SplitInstallManager splitInstallManager;

    //callback  when activity created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        // Created before any lifecycle callback that uses it; onResume, onPause and
        // openFilterOrInstall all dereference it without a null check.
        splitInstallManager = SplitInstallManagerFactory.create(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        /**
         * Init panels
         **/
        // init bottom panel for holding menu items
        bottomPanel = findViewById(R.id.panel_bottommenu);
        // init suit view for suit
        suitView = findViewById(R.id.suitView);
        // The bottom panel's menu actions operate on this same SuitView instance, so the view must
        // be looked up before this call.
        bottomPanel.setSuitView(suitView);

        // Top bar/Action bar elements init
        applyButton = findViewById(R.id.ib_col_flipX);
        // The apply button starts hidden, although its click listener is still attached.
        applyButton.setVisibility(View.INVISIBLE);
        applyButton.setOnClickListener(new ApplyClickListener(this));
        resetButton = findViewById(R.id.ib_col_flipY);
        resetButton.setOnClickListener(new ResetClickListener(this));

        saveButton = findViewById(R.id.ib_col_save);
        saveButton.setOnClickListener(new SaveClickListener(this));

        /**
         * Check incoming intent from other app
         * - Incoming image would be loaded in canvas
         * **/
        if (getIntent() != null && getIntent().getData() != null) {
            // put incoming image on suit view
            loadImageInBackground(getIntent().getData());
        }
        // Runs right after the background image load is started, so the default suit loads in
        // parallel with the incoming image rather than after it.
        loadDefaultSuit();

        //creating exit dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The exit dialog is built once here and reused; onBackPressed only shows or dismisses it.
        builder.setTitle("Alert!");
        builder.setMessage("Are you sure to go back?");
        builder.setCancelable(true);
        builder.setNegativeButton("No", new DismissDialogListener(this));
        builder.setPositiveButton("Yes", new FinishDialogListener(this));
        exitDialog = builder.create();

    }

    /**
     * A single instance is kept so that the object unregistered in onPause is the same one
     * registered in onResume.
     */
    private Listener installListener = new Listener();

    class Listener implements SplitInstallStateUpdatedListener {

        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            // Every module in the session gets its own toast, and all modules in one update share
            // the same status.
            for (String moduleName : state.moduleNames()) {
                switch (state.status()) {
                    case SplitInstallSessionStatus.DOWNLOADING:
                        Toast.makeText(EditorActivity.this, "Downloading Plugin:" + moduleName, Toast.LENGTH_SHORT).show();
                        break;
                    case SplitInstallSessionStatus.INSTALLING:
                        Toast.makeText(EditorActivity.this, "Downloading Plugin:" + moduleName, Toast.LENGTH_SHORT).show();
                        break;
                    case SplitInstallSessionStatus.INSTALLED:
                        // On API 26 and above the app info is refreshed so that the newly
                        // installed split can be used in the running process.
                        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                            Log.d("install_test", String.valueOf(Build.VERSION.SDK_INT));
                            SplitInstallHelper.updateAppInfo(getApplicationContext());
                        }
                        Toast.makeText(EditorActivity.this, "Installed :" + moduleName, Toast.LENGTH_SHORT).show();
                        // Once the install completes, the filter screen opens directly, just as
                        // when the module was already present.
                        openFilterActivity();
                        break;
                    case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                        try {
                            // Launches the Play confirmation screen from the session's resolution
                            // intent. startIntentSender returns no result, so nothing reaches
                            // onActivityResult here.
                            startIntentSender(state.resolutionIntent().getIntentSender(), null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SplitInstallSessionStatus.FAILED:
                        Log.e("EditorActivity", "Error " + state.errorCode() + " for module " + moduleName);
                        Toast.makeText(EditorActivity.this, "Error On Installing Plugin:" + moduleName, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Install updates are heard only while the activity is in the foreground. An install that
        // finishes while the activity is paused will not trigger the toast or open the filter
        // screen.
        splitInstallManager.registerListener(installListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Make sure to dispose of the listener once it's no longer needed.
        splitInstallManager.unregisterListener(installListener);
        super.onPause();
    }


    private void loadImageInBackground(Uri imageUri) {

        // A plain thread with no handle kept, so it cannot be cancelled if the activity is
        // destroyed first.
        Thread imageLoad = new Thread(new LoadImageRunnable(this, imageUri));
        imageLoad.start();
    }

    /**
     * load default suit
     **/
    private void loadDefaultSuit() {

        try {
            // Takes the first name the asset manager lists under "suits". The folder must hold at
            // least one entry, because only an IOException is caught here.
            String assetName = getAssets().list("suits")[0];

            suitView.loadSuit("suits/" + assetName);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom Panel UI functionality
     **/
    public void startCropActivity(Class<?> activityClass) {
        // Bitmaps go through static holders instead of the intent: CroppedBitmapHolder for request
        // code 1 and ImageHolder for request code 3. Any other class is ignored.
        if (activityClass == FreeHandCropActivity.class) {
            CroppedBitmapHolder.setBitmap(suitView.inputBitmap);
            startActivityForResult(new Intent(this, activityClass), 1);
        } else if (activityClass == FaceCropActivity.class) {
            ImageHolder.setCachedBitmap(suitView.inputBitmap);
            startActivityForResult(new Intent(this, activityClass), 3);
        }

    }

    public void openFilterOrInstall() {
        // If the "filter_salwarkameej" module is already installed, the filter screen opens now.
        // Otherwise an install is requested, and the screen opens later from the listener's
        // INSTALLED case.
        if (splitInstallManager.getInstalledModules().contains("filter_salwarkameej")) {
            openFilterActivity();
        } else {
            SplitInstallRequest.Builder request = SplitInstallRequest.newBuilder();
            request.addModule("filter_salwarkameej");
            splitInstallManager.startInstall(request.build());
        }
    }

    private void openFilterActivity() {
        // Started by class-name string under request code 0, the code that onActivityResult reads
        // back as the filter result.
        startActivityForResult(new Intent().setClassName(getPackageName(), "com.filter.salwarkameej.activity.FilterActivity"), 0);
    }

    /**
     * Intercepts the back button
     */
    @Override
    public void onBackPressed() {

        //remove sticker state
        StickerState.reset();

        // check any fragment view open
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        // Every overlay fragment is added with the tag "text", so this catches whichever one is
        // open. The top bar is shown again because the text, suit and gallery fragments hide it.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
            return;
        }

        // The exit dialog toggles only when handleBack returns false, that is when no sub-panel was
        // open. A back press while the dialog is showing dismisses it.
        if (!bottomPanel.handleBack()) {
            // if not any fragment view open pop exit dialog
            if (exitDialog != null) {
                // Pressing back again while the dialog is up closes it instead of finishing the
                // activity.
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                } else {
                    exitDialog.show();
                }
            }
        }
    }

    //open an alert for unlock stickers
    public void showUnlockDialog(boolean isRateOption, StickerFragment.UnlockListener listener) {
        // A new dialog is built on each call. The positive button passes isRateOption and the
        // unlock listener on to ShareDialogListener.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(EditorActivity.this);

        if (isRateOption) {
            builder1.setTitle(R.string.rate_request_text);
            builder1.setMessage(R.string.rate_request_message);
        } else {
            builder1.setTitle(R.string.share_request_text);
            builder1.setMessage(R.string.share_request_message);
        }

        builder1.setCancelable(true);

        builder1.setPositiveButton(
                R.string.yes_text,
                new ShareDialogListener(this, isRateOption, listener));

        builder1.setNegativeButton(
                R.string.no_text,
                new CancelDialogListener(this));

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Responsible for ON ACTIVITY RESULTS
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 4 is the camera, 3 is face crop, 1 is free-hand crop and 0 is the filter
        // module. Any other code is ignored.
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    // Reads the path stored by openCamera, so the camera image must have been
                    // started from openCamera for this file to exist.
                    Uri imgUri = Uri.fromFile(new File(cameraImagePath));
                    if (cameraListener != null) {
                        cameraListener.onCameraClicked(imgUri);
                    }
                } else {
                    Toast.makeText(this, "RESULT_OK_NAHI_HAI", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                //FACE CROP ACTIVITY RESULT

                if (resultCode == RESULT_OK)
                //set cropped image into suit view

                {
                    // The face crop screen returns its bitmap through the same ImageHolder cache
                    // that startCropActivity filled.
                    Bitmap result = ImageHolder.getCachedBitmap();
                    suitView.setSuitInputBitmap(result);
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                //FREE HAND CROP ACTIVITY RESULT

                if (resultCode == RESULT_OK) {
                    //get cropped image from freehand crop activity
                    Bitmap result = CroppedBitmapHolder.getBitmap();
                    //set cropped image into suit view;
                    suitView.setSuitInputBitmap(result);
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            case 0:
                //FILTER ACTIVITY RESULT
                if (resultCode == RESULT_OK) {
                    //get filtered image from filter activity
                    Bitmap result = BitmapHolder.getInstance().detachBitmap(true, true);
                    //set filtered image into suit view;
                    suitView.setSuitInputBitmap(result);
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    /**
     * TO open sticker fragment
     */
    public void showStickersFragment() {
        // Unlike the text, suit and gallery fragments, the sticker fragment leaves the top bar
        // visible.
        getSupportFragmentManager().beginTransaction().add(R.id.rel_content, new StickerFragment(), "text").commit();
    }

    /***
     * TO open text fragment
     */
    public void showTextFragment() {
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().add(R.id.rel_content, new TextEditorFragment(), "text").commit();
    }

    /***
     * TO open Suit fragment
     */
    public void showSuitFragment() {
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
        getSupportFragmentManager().
                beginTransaction().add(R.id.rel_content, SuitFragment.newInstance(new SuitSelectForwarder(this)), "text").commit();
    }

    public void showGalleryFragment(GalleryFragment.OnGalleryFinishListener listener) {
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);

        getSupportFragmentManager().
                beginTransaction().add(R.id.rel_content, GalleryFragment.newInstance(listener), "text").commit();
    }

    /***
     * TO open device camera
     */
    String cameraImagePath;
    private BackGroundPanel.OnCameraClickedListener cameraListener;

    public void openCamera(BackGroundPanel.OnCameraClickedListener listener) {
        // The listener is stored even when the camera is not started, for example when storage is
        // not mounted.
        this.cameraListener = listener;
        try {
            // The capture intent is only sent while external storage is mounted; otherwise this
            // method does nothing further.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File f = BitmapDecoder.createImageFile();
                cameraImagePath = f.getAbsolutePath();
                // The camera writes the full-size photo to this file URI, and request code 4 later
                // reads it from cameraImagePath.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                startActivityForResult(captureIntent, 4);
            }
        } catch (Exception e) {
            Log.d("EditorActivity", "openCamera: " + e.getMessage());
        }
    }

    /***
     * Lazy Suits Loaded from firebase
     *
     * @param url
     */
    void loadSuitFromFirebase(String url) {
        // A null path is ignored, so no storage request is made.
        if (url == null) return;
        // Get a reference to the storage root
        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference storageRef = storage.getReferenceFromUrl(getResources().getString(R.string.firebase_url));

        try {
            // Resolves the path against the root from R.string.firebase_url and downloads at most
            // 1 MiB (1 * 1024 * 1024 bytes). The bytes go to ImageBytesCallback and errors go to
            // EditorErrorListener.
            storageRef.child(url).getBytes(1 * 1024 * 1024).addOnSuccessListener(new ImageBytesCallback(this))
                    .addOnFailureListener(new EditorErrorListener(this));
        } catch (Exception e) {
            Toast.makeText(this, "Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        recycleBitmap(previewBitmap);
        // Requests a collection after recycling; the runtime may ignore the request.
        System.gc();
        super.onDestroy();
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Prevents recycling a null bitmap or recycling one twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
