// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall.model;

/**
 * Install session status values.
 */
public interface SplitInstallSessionStatus {
    int DOWNLOADING = 2;
    int INSTALLING = 4;
    int INSTALLED = 5;
    int FAILED = 6;
    int REQUIRES_USER_CONFIRMATION = 8;
}
