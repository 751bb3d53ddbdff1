/*
 * Time helpers that compare a timestamp with System.currentTimeMillis and format durations and
 * dates.
 */
package com.selledor.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtils {
    /**
     * Rounds up to whole days, e.g. 1.2 days ahead gives 2, while half a day in the past gives 0.
     */
    public static int daysUntil(long timeInMillis) {
        long diff = timeInMillis - System.currentTimeMillis();
        return (int) Math.ceil(diff / (1000f * 60 * 60 * 24));
    }

    /**
     * Any past time also returns true, since its difference is negative.
     */
    public static boolean isWithinMillis(long timeInMillis, long millis) {
        long diff = timeInMillis - System.currentTimeMillis();
        return diff <= millis;
    }

    /**
     * Drops the hour field when it is zero: 3,725,000 ms gives "01:02:05" but 125,000 ms gives
     * "02:05"; hours are not capped at 24.
     */
    public static String formatElapsed(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        String strHour = hours < 10 ? "0" + hours : hours + "";
        long remaining = totalSeconds - hours * 3600;
        long minutes = remaining / 60;
        String strMinute = minutes < 10 ? "0" + minutes : minutes + "";
        long seconds = remaining - minutes * 60;
        String strSecond = seconds < 10 ? "0" + seconds : seconds + "";
        String time = String.format("%s:%s:%s", strHour, strMinute, strSecond);
        if (hours == 0) {
            time = String.format("%s:%s", strMinute, strSecond);
        }
        return time;
    }

    /**
     * The fixed US locale keeps digits and month names the same on every device; the default time
     * zone applies.
     */
    public static String formatDate(String format, long millis) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(millis));
    }

    /**
     * Always prints hours, e.g. 59,000 ms gives "00:00:59".
     */
    public static String formatHms(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        String strHour = hours < 10 ? "0" + hours : hours + "";
        long remaining = totalSeconds - hours * 3600;
        long minutes = remaining / 60;
        String strMinute = minutes < 10 ? "0" + minutes : minutes + "";
        long seconds = remaining - minutes * 60;
        String strSecond = seconds < 10 ? "0" + seconds : seconds + "";
        return strHour + ":" + strMinute + ":" + strSecond;
    }

}
