// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall;

import android.content.Context;

/**
 * Refreshes the app's view of newly installed modules; nothing to refresh here.
 */
public class SplitInstallHelper {

    public static void updateAppInfo(Context context) {
    }
}
