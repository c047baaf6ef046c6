package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK sign-in and sharing service (cn.sharesdk), an outside service that is
 * not rebuilt. It lets the app's code run without the service: each platform name gives one
 * Platform object that signs in with a local identity of its own and reports every share as done
 * (see Platform). Nothing leaves the device.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** Nothing to set up in this stand-in. */
    public static void initSDK(Context context) {
    }

    /** The one Platform for this name (made on first use). */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
