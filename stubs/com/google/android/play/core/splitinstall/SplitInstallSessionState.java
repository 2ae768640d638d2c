// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall;

import android.app.PendingIntent;

import java.util.List;

/**
 * One install session's state as reported to the listeners.
 */
public class SplitInstallSessionState {

    private final List<String> moduleNames;
    private final int status;

    SplitInstallSessionState(List<String> moduleNames, int status) {
        this.moduleNames = moduleNames;
        this.status = status;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }

    /** One of the SplitInstallSessionStatus values. */
    public int status() {
        return status;
    }

    /** 0: no error (installs here do not fail). */
    public int errorCode() {
        return 0;
    }

    /** The confirmation screen; null, as no install here asks for one. */
    public PendingIntent resolutionIntent() {
        return null;
    }
}
