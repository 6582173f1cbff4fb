package com.app.base.common.ad.data.model;

/**
 * The app's record of one ad: the network it came from and its ecpm.
 */
public final class AdItem {
    public AdSource source = AdSource.UNKNOWN;
    public int ecpm;

    public void setSource(AdSource source) {
        this.source = source;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }
}
