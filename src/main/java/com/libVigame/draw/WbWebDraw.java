/*
 * Opening the page stores the activity and callback, optionally asks ADManager to load all ads,
 * then creates a JavaScript-enabled WebView, exposes itself to the page and loads
 * WbLuckyDrawWeb.drawUrl. Calls from the page arrive on a WebView thread, so each is posted to the
 * activity's UI thread before it reaches the callback. openWebDraw must therefore run before the
 * page can call in.
 */
package com.libVigame.draw;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilavan.ad.common.ADManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hosts the draw page in a WebView and is its JavaScript interface ("WbWebDraw"): the page's calls
 * go to the Callback on the main thread (isAdReady answers at once). onEvent takes its params as a
 * JSON object of strings.
 */
public class WbWebDraw {
    public static final String TAG = "WbWebDraw";

    public interface Callback {
        void openAdAt(String type, int posFlag, int paddingBottom, int paddingLeft, int adContainerWidth);

        void closeAd(String type);

        void onEvent(String type, Map<String, String> params);

        boolean isAdReady(String type);

        void onExit();

        void openAd(String type);
    }

    public Activity activity;
    public Callback callback;
    public WebView webView;

    /**
     * loadOnOpen: load every ad position as the page opens.
     */
    public void openWebDraw(Activity activity, boolean loadOnOpen, Callback callback) {
        // Stored before the page loads, since every bridge method uses them.
        this.activity = activity;
        this.callback = callback;
        if (loadOnOpen) {
            ADManager.getInstance().loadAllAD();
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl, so the object is already there when the page's scripts first
        // run.
        webView.addJavascriptInterface(this, TAG);
        activity.setContentView(webView);
        // The address comes from the static field set by WbLuckyDrawWeb.getInstance, so it is
        // whatever url the last getInstance call passed.
        webView.loadUrl(WbLuckyDrawWeb.drawUrl);
    }

    /**
     * A second call does nothing, because the field is cleared after destroy.
     */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @JavascriptInterface
    public void openAdAt(final String type, final int posFlag, final int paddingBottom, final int paddingLeft, final int adContainerWidth) {
        activity.runOnUiThread(() -> callback.openAdAt(type, posFlag, paddingBottom, paddingLeft, adContainerWidth));
    }

    @JavascriptInterface
    public void openAd(final String type) {
        activity.runOnUiThread(() -> callback.openAd(type));
    }

    @JavascriptInterface
    public void closeAd(final String type) {
        activity.runOnUiThread(() -> callback.closeAd(type));
    }

    @JavascriptInterface
    public void onEvent(final String type, String params) {
        final HashMap<String, String> map = new HashMap<>();
        try {
            // A null or empty string is read as an empty object, which gives an empty map. Values
            // go through optString, so {"n":3} yields n = "3".
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // On bad JSON, any keys already read stay in the map and the event is still delivered.
            Log.e(TAG, "onEvent params: " + params, e);
        }
        // The map is built on the calling thread and handed whole to the UI thread.
        activity.runOnUiThread(() -> callback.onEvent(type, map));
    }

    @JavascriptInterface
    public boolean isAdReady(String type) {
        // Not posted to the UI thread, because the page needs the return value; the callback runs
        // on the bridge thread.
        return callback.isAdReady(type);
    }

    @JavascriptInterface
    public void onExit() {
        activity.runOnUiThread(() -> callback.onExit());
    }
}
