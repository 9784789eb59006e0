/*
 * Drives Splash against the splash stub inside a launched app and counts the children of the host
 * frame: 2 while a splash is open (game view plus ad), 1 once it has closed. idle runs queued
 * main-looper work before each check, because the closes tested here are looked at only after it.
 */
package com.jalretro.ads.sxsigmob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.windmill.sdk.WindMillError;

import org.cocos2dx.javascript.AppTest;
import org.junit.Test;

import java.time.Duration;

public class SplashTest extends AppTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skipClosesTheSplashAndRestoresTheGame() {
        // Before Skip is tapped, the game view is hidden, the screen is kept on and fullscreen is
        // set. The close must undo all three. A second tap on the detached Skip button must change
        // nothing.
        consent(2);
        Activity activity = launch().get();
        FrameLayout frame = SXPluginSDK.GetFrameLayer();
        assertEquals(2, frame.getChildCount());
        View game = frame.getChildAt(0);
        game.setVisibility(View.INVISIBLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        View skip = viewWithText(frame, "Skip");
        skip.performClick();
        idle();
        skip.performClick();
        idle();
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, game.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void anOpenSplashClosesAfterTenSeconds() {
        consent(2);
        launch();
        // At 9900 ms the splash is still open; 100 ms later, exactly ten seconds in, it has
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertEquals(2, SXPluginSDK.GetFrameLayer().getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, SXPluginSDK.GetFrameLayer().getChildCount());
    }

    @Test
    public void failuresCloseAtOnce() {
        launch();
        // One Splash object is shown twice. A load failure and a present failure must each remove
        // the ad without waiting for the timer.
        Splash splash = new Splash();
        splash.Show("id");
        splash.onSplashAdFailToLoad(new WindMillError(1, "load"), "id");
        idle();
        assertEquals(1, SXPluginSDK.GetFrameLayer().getChildCount());
        splash.Show("id");
        splash.onSplashAdFailToPresent(new WindMillError(2, "present"), "id");
        idle();
        assertEquals(1, SXPluginSDK.GetFrameLayer().getChildCount());
    }

    @Test
    public void showNeedsAnIdAnActivityAndAFrame() {
        launch();
        // An empty ID adds nothing to the frame and logs "splashID is empty". After
        // onActivityDestroy clears the host's activity and frame, Show logs "activity or container
        // is null".
        new Splash().Show("");
        assertEquals(1, SXPluginSDK.GetFrameLayer().getChildCount());
        SXPluginSDK.onActivityDestroy();
        new Splash().Show("id");
        assertTrue(log("SXADS").contains("splashID is empty") && log("SXADS").contains("activity or container is null"));
    }
}
