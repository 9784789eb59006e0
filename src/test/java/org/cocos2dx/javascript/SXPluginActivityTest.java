/*
 * Checks SXPluginActivity as the link between the engine's activity and SXPluginSDK. At creation
 * it hands the host its activity and frame and starts the ad plug-in. Its lifecycle callbacks are
 * forwarded to the host, which logs each one. Destroying it clears the host's activity and kills
 * the process. A subclass without a game view shows that none of this runs when the engine gives
 * no view.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Process;

import com.jalretro.ads.sxsigmob.SXSigmobSDK;
import com.jalretro.sxfcm.SXFCMBridge;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import io.reactivex.plugins.RxJavaPlugins;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

public class SXPluginActivityTest extends AppTest {
    /**
     * Returns no game view, so the engine stub adds nothing to its frame.
     */
    public static class NoGameView extends SXPluginActivity {
        @Override
        public Cocos2dxGLSurfaceView onCreateView() {
            return null;
        }
    }

    @Test
    public void gameStartHandsActivityAndFrameToThePlugin() {
        // The game view has focus, its parent is the frame the host received, the plug-in instance
        // exists, and an RxJava error handler has been installed.
        SXPluginActivity activity = launch().get();
        assertTrue(activity.getGLSurfaceView().isFocused());
        assertSame(activity, SXPluginSDK.GetActivity());
        assertSame(activity.getGLSurfaceView().getParent(), SXPluginSDK.GetFrameLayer());
        assertNotNull(SXSigmobSDK.m_Instance);
        assertNotNull(RxJavaPlugins.getErrorHandler());
    }

    @Test
    public void noGameViewStopsBeforeThePluginAndKeepsTheProcess() {
        // Without a game view the plug-in is never created, and even destroying the activity
        // leaves the process alive.
        Robolectric.buildActivity(NoGameView.class).setup().destroy();
        assertNull(SXSigmobSDK.m_Instance);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheHostAndDestroyEndsTheProcess() {
        // The new intent must reach SXFCMBridge unchanged. The back press finishes the activity,
        // because the host returns false. Each forwarded call must appear in the host's log before
        // destroy clears its activity and kills the process.
        ActivityController<SXPluginActivity> launch = launch();
        Intent intent = new Intent("push");
        launch.newIntent(intent).configurationChange(new Configuration());
        shadowOf(launch.get()).callOnActivityResult(1, 2, null);
        launch.get().onRequestPermissionsResult(3, new String[0], new int[0]);
        assertSame(intent, SXFCMBridge.newIntent);
        launch.get().onBackPressed();
        assertTrue(launch.get().isFinishing());
        launch.pause().stop().destroy();
        for (String call : new String[]{"Start", "Resume", "NewIntent", "onConfigurationChanged", "Result 1 2",
                "RequestPermissionsResult 3", "BackPressed", "Pause", "Stop", "Destroy"}) {
            assertTrue(call, log("SXPluginSDK").contains(call));
        }
        assertNull(SXPluginSDK.GetActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void receiversAreRegisteredExported() {
        // The receiver is registered without flags, yet it must end up with RECEIVER_EXPORTED set.
        launch().get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("x"));
        int flags = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().get(0).flags;
        assertEquals(Context.RECEIVER_EXPORTED, flags & Context.RECEIVER_EXPORTED);
    }
}
