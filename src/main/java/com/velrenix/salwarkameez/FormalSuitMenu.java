/*
 * Start screen activity: it loads an interstitial ad, requests permissions, wires its four buttons
 * to small listener classes, fetches remote config and fills a promo app grid. The photo path runs
 * from the start button's gallery/camera dialog to openGallery or openCamera. These start
 * activities for result with request codes 4 and 3, and onActivityResult then sends the chosen
 * image's Uri to the editor. cameraImagePath is the state shared between openCamera and that
 * result, and it survives recreation through the saved state bundle. The remote config fetch
 * completes in TaskCompleteListener, which calls back into showUpdateDialog.
 */
package com.velrenix.salwarkameez;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrenix.salwarkameez.activity.BaseActivity;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.velrenix.salwarkameez.suit.PermissionHelper;
import com.lanbetec.activity.ImageSelectAcivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import util.image.decode.BitmapDecoder;

import java.io.File;

public class FormalSuitMenu extends BaseActivity {

    public static final String TAG = "FormalSuitMenu";
    /**
     * Absolute path of the file the camera was told to write to; openCamera sets it and it is read
     * when request code 3 returns OK.
     */
    String cameraImagePath;
    /**
     * TaskCompleteListener and showUpdateDialog both read this, so it must be assigned before
     * initRemoteConfig runs.
     */
    FirebaseRemoteConfig remoteConfig;
    private int screenHeight;
    private int screenWidth;

    private InterstitialAd interstitialAd;

