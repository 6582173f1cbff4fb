package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adsdk.core.render.NativeAdData;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSourceParam;
import ad.kuaishou.model.AdViewHost;

/**
 * Base of the ad network adapters. AdSdkManager creates each adapter named in the adapter XMLs
 * through this public no-argument constructor, keeps it when init returns true, and routes every
 * ad whose "agent" equals getName() (ignoring case) to it. The adapter reports back through the
 * AdData it is given.
 */
public abstract class BaseAdapter {
    public Activity activity;

    public BaseAdapter() {
    }

    /**
     * Called once when the adapter is loaded, before the first activity exists, so activity may be
     * null. Returning false leaves the adapter out.
     */
    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public abstract String getName();

    public abstract void checkAD(AdData adData);

    public abstract void loadAD(AdData adData);

    public abstract void openAD(AdData adData, AdViewHost host);

    public abstract void closeAD(AdData adData);

    /**
     * Starts the network's SDK for one source of the ad config.
     */
    public abstract void loadAdSource(AdSourceParam param);

    /**
     * True when the adapter takes the back key (a splash in front).
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    /**
     * Networks that can hand a native ad directly return it here; the default has none.
     */
    public NativeAdData getNativeAd(AdData adData) {
        return null;
    }
}
