// Stand-in for Google Mobile Ads: nothing is fetched or drawn.
package com.google.android.gms.ads;

/**
 * Ad events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
