// Stand-in for Google Mobile Ads: nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The ads SDK entry point.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
