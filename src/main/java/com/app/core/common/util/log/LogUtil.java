/*
 * Debug logging through one shared instance; every message goes to Logcat under the LogUtil tag.
 */
package com.app.core.common.util.log;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "LogUtil";
    private static final LogUtil instance = new LogUtil();

    public static LogUtil get() {
        return instance;
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }
}
