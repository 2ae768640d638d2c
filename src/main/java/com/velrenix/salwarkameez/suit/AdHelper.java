/*
 * Shows banner and interstitial ads through static helpers. A single interstitial is kept in a
 * package-visible static field that InterstitialReloadListener also reads to reload it after each
 * close. The first showInterstitial call only creates and loads it. Later calls show it if it has
 * loaded, or request it again otherwise.
 */
package com.velrenix.salwarkameez.suit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.velrenix.salwarkameez.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public abstract class AdHelper {

    static InterstitialAd interstitial;

    public static void showBanner(Context context, LinearLayout bottomContainer) {
        // With more than one child, the second child is hidden before the banner loads; both
        // branches expect the AdView at child 0.
        if (bottomContainer != null && bottomContainer.getChildCount() > 1) {
            bottomContainer.getChildAt(1).setVisibility(View.GONE);
            loadBanner((AdView) bottomContainer.getChildAt(0));
            return;
        } else {
            loadBanner((AdView) bottomContainer.getChildAt(0));
        }
    }

    private static void loadBanner(AdView adView) {
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial(Context context, String placement) {
        if (interstitial == null) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id));
            interstitial.setAdListener(new InterstitialReloadListener());
            interstitial.loadAd(new AdRequest.Builder().build());
            return;
        }
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
