package com.brilavan.tj;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import app.stats.event.report.EventReporter;

/**
 * The SDK's event calls, handed to the app's EventReporter (params go to the log line).
 */
public class TJManager {
    private static final String TAG = "TJManager";
    private static final TJManager instance = new TJManager();

    public static TJManager getInstance() {
        return instance;
    }

    public void event(Context context, String name) {
        EventReporter.INSTANCE.report(name);
    }

    public void event(Context context, String name, HashMap params) {
        Log.d(TAG, name + " " + params);
        EventReporter.INSTANCE.report(name);
    }
}
