// Stands in for the KLog logging library (com.socks.library), which no repository serves;
// written from the app's calls only.
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs any value through android.util.Log, tagged with the calling class. Never throws: null,
 * arrays, exceptions and views are all turned into text.
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void i(Object msg) {
        log(Log.INFO, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, msg);
    }

    private static void log(int priority, Object msg) {
        try {
            String tag = DEFAULT_TAG;
            String where = "";
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 2) {
                StackTraceElement caller = stack[2];
                String cls = caller.getClassName();
                tag = cls.substring(cls.lastIndexOf('.') + 1);
                int inner = tag.indexOf('$');
                if (inner > 0) {
                    tag = tag.substring(0, inner);
                }
                where = "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
            }
            // The prefix here is [method:line], and a null message prints as null; KLog itself
            // writes the file and line as (Name.java:line) so the IDE can link it, and prints a
            // fixed notice for null.
            String text = where + toText(msg);
            if (msg instanceof Throwable) {
                text = text + "\n" + Log.getStackTraceString((Throwable) msg);
            }
            Log.println(priority, tag, text);
        } catch (RuntimeException ignored) {
            // Logging must never break the caller.
        }
    }

    private static String toText(Object msg) {
        if (msg == null) {
            return "null";
        }
        try {
            if (msg instanceof Object[]) {
                return Arrays.deepToString((Object[]) msg);
            } else if (msg instanceof int[]) {
                return Arrays.toString((int[]) msg);
            } else if (msg instanceof long[]) {
                return Arrays.toString((long[]) msg);
            } else if (msg instanceof byte[]) {
                return Arrays.toString((byte[]) msg);
            } else if (msg instanceof short[]) {
                return Arrays.toString((short[]) msg);
            } else if (msg instanceof char[]) {
                return Arrays.toString((char[]) msg);
            } else if (msg instanceof float[]) {
                return Arrays.toString((float[]) msg);
            } else if (msg instanceof double[]) {
                return Arrays.toString((double[]) msg);
            } else if (msg instanceof boolean[]) {
                return Arrays.toString((boolean[]) msg);
            }
            return String.valueOf(msg);
        } catch (RuntimeException e) {
            return msg.getClass().getName();
        }
    }
}
