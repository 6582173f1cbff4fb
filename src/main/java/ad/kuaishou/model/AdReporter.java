/*
 * Sends ad counters to the app's EventReporter as one event name per call, made of a prefix and
 * the ad type. For example, reportLoad("video") sends "ad_load:video".
 */
package ad.kuaishou.model;

import android.util.Log;

import java.util.HashMap;

import app.stats.event.report.EventReporter;

/**
 * Reports loads, shows and clicks by ad type, and repeated clicks, through the app's
 * EventReporter.
 */
public class AdReporter {
    private static final AdReporter instance = new AdReporter();

    public static AdReporter getInstance() {
        return instance;
    }

    public void reportLoad(String type) {
        EventReporter.INSTANCE.report("ad_load:" + type);
    }

    public void reportClick(String type) {
        EventReporter.INSTANCE.report("ad_click:" + type);
    }

    public void reportShow(String type) {
        EventReporter.INSTANCE.report("ad_show:" + type);
    }

    /**
     * The full params only go to the log; the event uses just "type", and a map without it sends
     * "ad_repeated_clicks:null".
     */
    public void reportRepeatedClicks(HashMap<String, String> params) {
        Log.d("AdReporter", "repeated clicks " + params);
        EventReporter.INSTANCE.report("ad_repeated_clicks:" + params.get("type"));
    }
}
