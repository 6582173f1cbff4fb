package com.app.base.common.ad;

import com.app.base.common.ad.data.model.AdCache;

import ad.kuaishou.model.AdSdkManager;

/**
 * The app's ad module: gives the cache of the ads the SDK holds.
 */
public final class AdModule {
    public static final Companion Companion = new Companion();
    private static final AdModule instance = new AdModule();
    public final AdCache cache = new AdCache();

    /**
     * Null until the ad SDK has started (has its application).
     */
    public AdCache getCache() {
        return AdSdkManager.getInstance().getApplication() == null ? null : cache;
    }

    public static final class Companion {
        public AdModule getInstance() {
            return instance;
        }
    }
}
