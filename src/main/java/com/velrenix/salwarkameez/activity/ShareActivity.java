/*
 * Final screen of the save flow. It shows the saved image named by the IMG_PATH extra and loads a
 * grid of promoted apps through AppUtils. It also offers a general share chooser, intents aimed at
 * the Facebook, WhatsApp and Instagram packages, and a feedback email. The path is kept as
 * imageUri, and each share method rebuilds a file URI from that text before sending. If the extra
 * is absent, imageUri stays null and every share tap shows "Unable to load Image" instead. A
 * banner ad fills adContainer.
 */
package com.velrenix.salwarkameez.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AdHelper;
import com.velrenix.salwarkameez.suit.AppUtils;

import java.io.File;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the raw IMG_PATH text parsed as a Uri. Its toString returns that same text, which the
     * share methods wrap with Uri.fromFile.
     */
    private Uri imageUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);
        AppUtils.initialize(this);

        Intent intent = getIntent();
        String path = intent.getStringExtra("IMG_PATH");
        if (path != null) {
            TextView pathText = findViewById(R.id.savedpath_shareactivity);
            ImageView imgView = findViewById(R.id.savedImageViewshareactivity);
            if (path == null) {
                Toast.makeText(ShareActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            } else {
                imageUri = Uri.parse(path);
                imgView.setImageURI(imageUri);
                pathText.setText("" + imageUri.toString());
            }
        }

        // The list is delivered to AppListLoadedListener, which fills the promo grid. An exception
        // from starting the load is swallowed so the share buttons below are still wired up.
        try {
            AppUtils.loadAppList(this, new AppListLoadedListener(this));
        } catch (Exception e) {
        }

        RelativeLayout fbshare = this.findViewById(R.id.facebookshare);
        fbshare.setOnClickListener(this);
        RelativeLayout wpshare = this.findViewById(R.id.whatsappshare);
        wpshare.setOnClickListener(this);
        RelativeLayout instagramshare = this.findViewById(R.id.instagram);
        instagramshare.setOnClickListener(this);
        RelativeLayout allshare = this.findViewById(R.id.allshare);
        allshare.setOnClickListener(this);

        // The feedback view uses its own listener rather than the onClick switch below.
        View feed = this.findViewById(R.id.feedback);
        feed.setOnClickListener(new FeedbackClickListener(this));

        doNothing();
        LinearLayout banner = findViewById(R.id.adContainer);
        AdHelper.showBanner(ShareActivity.this, banner);
    }

    /**
     * Builds a plain-text email whose subject joins the app name and the email_subject string and
     * whose body is email_msg. It is opened through a chooser titled with chooser_text.
     */
    public void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + this.getResources().getString(R.string.app_name) + " " + this.getResources().getString(R.string.email_subject));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "" + this.getResources().getString(R.string.email_msg));
        this.startActivity(Intent.createChooser(emailIntent, this.getResources().getString(R.string.chooser_text)));
    }

    /**
     * Dispatches the four share rows by view id; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allshare:
                shareImage();
                break;
            case R.id.facebookshare:
                shareToFacebook();
                break;
            case R.id.whatsappshare:
                shareToWhatsapp();
                break;
            case R.id.instagram:
                shareToInstagram();
                break;
        }
    }

    /**
     * Attaches the image as a file URI, with the app name as subject and a Play Store link to this
     * package as text. The user picks a target through a chooser.
     */
    protected void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");

        String value = "" + getResources().getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, value);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (imageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else {
            Toast.makeText(ShareActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The package check comes first, so a missing app gets its own toast even when no image path
     * was given.
     */
    private void shareToInstagram() {
        if (isInstagramInstalled()) {
            Intent instagramIntent = new Intent(Intent.ACTION_SEND);
            instagramIntent.setType("image/*");
            if (imageUri == null) {
                Toast.makeText(ShareActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
            instagramIntent.setPackage("com.instagram.android");
            startActivity(instagramIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that becomes
     * false.
     */
    private boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks through activities accepting an image/jpg ACTION_SEND and pins the intent to the first
     * whose lower-cased package name starts with com.facebook.katana.
     */
    private void shareToFacebook() {
        Intent fbShareIntent = new Intent(Intent.ACTION_SEND);
        fbShareIntent.setType("image/jpg");
        boolean isAppInstalled = false;
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(fbShareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo ri : resInfo) {
                if (ri.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    fbShareIntent.setPackage(ri.activityInfo.packageName);
                    isAppInstalled = true;
                    break;
                }
            }
        }

        // Example: with no matching package, the not-installed toast shows and the imageUri check
        // is skipped.
        if (isAppInstalled) {
            if (imageUri == null) {
                Toast.makeText(ShareActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            fbShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
            startActivity(fbShareIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the saved file's URI, as the other share paths do. A missing WhatsApp surfaces as
     * ActivityNotFoundException.
     */
    private void shareToWhatsapp() {
        if (imageUri == null) {
            Toast.makeText(ShareActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
        sendIntent.setType("image/jpeg");
        // Grants the receiving app read access to the URI carried in the intent.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ShareActivity.this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For request code 1, any result other than RESULT_OK shows a short toast and closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through with only the super call.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Cancled Editing...", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void doNothing() {
    }
}
