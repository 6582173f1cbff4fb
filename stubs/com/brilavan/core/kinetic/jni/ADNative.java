// Stands in for the native ad engine (ADNative's JNI library, which cannot be had): it keeps the
// positions of the ad config, picks a source for each load, hands AdSdkManager the ad's JSON and
// answers from the statuses and results the Java side reports.
package com.brilavan.core.kinetic.jni;

import com.brilavan.ad.common.ADManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdSourceParam;
import ad.sdk.base.common.config.AdConfig;

public class ADNative {
    /**
     * The engine's ad types; an ad's "typeId" is its type's index here (-1 for another type).
     */
    public static final List<String> TYPES = Arrays.asList("splash", "banner", "plaque", "video", "msg", "icon",
            "miniVideo", "plaqueVideo", "yuans", "natSplash", "natBanner", "natPlaque", "natVideo");

    public interface ADConfigCallback {
        void onLoaded();

        void onResult(int result);
    }

    public static ADConfigCallback configCallback;
    public static boolean configLoaded = false;
    /** position name -> its config entry: "sources", optional "limit" (opens per run) and "level" */
    public static final LinkedHashMap<String, JSONObject> positions = new LinkedHashMap<>();
    /** position name -> index of the source its next load takes (the sources take turns) */
    public static final HashMap<String, Integer> nextSource = new HashMap<>();
    /** ad id -> the ad's params as handed to AdSdkManager, with the status reported since */
    public static final HashMap<Integer, HashMap<String, String>> items = new HashMap<>();
    /** position name -> id of the ad open there */
    public static final HashMap<String, Integer> openAds = new HashMap<>();
    public static final HashMap<String, Integer> openCounts = new HashMap<>();
    public static final HashMap<String, Integer> clickCounts = new HashMap<>();
    /** position name -> the last event JSON the Java side sent for it */
    public static final HashMap<String, String> lastEvents = new HashMap<>();
    public static final Random random = new Random();
    public static int nextId = 1;
    public static int bannerOpens = 0;

