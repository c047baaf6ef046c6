/*
 * Sets nativeLibraryDir to the JVM's temp folder before App.onCreate runs, so startup code that
 * reads it finds a real directory.
 */
package com.example.bitcoiner.printchicken.common.base;

import java.io.File;

/**
 * The host's part under Robolectric: Android always gives an application a nativeLibraryDir,
 * which Robolectric leaves unset and Fresco's SoLoader reads. Robolectric uses this class in
 * place of App.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        super.onCreate();
    }
}
