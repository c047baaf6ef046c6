/*
 * The two settings are stored and never read, and update contacts no server, unlike Umeng's agent.
 */
package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update service (com.umeng.update), an outside service that is not
 * rebuilt. It answers as an update check that finds no newer version: nothing is shown or
 * downloaded. The settings are kept only.
 */
public class UmengUpdateAgent {

    private static boolean sDeltaUpdate = true;
    private static boolean sUpdateOnlyWifi = true;

    private UmengUpdateAgent() {
    }

    /** Checks for a newer version; this stand-in finds none. */
    public static void update(Context context) {
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
        sDeltaUpdate = deltaUpdate;
    }

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
        sUpdateOnlyWifi = updateOnlyWifi;
    }
}
