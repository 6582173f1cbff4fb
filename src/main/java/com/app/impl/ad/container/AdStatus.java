package com.app.impl.ad.container;

/**
 * The statuses an ad container can force on an ad (AdHelper.forceStatus).
 */
public enum AdStatus {
    LOAD_SUCCESS,
    SHOW_SUCCESS,
    CLOSE
}
