package com.app.base.common.log;

import android.util.Log;

/**
 * The ad SDK's logger: the DEFAULT instance logs with a Throwable, which may be null (d and e);
 * the static log, d and i log plain lines.
 */
public final class AdLogger {
    public static final AdLogger DEFAULT = new AdLogger();

    public final void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public final void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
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
