/* Stand-in for the WindMill ad SDK's listener on each mediated network's start-up. */
package com.windmill.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int networkId, Object initConfigBuilder);

    void onNetworkInitSuccess(int networkId);

    void onNetworkInitFailed(int networkId, int errorCode, String errorMsg);
}
