// Stand-in for Firebase Remote Config: fetches values from a local JSON file.
package com.google.firebase.remoteconfig;

/**
 * The state of the config service, here only its settings.
 */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
