/*
 * Common base for the app's screens: it installs split-module support into each activity and shows
 * an interstitial ad on some launches.
 */
package com.velrenix.salwarkameez.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrenix.salwarkameez.suit.AdHelper;
import com.velrenix.salwarkameez.suit.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        // SplitCompat is installed once the base context is attached, so this runs after the super
        // call.
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Interstitial on every other activity launch
        if(AppUtils.launchCount%2 == 0) {
            AdHelper.showInterstitial(this, "");
        }
        // The counter is a static in AppUtils shared by all subclasses. Example: counts 0 and 2
        // show the ad and 1 and 3 skip it.
        AppUtils.launchCount = AppUtils.launchCount + 1;
    }
}
