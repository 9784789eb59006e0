/*
 * Told once the user accepts the user agreement (SXPluginSDK.AgreeUserAgreement).
 */
package com.jalretro.sxpluginsdk;

public interface ISXUserAgreement {
    void onAgreeUserAgreement();
}
