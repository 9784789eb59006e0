/*
 * Stand-in for the WindMill ad SDK's entry point (the real SDK is not served by any registry). It
 * starts no network: it logs what the app set, hands network 13 and 21 their config builders and
 * reports how start-up ended.
 */
package com.windmill.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;

import java.util.Map;

public class WindMillAd {
    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    static final String TAG = "WindMill";
    private static final WindMillAd INSTANCE = new WindMillAd();
    private WMNetworkInitListener mNetworkInitListener;
    private boolean mDebug;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        mNetworkInitListener = listener;
    }

    public void setDebugEnable(boolean debug) {
        mDebug = debug;
    }

    public void initCustomMap(Map<String, String> customMap) {
        Log.d(TAG, "initCustomMap " + customMap);
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config, WindMillAdInitListener listener) {
        WMCustomController controller = config.controller;
        Log.d(TAG, "startWithAppId appId=" + appId + " debug=" + mDebug
                + " androidId=" + controller.isCanUseAndroidId() + " appList=" + controller.isCanUseAppList());
        if (TextUtils.isEmpty(appId)) {
            listener.onInitFailed(600000, "appId is empty");
            return;
        }
        initNetwork(13, new TTAdConfig.Builder());
        initNetwork(21, new BDAdConfig.Builder());
        listener.onInitSuccess();
    }

    private void initNetwork(int networkId, Object builder) {
        if (mNetworkInitListener != null) {
            mNetworkInitListener.onNetworkInitBefore(networkId, builder);
            Log.d(TAG, "network " + networkId + " config: " + builder);
            mNetworkInitListener.onNetworkInitSuccess(networkId);
        }
    }
}
