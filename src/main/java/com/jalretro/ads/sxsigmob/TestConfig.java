/*
 * Holds fixed ad ID tables and returns the entry at index ADPlatform from each one. With
 * ADPlatform 2, BannerID returns an empty string and InterstitialID returns "INTERSTITIAL_ID_2".
 */
package com.jalretro.ads.sxsigmob;

public class TestConfig {
    /**
     * Shared index into every array; each array has seven entries, so only 0 to 6 are valid.
     */
    public static final int ADPlatform = 2;
    /**
     * Indexes 0 and 2 hold empty strings, so BannerID gives no banner ID for them.
     */
    public static final String [] BannerIDArr = new String[]{"","BANNER_ID_1","","BANNER_ID_3","BANNER_ID_4","BANNER_ID_5","BANNER_ID_6"};
    public static final String [] InterstitialIDArr = new String[]{"INTERSTITIAL_ID_0","INTERSTITIAL_ID_1","INTERSTITIAL_ID_2","INTERSTITIAL_ID_3","INTERSTITIAL_ID_4","INTERSTITIAL_ID_5",""};
    public static final String [] RewardVideoIDArr = new String[]{"REWARD_VIDEO_ID_0","REWARD_VIDEO_ID_1","REWARD_VIDEO_ID_2","REWARD_VIDEO_ID_3","REWARD_VIDEO_ID_4","REWARD_VIDEO_ID_5","REWARD_VIDEO_ID_6"};
    public static final String [] SplashIDArr = new String[]{"SPLASH_ID_0","SPLASH_ID_1","SPLASH_ID_2","SPLASH_ID_3","SPLASH_ID_4","SPLASH_ID_5","SPLASH_ID_6"};
    public static final String [] NativeIDArr = new String[]{"NATIVE_ID_0","NATIVE_ID_1","NATIVE_ID_2","NATIVE_ID_3","NATIVE_ID_4","NATIVE_ID_5",""};

    public static String BannerID(){
        return BannerIDArr[ADPlatform];
    }
    public static String InterstitialID(){
        return InterstitialIDArr[ADPlatform];
    }
    public static String RewardVideoID(){
        return RewardVideoIDArr[ADPlatform];
    }
    public static String SplashID(){
        return SplashIDArr[ADPlatform];
    }
    public static String NativeID(){
        return NativeIDArr[ADPlatform];
    }
}
