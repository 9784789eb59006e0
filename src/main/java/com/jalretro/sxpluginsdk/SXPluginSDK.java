/*
 * The plug-in host. The activity hands it its own objects and lifecycle; it starts the ad plug-in,
 * keeps the registered SDKs by ID and the user agreement listeners, and answers the game's
 * script (AgreeUserAgreement, IsPermission).
 */
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

import com.jalretro.ads.sxsigmob.SXSigmobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SXPluginSDK {
    private static final String TAG = "SXPluginSDK";

    private static Activity m_Activity;
    private static Application m_Application;
    private static FrameLayout m_FrameLayout;
    private static final Map<Integer, SXInterfaceSDK> m_SDKMap = new HashMap<>();
    private static final List<ISXUserAgreement> m_UserAgreements = new ArrayList<>();

    public static void ActivityOnCreate(Activity activity, FrameLayout frameLayout) {
        m_Activity = activity;
        m_Application = activity.getApplication();
        m_FrameLayout = frameLayout;
        SXSigmobSDK.ActivityOnCreate();
    }

    public static Activity GetActivity() {
        return m_Activity;
    }

    public static Application GetApplication() {
        return m_Application;
    }

    public static FrameLayout GetFrameLayer() {
        return m_FrameLayout;
    }

    /**
     * The application's info with its manifest meta-data.
     */
    public static ApplicationInfo GetAppInfo() {
        try {
            return m_Application.getPackageManager().getApplicationInfo(m_Application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "GetAppInfo error: " + e);
            return null;
        }
    }

    public static void RegisterSXInterfaceSDK(SXInterfaceSDK sdk) {
        m_SDKMap.put(sdk.GetSDKID(), sdk);
    }

    /**
     * Drops the SDK with this ID, and its user agreement listener if it registered one.
     */
    public static void RemoveSXInterfaceSDK(int id) {
        m_UserAgreements.remove(m_SDKMap.remove(id));
    }

    public static boolean IsPermission(int id) {
        SXInterfaceSDK sdk = m_SDKMap.get(id);
        return sdk != null && sdk.IsPermission();
    }

    public static void RegisterISXUserAgreement(ISXUserAgreement listener) {
        m_UserAgreements.add(listener);
    }

    /**
     * Called by the game's script when the user accepts the agreement.
     */
    public static void AgreeUserAgreement() {
        Log.d(TAG, "AgreeUserAgreement");
        for (ISXUserAgreement listener : new ArrayList<>(m_UserAgreements)) {
            listener.onAgreeUserAgreement();
        }
    }

    public static void onActivityStart() {
        Log.d(TAG, "onActivityStart");
    }

    public static void onActivityResume() {
        Log.d(TAG, "onActivityResume");
    }

    public static void onActivityPause() {
        Log.d(TAG, "onActivityPause");
    }

    public static void onActivityStop() {
        Log.d(TAG, "onActivityStop");
    }

    public static void onActivityDestroy() {
        Log.d(TAG, "onActivityDestroy");
        m_Activity = null;
        m_FrameLayout = null;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onActivityNewIntent(Intent intent) {
        Log.d(TAG, "onActivityNewIntent " + intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public static void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onActivityRequestPermissionsResult " + requestCode);
    }

    /**
     * Whether the host consumed the back press; no plug-in here takes it.
     */
    public static boolean onActivityBackPressed() {
        Log.d(TAG, "onActivityBackPressed");
        return false;
    }
}
