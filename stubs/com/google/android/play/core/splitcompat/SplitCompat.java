// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitcompat;

import android.content.Context;

/**
 * Makes installed modules reachable from an activity; they are part of the app here.
 */
public class SplitCompat {

    public static boolean installActivity(Context context) {
        return true;
    }
}
