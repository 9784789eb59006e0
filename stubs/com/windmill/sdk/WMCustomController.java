/* Stand-in for the WindMill ad SDK's privacy controller: what the SDK may read from the device. */
package com.windmill.sdk;

public abstract class WMCustomController {
    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseAppList();
}
