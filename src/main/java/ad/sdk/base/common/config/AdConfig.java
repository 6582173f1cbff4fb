package ad.sdk.base.common.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ad.kuaishou.model.AdSdkManager;
import sdk.core.base.common.utils.AssetUtils;

/**
 * The ad SDK's settings, read once from the config asset through the SDK's application. The same
 * asset holds the ad positions that ADNative and AdAgent read.
 */
public final class AdConfig {
    public static final String CONFIG_FILE = "wb/adconfig.json";
    private static final AdConfig instance = new AdConfig();
    public JSONObject config;

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * Null until the SDK has its application, or when the asset is not valid JSON; a later call
     * tries again.
     */
    public synchronized JSONObject getConfig() {
        if (config == null) {
            Context context = AdSdkManager.getInstance().getApplication();
            if (context != null) {
                try {
                    config = new JSONObject(AssetUtils.readFromAssets(CONFIG_FILE, context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    public String getString(String key) {
        JSONObject json = getConfig();
        return json == null ? "" : json.optString(key);
    }
}
