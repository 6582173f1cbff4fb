package com.adsdk.utils.base.window;

import android.content.Context;
import android.util.DisplayMetrics;

public final class WindowUtils {
    /**
     * The display size of the context (an activity or the application).
     */
    public static WindowInfo getWindowInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new WindowInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
