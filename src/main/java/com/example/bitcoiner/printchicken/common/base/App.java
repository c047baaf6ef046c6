/*
 * Runs once per process before any activity starts. onCreate sets up the base Application first,
 * then Fresco, then FileDownloader. getVersionName asks the package manager for the installed
 * version name. It falls back to the build-time BuildConfig value when the package is not found or
 * declares no version name.
 */
package com.example.bitcoiner.printchicken.common.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.bitcoiner.printchicken.BuildConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application (named in the manifest). Sets up the image pipeline that every
 * SimpleDraweeView needs before the first screen inflates one, and the download library whose
 * default folder the settings screen reads.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        FileDownloader.init(this);
    }

    /**
     * The installed version name, as shown on the settings screen.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both a missing PackageInfo and a null versionName fall through to the built value,
            // so the method never returns null from this branch.
            if (info != null && info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed under this name; fall back to the built value.
        }
        return BuildConfig.VERSION_NAME;
    }
}
