/* Stand-in for the WindMill ad SDK's start-up config: it carries the app's custom controller. */
package com.windmill.sdk;

public class WMAdConfig {
    WMCustomController controller;

    public static class Builder {
        private final WMAdConfig mConfig = new WMAdConfig();

        public Builder customController(WMCustomController controller) {
            mConfig.controller = controller;
            return this;
        }

        public WMAdConfig build() {
            return mConfig;
        }
    }
}
