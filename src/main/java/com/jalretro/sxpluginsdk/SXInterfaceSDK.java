/*
 * A plug-in SDK as the host keeps it: registered under GetSDKID, asked by the game whether it may
 * serve (IsPermission), and removed again by its ID.
 */
package com.jalretro.sxpluginsdk;

public interface SXInterfaceSDK {
    void regsiterSXInterfaceSDK();

    Integer GetSDKID();

    boolean IsPermission();

    void removeSXInterfaceSDK();
}
