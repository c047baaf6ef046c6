/*
 * Measures and empties the app's cache directories. Both public methods always cover the internal
 * cache directory and add the external one only while external storage reports mounted.
 * getFolderSize and deleteContents recurse through subfolders, and getFormatSize turns the byte
 * total into a one-decimal text with a unit.
 */
package com.example.bitcoiner.printchicken.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Total size of the cache folders as text, one decimal place: "0.0KB", "1.2MB", "1.0GB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Sums file lengths recursively; a null or missing path counts as 0, and so does a folder
     * whose listing fails (listFiles returns null).
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Each child folder is emptied before its own delete, because File.delete fails on a
        // non-empty directory. Failed deletes are ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Always divides by 1024 at least once, so the smallest unit is KB: 512 bytes gives 0.5KB
        // and 0 gives 0.0KB. Division by 1024 always ends in a finite decimal, so divide without a
        // scale does not throw here.
        BigDecimal value = new BigDecimal(bytes).divide(new BigDecimal(1024));
        int unit = 0;
        // Moves up a unit while the value is 1024 or more, stopping at TB: 1,572,864 bytes is
        // 1536KB, which becomes 1.5MB.
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024));
            unit++;
        }
        return value.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