    /**
     * Reads the positions of the config, starts each network source through its adapter, then
     * tells the config callback. Called again, it starts over.
     */
    public static void init() {
        JSONObject config = AdConfig.getInstance().getConfig();
        synchronized (ADNative.class) {
            positions.clear();
            nextSource.clear();
            items.clear();
            openAds.clear();
            openCounts.clear();
            clickCounts.clear();
            lastEvents.clear();
            bannerOpens = 0;
            configLoaded = config != null && config.optJSONArray("positions") != null;
            if (configLoaded) {
                JSONArray list = config.optJSONArray("positions");
                for (int i = 0; i < list.length(); i++) {
                    positions.put(list.optJSONObject(i).optString("name"), list.optJSONObject(i));
                }
            }
        }
        JSONArray sources = config == null ? null : config.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            AdSdkManager.getInstance().loadAdSource(new AdSourceParam(toMap(sources.optJSONObject(i))));
        }
        if (configCallback != null) {
            notifyConfig(configCallback);
        }
    }

    /**
     * A callback set after the config was read hears of it at once.
     */
    public static void setConfigCallback(ADConfigCallback callback) {
        configCallback = callback;
        if (configLoaded && callback != null) {
            notifyConfig(callback);
        }
    }

    public static void notifyConfig(ADConfigCallback callback) {
        if (configLoaded) {
            callback.onLoaded();
        }
        callback.onResult(configLoaded ? 1 : 0);
    }

    public static HashMap<String, String> toMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    public static synchronized boolean isAdPositionExist(String positionName) {
        return positions.containsKey(positionName);
    }

    public static int loadAD(String positionName) {
        return load(positionName, null);
    }

    /**
     * randomSkip is the percentage of calls that load nothing (and return 0); cfgOpenTime goes
     * with the ad as "cfgOpenTime".
     */
    public static int loadAD3(String positionName, int randomSkip, int cfgOpenTime) {
        if (randomSkip > 0 && random.nextInt(100) < randomSkip) {
            return 0;
        }
        return load(positionName, "" + cfgOpenTime);
    }

    /**
     * Returns the ad's id, or -1 for an unknown position. An ad of the position that is still
     * loading or loaded and not yet shown is kept, and its id returned.
     */
    public static int load(String positionName, String cfgOpenTime) {
        HashMap<String, String> item;
        synchronized (ADNative.class) {
            JSONObject position = positions.get(positionName);
            JSONArray sources = position == null ? null : position.optJSONArray("sources");
            if (sources == null || sources.length() == 0) {
                return -1;
            }
            HashMap<String, String> pending = itemIn(positionName, AdData.STATUS_IDLE, AdData.STATUS_LOADED);
            if (pending != null) {
                return Integer.parseInt(pending.get("id"));
            }
            Integer index = nextSource.get(positionName);
            int turn = index == null ? 0 : index % sources.length();
            nextSource.put(positionName, turn + 1);
            item = toMap(sources.optJSONObject(turn));
            item.put("id", "" + nextId++);
            item.put("positionName", positionName);
            item.put("status", "" + AdData.STATUS_IDLE);
            item.put("typeId", "" + TYPES.indexOf(item.get("type")));
            if (cfgOpenTime != null) {
                item.put("cfgOpenTime", cfgOpenTime);
            }
            items.put(Integer.parseInt(item.get("id")), item);
        }
        AdSdkManager.getInstance().loadAD(new JSONObject(item).toString());
        return Integer.parseInt(item.get("id"));
    }

    public static void loadAllAD() {
        String[] names;
        synchronized (ADNative.class) {
            names = positions.keySet().toArray(new String[0]);
        }
        for (String name : names) {
            loadAD(name);
        }
    }

    /**
     * Closes the ad open or shown at the position through AdSdkManager; nothing when none is. A
     * full-screen ad reports its open result only when it ends, so while it shows it is not open.
     */
    public static void closeAD(String positionName) {
        HashMap<String, String> item;
        synchronized (ADNative.class) {
            Integer id = openAds.get(positionName);
            item = id == null ? itemIn(positionName, AdData.STATUS_SHOWN, AdData.STATUS_OPENED) : items.get(id);
        }
        if (item != null) {
            AdSdkManager.getInstance().closeAD(new JSONObject(item).toString());
        }
    }

    /**
     * A loaded (or failed) ad ends its position's load: ADManager tells the renders of its type.
     * Closed and failed ads are dropped.
     */
    public static void nativeSetSourceItemStatus(int id, int status) {
        HashMap<String, String> item;
        synchronized (ADNative.class) {
            item = items.get(id);
            if (item == null) {
                return;
            }
            item.put("status", "" + status);
            String positionName = item.get("positionName");
            if (status == AdData.STATUS_CLOSED || status == AdData.STATUS_LOAD_FAILED) {
                items.remove(id);
                if (openAds.containsKey(positionName) && openAds.get(positionName) == id) {
                    openAds.remove(positionName);
                }
            }
        }
        if (status == AdData.STATUS_LOADED || status == AdData.STATUS_LOAD_FAILED) {
            ADManager.getInstance().onLoadEnd(Integer.parseInt(item.get("typeId")), item.get("positionName"), new AdData(new HashMap<>(item)));
        }
    }

    /**
     * A successful open makes the ad the one open at its position and counts toward the limit; a
     * failed one is dropped, so it is not handed out again.
     */
    public static synchronized void nativeOpenResult(int id, int statusOrdinal) {
        HashMap<String, String> item = items.get(id);
        if (item == null) {
            return;
        }
        String positionName = item.get("positionName");
        if (statusOrdinal == AdOpenStatus.SUCCESS.ordinal()) {
            openAds.put(positionName, id);
            Integer count = openCounts.get(positionName);
            openCounts.put(positionName, count == null ? 1 : count + 1);
        } else {
            items.remove(id);
        }
    }

    public static synchronized void nativeEventChanged(String json) {
        try {
            lastEvents.put(new JSONObject(json).optString("ad_pos"), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A locked ad (flag other than 0) is not handed out.
     */
    public static synchronized void nativeLockStatusChange(int id, int flag) {
        HashMap<String, String> item = items.get(id);
        if (item != null) {
            item.put("lockStatus", "" + flag);
        }
    }

    public static synchronized void nativeOnAdClicked(int id) {
        HashMap<String, String> item = items.get(id);
        if (item != null) {
            Integer count = clickCounts.get(item.get("positionName"));
            clickCounts.put(item.get("positionName"), count == null ? 1 : count + 1);
        }
    }

    public static synchronized boolean isAdOpen(String positionName) {
        return openAds.containsKey(positionName);
    }

    public static synchronized boolean isAdBeOpenInLevel(String positionName, int level) {
        JSONObject position = positions.get(positionName);
        return position != null && level >= position.optInt("level", 0);
    }

    public static synchronized boolean isADLimit(String positionName) {
        JSONObject position = positions.get(positionName);
        Integer count = openCounts.get(positionName);
        int limit = position == null ? 0 : position.optInt("limit", 0);
        return limit > 0 && count != null && count >= limit;
    }

    public static synchronized boolean isADReady(String positionName) {
        return !isADLimit(positionName) && readyItem(positionName) != null;
    }

    /**
     * An awaken splash suits only while no other ad is open.
     */
    public static synchronized boolean nativeIsAwakenADSuitable() {
        return openAds.isEmpty();
    }

    public static synchronized HashMap<String, String> readyItem(String positionName) {
        for (HashMap<String, String> item : items.values()) {
            if (positionName.equals(item.get("positionName")) && Integer.parseInt(item.get("status")) == AdData.STATUS_LOADED
                    && (item.get("lockStatus") == null || "0".equals(item.get("lockStatus")))) {
                return item;
            }
        }
        return null;
    }

    /**
     * An ad of the position in either status, or null.
     */
    public static synchronized HashMap<String, String> itemIn(String positionName, int status, int orStatus) {
        for (HashMap<String, String> item : items.values()) {
            int itemStatus = Integer.parseInt(item.get("status"));
            if (positionName.equals(item.get("positionName")) && (itemStatus == status || itemStatus == orStatus)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The JSON of a loaded ad of the position with the caller's geometry, or "" when none is ready
     * or the position reached its limit.
     */
    public static synchronized String getADCache(String positionName, int width, int height, int x, int y, int flag) {
        HashMap<String, String> item = isADLimit(positionName) ? null : readyItem(positionName);
        if (item == null) {
            return "";
        }
        HashMap<String, String> ad = new HashMap<>(item);
        ad.put("width", "" + width);
        ad.put("height", "" + height);
        ad.put("x", "" + x);
        ad.put("y", "" + y);
        return new JSONObject(ad).toString();
    }

    public static synchronized void openedBanner() {
        bannerOpens++;
    }
}
