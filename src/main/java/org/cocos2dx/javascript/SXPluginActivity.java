/*
 * A Cocos2d-x activity that passes Android lifecycle, activity-result, new-intent, permission,
 * configuration and back-press events to SXPluginSDK, calling the SDK before the matching super
 * method. onCreate marks the engine as started only when a GL surface view exists, and onDestroy
 * reads that flag to end the process on newer platforms. New intents and permission results also
 * go to an optional FCM bridge that is looked up by reflection and skipped silently when absent.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class SXPluginActivity extends Cocos2dxActivity{

    private static final String TAG = "SXADS";

    // Set once onCreate has fully run with a GL surface view; onDestroy uses it
    // to terminate the process so a second ScriptEngine::init cannot happen.
    private boolean mEngineStarted = false;

    /**
     * Looks up SXFCMBridge by name at run time and invokes the named static method. Any failure is
     * swallowed: a missing class or method, a signature mismatch, or an exception thrown by the
     * call. paramTypes must match the declared signature exactly, so a primitive parameter needs
     * int.class, not Integer.class.
     */
    private static void forwardFCM(String methodName, Class<?>[] paramTypes, Object... args) {
        try {
            Class<?> cls = Class.forName("com.jalretro.sxfcm.SXFCMBridge");
            java.lang.reflect.Method m = cls.getMethod(methodName, paramTypes);
            m.invoke(null, args);
        } catch (Throwable ignored) {
            // sxfcm module not linked — graceful skip
        }
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState){ 
        super.onCreate(savedInstanceState); 
        
        // Without a surface view this returns before setting mEngineStarted and before SDK
        // initialisation, so onDestroy will not terminate the process.
        if(getGLSurfaceView()==null)
            return;
        mEngineStarted = true;
        getGLSurfaceView().requestFocus();        

        SXPluginSDK.ActivityOnCreate(this,mFrameLayout);
    }

    @Override   
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the three-argument overload with RECEIVER_EXPORTED is used for every
        // receiver registered through this activity. Older versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView(){ 
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this); 
        // Requests 5-6-5 RGB colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8); 
        glSurfaceView.requestFocus();
        return glSurfaceView; 
    } 
    

    @Override
    protected void onResume() {
        SXPluginSDK.onActivityResume();
        super.onResume();
    }

    @Override
    protected void onPause(){
        SXPluginSDK.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        SXPluginSDK.onActivityDestroy();
        super.onDestroy();

        // On SDK 35+, once the engine has started, kill the process on destroy
        // so that a second ScriptEngine::init is blocked.
        if (mEngineStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Log.w(TAG, "terminateProcess: activity destroyed, block 2nd ScriptEngine::init"
                + " | sdk=" + Build.VERSION.SDK_INT
                + " | " + Build.MANUFACTURER + " " + Build.MODEL);
            // Runs after SDK and superclass teardown, so both finish before the process ends.
            Cocos2dxHelper.terminateProcess();
        }
    }
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        SXPluginSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop(){
        SXPluginSDK.onActivityStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The SDK returns true when it consumed the press; only otherwise does the default back
        // behaviour run.
        if(!SXPluginSDK.onActivityBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SXPluginSDK.onActivityNewIntent(intent);
        forwardFCM("OnNewIntent", new Class<?>[]{Intent.class}, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart(){
        SXPluginSDK.onActivityStart();
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SXPluginSDK.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                               int[] grantResults) {
        SXPluginSDK.onActivityRequestPermissionsResult(requestCode,permissions,grantResults);
        // The int.class entry matches the bridge's primitive parameter. The autoboxed requestCode
        // is unboxed again by reflective invoke.
        forwardFCM("OnRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class}, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
