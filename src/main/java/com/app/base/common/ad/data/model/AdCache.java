package com.app.base.common.ad.data.model;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;

/**
 * The loaded ads the SDK keeps, by id.
 */
public final class AdCache {
    /**
     * True when the SDK holds the ad with this id, loaded and not yet shown, with at least the
     * given ecpm (0 takes any).
     */
    public boolean contains(int id, int minEcpm) {
        AdData adData = AdSdkManager.getInstance().getAdParam(id);
        return adData != null && adData.getStatus() == AdData.STATUS_LOADED && adData.getEcpm() >= minEcpm;
    }
}
