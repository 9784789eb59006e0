/*
 * Shows one WindMill splash ad in a full-size layer added to the host's frame container, then
 * removes it again. Show saves the Activity window attributes and system UI flags, loads the ad
 * into the layer and arms a ten-second timeout. Failure callbacks, the close callback and the
 * timeout all lead into closeSplash. It destroys the ad, removes the layer, restores the saved
 * window state and makes any SurfaceView visible again. Its null checks make a repeated close
 * harmless, so a timeout firing after a normal close does nothing.
 */
package com.jalretro.ads.sxsigmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.lang.reflect.Method;

public class Splash implements WMSplashAdListener {

    private Activity mActivity;
    /**
     * Non-null from Show until closeSplash runs; the timeout uses it to tell whether the ad is
     * still open.
     */
    private WMSplashAd mSplashAD;

    private FrameLayout mContainer;
    private FrameLayout mSplashLayer;

    // 保存开屏广告显示之前的Activity窗口属性和状态
    private WindowManager.LayoutParams mSavedAttrs;
    /**
     * Meaningful only while mSavedAttrs is non-null; restoreWindowState applies both values, then
     * clears mSavedAttrs.
     */
    private int mSavedSystemUiVisibility;

    public void Show(final String splashID) {
        if (TextUtils.isEmpty(splashID)) {
            Log.i("SXADS", "SplashAd Show Fail: splashID is empty!");
            return;
        }
        final Activity activity = SXPluginSDK.GetActivity();
        final FrameLayout container = SXPluginSDK.GetFrameLayer();
        if (activity == null || container == null) {
            Log.i("SXADS", "SplashAd Show Fail: activity or container is null!");
            return;
        }
        mActivity = activity;
        // The window and views are touched only on the UI thread, so all setup runs inside this
        // Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer = container;
                // 保存窗口属性和状态
                saveWindowState();

                // The user ID is the singleton's cached client ID and may be an empty string.
                WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(splashID, SXSigmobSDK.SP().GetUserID(), null );
                mSplashAD = new WMSplashAd(activity, wmSplashAdRequest);
                mSplashAD.setSplashAdListener(Splash.this);

                // A dedicated layer lets closeSplash remove exactly the ad's views without
                // disturbing other children of the container.
                mSplashLayer = new FrameLayout(activity);
                mContainer.addView(mSplashLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mSplashAD.loadAdAndShow(mSplashLayer);

                // 开屏广告超时机制，10秒后仍未关闭则强制关闭
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a normal close mSplashAD is already null, so this does nothing.
                        // Otherwise it forces the close 10000 ms after the request was made.
                        if (mSplashAD != null) {
                            // 关闭开屏广告
                            Log.i("SXADS", "SplashAd close timeout, force close!");
                            closeSplash();
                        }
                    }
                }, 10000);
            }
        });
    }

    private void saveWindowState() {
        if (mActivity == null) return;
        try {
            Window window = mActivity.getWindow();
            mSavedAttrs = new WindowManager.LayoutParams();
            // copyFrom stores a separate snapshot, so later changes to the live window attributes
            // leave the saved values intact.
            mSavedAttrs.copyFrom(window.getAttributes());
            mSavedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
        } catch (Exception e) {
            Log.i("SXADS", "SplashAd saveWindowState error: " + e.getMessage());
        }
    }

    private void restoreWindowState() {
        if (mActivity == null || mSavedAttrs == null) return;
        try {
            Window window = mActivity.getWindow();
            window.setAttributes(mSavedAttrs);
            window.getDecorView().setSystemUiVisibility(mSavedSystemUiVisibility);
        } catch (Exception e) {
            Log.i("SXADS", "SplashAd restoreWindowState error: " + e.getMessage());
        }
        // Cleared even when restoring threw, so one save is applied at most once.
        mSavedAttrs = null;
    }

    // 关闭开屏广告后遍历Activity中的所有View，找到SurfaceView后执行其onResume()和setVisibility(View.VISIBLE)
    private void wakeUpGL() {
        if (mActivity == null) return;
        View view = mActivity.getWindow().getDecorView();
        wakeUpGLInternal(view);
    }

    /**
     * Depth-first walk of the view tree. Reflection finds a public no-argument onResume on a
     * SurfaceView subclass; if there is none, the call is skipped and the view is still made
     * visible.
     */
    private void wakeUpGLInternal(View view) {
        if (view instanceof SurfaceView) {
            try {
                Method onResume = view.getClass().getMethod("onResume");
                onResume.invoke(view);
            } catch (Throwable e) {
            }
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                wakeUpGLInternal(container.getChildAt(i));
            }
        }
    }

    private void closeSplash() {
        // Posted to the main looper so the teardown runs on the UI thread whichever thread calls
        // it. Every step checks for null first, so a second close finds nothing left to do.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSplashAD != null) {
                    mSplashAD.destroy();
                    mSplashAD = null;
                }

                if (mContainer != null) {
                    if (mSplashLayer != null) {
                        mContainer.removeView(mSplashLayer);
                        mSplashLayer = null;
                    }
                    mContainer = null;
                }
                restoreWindowState();
                wakeUpGL();
            }
        });
    }

    /**
     * 展示回调
     */
    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        Log.i("SXADS", "SplashAd Show");
    }

    /**
     * 展示失败
     */
    @Override
    public void onSplashAdFailToPresent(WindMillError windMillError, String s) {
        Log.i("SXADS", "SplashAd FailToPresent: " + windMillError.toString());
        // A failed presentation closes at once instead of waiting for the timeout.
        closeSplash();
    }

    /**
     * 物料加载成功缓存数据成功
     */
    @Override
    public void onSplashAdSuccessLoad(String s) {
        Log.i("SXADS", "SplashAd Loaded");
    }

    /**
     * 物料加载失败，失败回调
     */
    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
        Log.i("SXADS", "SplashAd Load Fail: " + windMillError.toString());
        // A failed load also closes at once, removing the empty layer and restoring the window.
        closeSplash();
    }

    /**
     * 点击回调
     */
    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        Log.i("SXADS", "SplashAd Click");
    }

    /**
     * 关闭回调
     */
    @Override
    public void onSplashClosed(AdInfo adInfo) {
        Log.i("SXADS", "SplashAd Close");
        closeSplash();
    }
}
