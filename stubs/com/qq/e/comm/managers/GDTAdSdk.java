// Stands in for the GDT ad SDK's entry point (com.qq.e.comm.managers.GDTAdSdk): it keeps the app id
// the SDK was started with, posts the SDK's callbacks to the main thread, and lets a test make the
// next ad request fail.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    public static String appId;
    public static AdError nextError;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /**
     * The next GDT request (a load, or the show of a splash or reward video) fails with this code
     * and message.
     */
    public static synchronized void failNext(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    public static synchronized AdError takeError() {
        AdError error = nextError;
        nextError = null;
        return error;
    }

    public static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
