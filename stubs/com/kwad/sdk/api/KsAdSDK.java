// Stands in for the Kuaishou ad SDK's entry (com.kwad.sdk.api.KsAdSDK): init keeps the app id,
// and its load manager fills requests only once an app id is kept.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    public static volatile String appId = null;
    public static final KsLoadManager loadManager = new KsLoadManager();

    /**
     * An empty app id starts nothing and returns false.
     */
    public static boolean init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        KsAdSDK.appId = appId;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