    /**
     * Exit/feedback dialog, built once in onCreate and toggled by onBackPressed.
     */
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formal_suit_menu);
        // A capture may still be running when the activity is recreated.
        if (savedInstanceState != null) cameraImagePath = savedInstanceState.getString("cameraImagePath");

        // The first interstitial is requested here, so one may be ready by the first back press.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        AppUtils.initialize(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Runtime permission requests exist only from API 23 (M); older versions grant manifest
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // to handle permissions
            PermissionHelper.requestPermissions(this, 1);
        }

        findViewById(R.id.btnStart)
                .setOnClickListener(new OpenGalleryDialogListener(this));
        findViewById(R.id.btnFolder)
                .setOnClickListener(new OpenFolderListener(this));
        findViewById(R.id.btnRateUs)
                .setOnClickListener(new RateUsListener(this));
        findViewById(R.id.btnShareApp)
                .setOnClickListener(new ShareAppListener(this));

        // Runs after remoteConfig is assigned above. The fetch completes later, so the update
        // dialog may appear at any later point.
        initRemoteConfig();

        AppUtils.loadAppList(this, new PromoListLoadListener(this));

        Builder builder = new Builder(this);

        builder.setTitle("Alert!");

        builder.setMessage(getResources().getString(R.string.backpressed_message));
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.exit_text, new ExitClickListener(this));

        builder.setNegativeButton(R.string.feedback_text, new FeedbackClickListener(this));

        // The dialog is only created here, not shown; the back button toggles it.
        alertDialog = builder.create();

        // Sends the launching intent through the same handling as any later one.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        String action = intent.getAction();

        String data = intent.getDataString();

        // Only a VIEW intent that carries data is handled; the last path segment of the data
        // string is taken, e.g. .../recipe/42 gives 42.
        if (android.content.Intent.ACTION_VIEW.equals(action) && data != null) {
            String recipeId =
                    data.substring(data.lastIndexOf("/") + 1);
            Uri contentUri =
                    Uri.parse("content://com.recipe_app/recipe/")
                            .buildUpon()
                            .appendPath(recipeId)
                            .build();
        }
    }

    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL expects an array, even for a single address.
        String aEmailList[] = {
                "support@mail.example"
        };

        intent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name)
                        + " "
                        + getResources().getString(R.string.email_subject));
        intent.setType("text/plain");
        intent.putExtra(
                Intent.EXTRA_TEXT,
                ""
                        + getResources().getString(R.string.email_msg));
        // A chooser lets the user pick any app that handles plain-text sends.
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.chooser_text)));
    }

    /**
     * Builds a fresh borderless dialog on each call; each option's listener dismisses it before
     * acting.
     */
    final void showGalleryCameraDialog() {
        final Dialog dialogGalleryCamera = new Dialog(FormalSuitMenu.this);
        dialogGalleryCamera.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogGalleryCamera.setContentView(R.layout.galler_camera_dailog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogGalleryCamera.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGalleryCamera.show();

        RelativeLayout galleryImage = (RelativeLayout) dialogGalleryCamera
                .findViewById(R.id.gallery_gallery_camera_dialog);
        galleryImage.setOnClickListener(new GalleryOptionClickListener(this, dialogGalleryCamera));
        RelativeLayout cameraImage = (RelativeLayout) dialogGalleryCamera
                .findViewById(R.id.camera_gallery_camera_dialog);
        cameraImage.setOnClickListener(new CameraOptionClickListener(this, dialogGalleryCamera));

    }

    final void openGallery() {
        Intent i = new Intent(this, ImageSelectAcivity.class);
        // Request code 4 marks a gallery pick in onActivityResult.
        startActivityForResult(i, 4);
    }


    public void openCamera() {
        try {
            String state = Environment.getExternalStorageState();
            // When external storage is not mounted, nothing is launched and no message is shown.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent cameraCaptureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                File file = BitmapDecoder.createImageFile();

                // onActivityResult does not read the returned intent for code 3, so the path must
                // be kept here.
                cameraImagePath = file.getAbsolutePath();
                cameraCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(cameraImagePath)));
                // Request code 3 marks a capture.
                startActivityForResult(cameraCaptureIntent, 3);
            }
        } catch (Exception e) {
            // Any exception here is only logged, so a failed start leaves the user on this screen
            // with no message.
            Log.d(TAG, "openCamera: " + e.getMessage());
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a capture that outlives the activity still finds
        // its target path.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:

                if (resultCode == RESULT_OK) {
                    Uri selectedUri = Uri.fromFile(new File(cameraImagePath));
                    Intent editorIntent = new Intent(FormalSuitMenu.this,
                            EditorActivity.class);
                    editorIntent.setData(selectedUri);
                    startActivity(editorIntent);

                } else {
                    // Any non-OK result, including a cancel, shows this toast.
                    Toast.makeText(FormalSuitMenu.this, "RESULT_OK_NAHI_HAI", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 4:

                if (resultCode == RESULT_OK) {
                    // A pick result that carries no data is ignored silently.
                    if (data != null && data.getData() != null) {
                        Uri selectedUri = data.getData();

                        Intent editorIntent = new Intent(FormalSuitMenu.this,
                                EditorActivity.class);
                        editorIntent.setData(selectedUri);
                        startActivity(editorIntent);
                    }
                }

                break;

            default:
                break;
        }

    }

    private void initRemoteConfig() {
        if (remoteConfig == null) {
            Toast.makeText(this, "Remote is Unavailable Right Now", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        FirebaseRemoteConfigSettings configSettings = builder.build();


        remoteConfig.setConfigSettings(configSettings);

        // In seconds: cached values younger than an hour are reused instead of being fetched
        // again.
        long cacheExpiration = 3600;
        // Developer mode was just set off, so this reads false and 3600 stays; 10 applies only if
        // that setting is turned on.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 10;
        }

        Task<Void> task = remoteConfig.fetch(cacheExpiration);
        // A failed fetch fires both listeners, so a failure produces two toasts.
        task.addOnCompleteListener(new TaskCompleteListener(this));
        task.addOnFailureListener(new ExceptionToastListener(this));
    }

    final void showUpdateDialog() {

        // Reads the active value, which is the just-activated fetch on success and earlier or
        // default values otherwise; false means no dialog appears.
        if (remoteConfig.getBoolean("isupdateavailable")) {
            Builder b = new Builder(this);
            b.setTitle("App Update Notification");
            b.setMessage("Please Update the app for better experience...");
            // The dialog is not cancelable, so the user must pick Update or No.
            b.setCancelable(false);

            b.setPositiveButton("Update", new UpdateClickListener(this));

            b.setNegativeButton("No", new DismissClickListener(this));
            AlertDialog dialog = b.create();
            dialog.show();

        }


    }

    /**
     * Shows the interstitial when one is loaded, else loads the next, and toggles the exit dialog.
     * super.onBackPressed runs only when no exit dialog exists.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else
            interstitialAd.loadAd(new AdRequest.Builder().build());


        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
            else
                alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
