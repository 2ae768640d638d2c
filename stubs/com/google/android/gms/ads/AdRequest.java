// Stand-in for Google Mobile Ads: nothing is fetched or drawn.
package com.google.android.gms.ads;

/**
 * A request for one ad.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
