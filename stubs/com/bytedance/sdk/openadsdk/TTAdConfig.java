/* Stand-in for the mediated network 13's config; its builder only keeps the app's controller. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        private TTCustomController mController;

        public Builder customController(TTCustomController controller) {
            mController = controller;
            return this;
        }

        @Override
        public String toString() {
            return "TTAdConfig.Builder{userPrivacyConfig=" + (mController == null ? null : mController.userPrivacyConfig()) + "}";
        }
    }
}
