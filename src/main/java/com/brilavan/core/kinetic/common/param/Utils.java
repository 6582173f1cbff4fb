package com.brilavan.core.kinetic.common.param;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.HashMap;

import ad.sdk.base.common.config.AdConfig;
import ad.sdk.base.common.context.ContextProvider;

public final class Utils {
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The config's "adsFlag": 0 (or no config) turns ad opening off.
     */
    public static int getAFlag() {
        JSONObject config = AdConfig.getInstance().getConfig();
        return config == null ? 0 : config.optInt("adsFlag", 0);
    }

    /**
     * "" for a null map or a missing key, never null.
     */
    public static String getValueSafely(HashMap<String, String> map, String key) {
        String value = map == null ? null : map.get(key);
        return value == null ? "" : value;
    }

    public static String get_androidid() {
        Context context = ContextProvider.getInstance().getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The project id of the config ("prjid").
     */
    public static String get_prjid() {
        return AdConfig.getInstance().getString("prjid");
    }
}
