// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall;

import android.content.Context;

/**
 * Makes the installer client.
 */
public class SplitInstallManagerFactory {

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager();
    }
}
