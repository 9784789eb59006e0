/*
 * An ad added to a plug-in SDK; told to load once that SDK may serve ads.
 */
package com.jalretro.sxpluginsdk;

public interface SXPermission {
    void PermissinLoad();
}
