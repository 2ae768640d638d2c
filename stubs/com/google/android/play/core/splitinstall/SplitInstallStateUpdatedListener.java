// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall;

/**
 * Receives install session updates on the main thread.
 */
public interface SplitInstallStateUpdatedListener {

    void onStateUpdate(SplitInstallSessionState state);
}
