/*
 * Checks the Sigmob ad plug-in through a launched app. The consent status stored in shared
 * preferences decides whether WindMill starts at launch or waits for
 * SXPluginSDK.AgreeUserAgreement. The outcome is read from three places: the WindMill stub's log,
 * the listeners passed to AddAds, and the Skip button inside the host frame. Every test begins
 * from a new plug-in instance, because the base class's newProcess runs before each one.
 */
package com.jalretro.ads.sxsigmob;

import static org.junit.Assert.*;

import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.cocos2dx.javascript.AppTest;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SXSigmobSDKTest extends AppTest {
    /**
     * Names reported by the ad listeners given to AddAds; one test sorts them, so only which names
     * arrive is checked, not their order.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * A splash counts as open when a view with the text "Skip" is inside the host frame; that is
     * the button the splash stub adds.
     */
    private boolean splashShown() {
        return viewWithText(SXPluginSDK.GetFrameLayer(), "Skip") != null;
    }

    @Test
    public void firstLaunchWaitsForTheAgreement() {
        // With no consent stored, launching must not start WindMill: permission stays false and
        // nothing is logged under WindMill.
        launch();
        assertFalse(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        assertEquals("", log("WindMill"));
    }

    @Test
    public void acceptanceStartsWindMillOnceAndLoadsTheAds() {
        // The second "banner" listener replaces the first, so "replaced" must never be told. A
        // second acceptance must not start WindMill again, so the log holds exactly one
        // initCustomMap and one startWithAppId line.
        launch();
        SXSigmobSDK.m_Instance.AddAds("banner", () -> told.add("replaced"));
        SXSigmobSDK.m_Instance.AddAds("banner", () -> told.add("banner"));
        SXSigmobSDK.m_Instance.AddAds("video", () -> told.add("video"));
        SXPluginSDK.AgreeUserAgreement();
        SXPluginSDK.AgreeUserAgreement();
        // Lines for each network's config are stripped first, because another test covers them.
        assertEquals("initCustomMap {channel=jalretro}\nstartWithAppId appId=30001 debug=false androidId=false appList=false\n",
                log("WindMill").replaceAll("network .*\n", ""));
        assertEquals(Arrays.asList("banner", "video"), told.stream().sorted().toList());
        assertTrue(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        // Accepting the agreement stores status 2, and the splash is still not shown on this first
        // accepted launch.
        assertEquals(2, storedConsent());
        assertFalse(splashShown());
    }

    @Test
    public void storedConsentStartsAtOnceAndShowsTheSplashFromTheSecondLaunch() {
        // A stored status of 1 starts WindMill at launch and is raised to 2. The splash first
        // appears on the launch after that, once newProcess has cleared the plug-in.
        consent(1);
        launch();
        assertTrue(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        assertEquals(2, storedConsent());
        assertFalse(splashShown());
        newProcess();
        launch();
        assertTrue(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        assertTrue(splashShown());
    }

    @Test
    public void networksGetTheirPrivacySettings() {
        consent(2);
        launch();
        // Both networks the stub starts (13 and 21) must have received the privacy settings on
        // their config builders before they start.
        assertTrue(log("WindMill").contains("network 13 config: TTAdConfig.Builder{userPrivacyConfig={mcod=0}}\n"
                + "network 21 config: BDAdConfig.Builder{extraParams={pk_change_rc=false, mi_market_rc=false}}"));
    }

    @Test
    public void failedInitLoadsNothing() {
        // With this app ID meta-data value, start-up fails. The failure is logged under SXADS,
        // permission stays false, and ads added earlier are never told to load.
        meta("SigmobADS_App_ID", "key");
        launch();
        SXSigmobSDK.m_Instance.AddAds("banner", () -> told.add("banner"));
        SXPluginSDK.AgreeUserAgreement();
        assertTrue(log("SXADS").contains("onInitFailed"));
        assertFalse(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        assertTrue(told.isEmpty());
        assertFalse(splashShown());
    }

    @Test
    public void emptyChannelAndSplashIdAreLeftOut() {
        // An empty channel leaves out the initCustomMap call entirely, and this splash ID value
        // shows no splash even with consent stored.
        meta("SigmobADS_Channel", "");
        meta("SigmobADS_Splash_ID", "key");
        consent(2);
        launch();
        assertTrue(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        assertFalse(log("WindMill").contains("initCustomMap"));
        assertFalse(splashShown());
    }

    @Test
    public void userIdIsReadUntilFoundThenKept() {
        // The user ID is empty until gravity_client_id appears in the "sxgravity" preferences.
        // After the first non-empty read it is kept, so a later change to "c2" still returns "c1".
        launch();
        assertEquals("", SXSigmobSDK.m_Instance.GetUserID());
        prefs("sxgravity").edit().putString("gravity_client_id", "c1").commit();
        assertEquals("c1", SXSigmobSDK.m_Instance.GetUserID());
        prefs("sxgravity").edit().putString("gravity_client_id", "c2").commit();
        assertEquals("c1", SXSigmobSDK.m_Instance.GetUserID());
    }

    @Test
    public void userIdFallsBackToTheActivity() throws Exception {
        launch();
        // With the host's application reference set to null through reflection, GetUserID must
        // still find the stored ID.
        java.lang.reflect.Field application = SXPluginSDK.class.getDeclaredField("m_Application");
        application.setAccessible(true);
        application.set(null, null);
        prefs("sxgravity").edit().putString("gravity_client_id", "c1").commit();
        assertEquals("c1", SXSigmobSDK.m_Instance.GetUserID());
    }

    @Test
    public void removingThePluginUnregistersIt() {
        consent(2);
        launch();
        // Removing the plug-in drops it from the host's SDK map, so IsPermission for its ID
        // answers false.
        SXSigmobSDK.m_Instance.removeSXInterfaceSDK();
        assertFalse(SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
    }

    @Test
    public void testIdsComeFromTheSelectedPlatform() {
        // Expects an empty banner ID and the other four IDs ending in _2.
        assertEquals(Arrays.asList("", "INTERSTITIAL_ID_2", "REWARD_VIDEO_ID_2", "SPLASH_ID_2", "NATIVE_ID_2"), Arrays.asList(
                TestConfig.BannerID(), TestConfig.InterstitialID(), TestConfig.RewardVideoID(), TestConfig.SplashID(), TestConfig.NativeID()));
    }
}
