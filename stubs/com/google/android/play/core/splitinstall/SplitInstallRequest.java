// Stand-in for Play Feature Delivery: the feature module already ships inside the app.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules one install asks for.
 */
public class SplitInstallRequest {

    private final List<String> moduleNames;

    private SplitInstallRequest(List<String> moduleNames) {
        this.moduleNames = moduleNames;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }

    public static class Builder {
        private final List<String> moduleNames = new ArrayList<>();

        private Builder() {
        }

        public Builder addModule(String moduleName) {
            moduleNames.add(moduleName);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(new ArrayList<>(moduleNames));
        }
    }
}
