/*
 * The start: runs the app under Robolectric as its host would, with the log printed. A fresh
 * install waits for the agreement, which the user accepts; the next launch shows the splash, and
 * the user taps Skip.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalretro.ads.sxsigmob.SXSigmobSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class RunApp extends AppTest {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        System.out.println("== First launch: fresh install");
        ActivityController<SXPluginActivity> launch = launch();
        System.out.println("== The game asks IsPermission: " + SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        System.out.println("== The user accepts the agreement");
        SXPluginSDK.AgreeUserAgreement();
        System.out.println("== The game asks IsPermission: " + SXPluginSDK.IsPermission(SXSigmobSDK.SDKID));
        launch.pause().stop().destroy();

        System.out.println("== Second launch: a new process");
        newProcess();
        launch = launch();
        System.out.println("== The user taps Skip");
        viewWithText(launch.get().getWindow().getDecorView(), "Skip").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launch.pause().stop().destroy();
        System.out.println("== Ended");
    }
}
