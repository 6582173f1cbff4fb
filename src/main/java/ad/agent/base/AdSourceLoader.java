package ad.agent.base;

import android.util.Log;

import ad.kuaishou.model.AdSdkManager;
import headline.ads.sdk.HeadlineAdLoader;

/**
 * Starts the Headline network's SDK for the ad source of the ad config. Called from the ad SDK's
 * worker thread.
 */
public class AdSourceLoader {
    public static AdSourceLoader instance;

    public static synchronized AdSourceLoader getInstance() {
        if (instance == null) {
            instance = new AdSourceLoader();
        }
        return instance;
    }

    public void load(String name) {
        Log.i(MainAdHandler.LOG_TAG, "load source " + name);
        HeadlineAdLoader.init(AdSdkManager.getManager().getApplication(), name);
    }
}
