/*
 * Stand-in for the WindMill ad SDK's splash ad. It fetches nothing: it shows a placeholder, a solid
 * blue shape with the word "AD" and a "Skip" button, and reports taps as the real ad's callbacks.
 */
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private final Activity mActivity;
    private final String mPlacementId;
    private WMSplashAdListener mListener;
    private FrameLayout mAdView;

    public WMSplashAd(Activity activity, WMSplashAdRequest request) {
        mActivity = activity;
        mPlacementId = request.placementId;
    }

    public void setSplashAdListener(WMSplashAdListener listener) {
        mListener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        if (TextUtils.isEmpty(mPlacementId)) {
            mListener.onSplashAdFailToLoad(new WindMillError(600001, "placementId is empty"), mPlacementId);
            return;
        }
        TextView ad = new TextView(mActivity);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(30, 90, 200));
        ad.setOnClickListener(v -> mListener.onSplashAdClicked(new AdInfo()));
        Button skip = new Button(mActivity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> mListener.onSplashClosed(new AdInfo()));
        mAdView = new FrameLayout(mActivity);
        mAdView.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onSplashAdSuccessLoad(mPlacementId);
        mListener.onSplashAdSuccessPresent(new AdInfo());
    }

    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }
}
