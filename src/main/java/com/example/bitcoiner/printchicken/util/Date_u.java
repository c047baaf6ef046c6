/*
 * Turns the server's numeric time stamps into display text, either a relative age or a formatted
 * date. Every public method goes through toMillis, which accepts only digit strings and otherwise
 * returns null, so other input falls back to plain. format builds a new SimpleDateFormat on each
 * call, and it uses the device's default time zone.
 */
package com.example.bitcoiner.printchicken.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display forms of the server's time stamps. The server sends Unix time in seconds, as text.
 * Text that is not a number is returned unchanged (trimmed), and null gives "".
 */
public class Date_u {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private Date_u() {
    }

    /**
     * Time since the stamp: "刚刚" under a minute, then "N分钟前", "N小时前" and, from one day on,
     * "N天前". A stamp in the future also reads "刚刚".
     */
    public static String getStandardDate(String stamp) {
        Long millis = toMillis(stamp);
        if (millis == null) {
            return plain(stamp);
        }
        // Whole units are truncated: 90 minutes gives "1小时前" and 47 hours gives "1天前".
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        } else if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        } else {
            return (diff / DAY) + "天前";
        }
    }

    /**
     * The stamp's date, "yyyy-MM-dd".
     */
    public static String times(String stamp) {
        return format(stamp, "yyyy-MM-dd");
    }

    /**
     * A birthday for display, "yyyy-MM-dd". A birthday already kept as a date text stays as it is.
     */
    public static String timesOne(String birthday) {
        return format(birthday, "yyyy-MM-dd");
    }

    /**
     * A message's send time, "yyyy-MM-dd HH:mm".
     */
    public static String timesmsg(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    private static String format(String stamp, String pattern) {
        Long millis = toMillis(stamp);
        if (millis == null) {
            return plain(stamp);
        }
        // A new formatter on each call, so no SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Seconds to milliseconds; a 13-digit value is taken as milliseconds already.
     */
    private static Long toMillis(String stamp) {
        if (stamp == null) {
            return null;
        }
        String text = stamp.trim();
        // At most 18 digits keeps Long.parseLong from overflowing; a sign, a decimal point or an
        // inner space makes it return null.
        if (text.isEmpty() || !text.matches("\\d{1,18}")) {
            return null;
        }
        long value = Long.parseLong(text);
        // Values of 100,000,000,000 or more are kept as milliseconds: 1500000000 becomes
        // 1500000000000, while 1500000000000 is kept as it is. Any value that gets multiplied is
        // below that bound, so the product stays far from overflow.
        return value >= 100000000000L ? value : value * 1000L;
    }

    private static String plain(String stamp) {
        return stamp == null ? "" : stamp.trim();
    }
}
