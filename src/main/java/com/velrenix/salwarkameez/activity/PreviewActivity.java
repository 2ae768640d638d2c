/*
 * Shows one image from a file path passed as the IMG_PATH extra and offers four ways to share it:
 * a general chooser, or intents aimed at the Facebook, WhatsApp and Instagram packages. onCreate
 * sets imageUri only when the file decodes. Each share method checks imageUri, so after a failed
 * decode every share tap shows "Unable to load Image" instead. A banner ad is placed in the
 * adContainer layout.
 */
package com.velrenix.salwarkameez.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AdHelper;

import java.io.File;
import java.util.List;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Decoded from IMG_PATH and used only for display in imgImage.
     */
    private Bitmap previewBitmap;
    /**
     * A file URI for IMG_PATH, set only after a successful decode; null means there is nothing to
     * share.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        String path = getIntent().getStringExtra("IMG_PATH");
        // Decoding the whole file doubles as a readability check before any sharing is allowed.
        previewBitmap = BitmapFactory.decodeFile(path);

        ImageView imgView = findViewById(R.id.imgImage);
        if (previewBitmap != null) {
            imageUri = Uri.fromFile(new File(path));
            imgView.setImageBitmap(previewBitmap);
        } else {
            Toast.makeText(PreviewActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }

        // All four share rows route to onClick, which dispatches on the view id.
        RelativeLayout fbshare =  this.findViewById(R.id.facebookshare);
        fbshare.setOnClickListener(this);
        RelativeLayout wpshare =  this.findViewById(R.id.whatsappshare);
        wpshare.setOnClickListener(this);
        RelativeLayout instagramshare =  this.findViewById(R.id.instagram);
        instagramshare.setOnClickListener(this);
        RelativeLayout allshare =  this.findViewById(R.id.allshare);
        allshare.setOnClickListener(this);
        LinearLayout banner  = findViewById(R.id.adContainer);
        AdHelper.showBanner(PreviewActivity.this,banner);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
     * Sends the image with the app name as subject and a Play Store link to this package as text.
     * It goes through a system chooser so the user picks the target.
     */
    protected void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");

        String value = "" + getResources().getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, value);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (imageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else {
            Toast.makeText(PreviewActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The package is checked first, so a missing app gets its own toast even when the image failed
     * to load. The intent is then pinned to that package.
     */
    private void shareToInstagram() {
        if (isInstagramInstalled()) {
            Intent instagramIntent = new Intent(Intent.ACTION_SEND);
            instagramIntent.setType("image/*");
            if (imageUri == null) {
                Toast.makeText(PreviewActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            instagramIntent.setPackage("com.instagram.android");
            startActivity(instagramIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that is turned into false.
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
     * Finds the Facebook app by listing activities that accept an image/jpg ACTION_SEND. The first
     * one whose lower-cased package name starts with com.facebook.katana is taken, and its package
     * is set on the intent.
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

        // Example: if no match is found, the not-installed toast shows and the image check is
        // never reached.
        if (isAppInstalled) {
            if (imageUri == null) {
                Toast.makeText(PreviewActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            fbShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(fbShareIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other targets, presence is not checked in advance; a missing package surfaces as
     * ActivityNotFoundException from startActivity.
     */
    private void shareToWhatsapp() {
        if (imageUri == null) {
            Toast.makeText(PreviewActivity.this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sendIntent.setType("image/jpeg");
        // Grants the receiving app read access to the URI carried in the intent.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(PreviewActivity.this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
        }
    }
}
