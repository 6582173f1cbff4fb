package com.app.base.common.log;

import android.util.Log;

/**
 * The ad SDK's logger. Kotlin callers use the DEFAULT instance (d and e, an optional Throwable);
 * the Java side logs through the static log, d and i.
 */
public final class AdLogger {
    public static final AdLogger DEFAULT = new AdLogger();

    public final void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public final void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    // Kotlin's default-argument bridges: bit 2 of mask leaves the Throwable at its default, null
    public static void d(AdLogger logger, String tag, String msg, Throwable tr, int mask, Object marker) {
        logger.d(tag, msg, (mask & 4) != 0 ? null : tr);
    }

    public static void e(AdLogger logger, String tag, String msg, Throwable tr, int mask, Object marker) {
        logger.e(tag, msg, (mask & 4) != 0 ? null : tr);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
