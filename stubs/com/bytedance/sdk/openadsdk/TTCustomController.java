/* Stand-in for the mediated network 13's privacy controller. */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public abstract Map<String, Object> userPrivacyConfig();
}
