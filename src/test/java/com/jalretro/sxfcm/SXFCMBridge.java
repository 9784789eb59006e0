/* Test double of the optional FCM module; it has no OnRequestPermissionsResult, so that one is skipped. */
package com.jalretro.sxfcm;

import android.content.Intent;

public class SXFCMBridge {
    public static Intent newIntent;

    public static void OnNewIntent(Intent intent) {
        newIntent = intent;
    }
}
