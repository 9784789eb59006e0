/* Stand-in for the mediated network 21's config; its builder only keeps the app's extra params. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    public static class Builder {
        private final Map<String, String> mExtraParams = new HashMap<>();

        public Builder putExtraParam(String key, String value) {
            mExtraParams.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return "BDAdConfig.Builder{extraParams=" + mExtraParams + "}";
        }
    }
}
