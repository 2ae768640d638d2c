/*
 * Requests the next interstitial as soon as the shown one closes, so a later
 * AdHelper.showInterstitial call can find one already loaded.
 */
package com.velrenix.salwarkameez.suit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class InterstitialReloadListener extends AdListener {
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdHelper.interstitial.loadAd(new AdRequest.Builder().build());
    }
}
