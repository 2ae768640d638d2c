// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The installer client. A fresh process has no module installed; startInstall reports
 * DOWNLOADING, INSTALLING and INSTALLED to the registered listeners on the main thread, and the
 * modules count as installed from INSTALLED on.
 */
public class SplitInstallManager {

    /** Modules installed in this process. */
    static final Set<String> installedModules = new HashSet<>();

    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    SplitInstallManager() {
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(installedModules);
    }

    public void startInstall(SplitInstallRequest request) {
        final List<String> modules = request.getModuleNames();
        post(modules, SplitInstallSessionStatus.DOWNLOADING);
        post(modules, SplitInstallSessionStatus.INSTALLING);
        post(modules, SplitInstallSessionStatus.INSTALLED);
    }

    private void post(final List<String> modules, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == SplitInstallSessionStatus.INSTALLED) {
                    installedModules.addAll(modules);
                }
                SplitInstallSessionState state = new SplitInstallSessionState(modules, status);
                for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                    listener.onStateUpdate(state);
                }
            }
        });
    }
}
