package ad.agent.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.utils.base.view.ViewUtils;
import headline.ads.sdk.HeadlineAd;
import headline.ads.sdk.HeadlineAdLoader;

/**
 * Shows the Headline splash, one at a time. blockBack stays true while it is on screen, so the
 * adapter takes the back key until the splash is skipped, ends or is closed.
 */
public class SplashManager {
    public static SplashManager instance;
    public boolean blockBack = false;
    public View splashView;

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * The app-start splash: loads the splash of the given code and shows it in the current
     * activity. It has no AdData, so its events are reported by code. The key is only logged as
     * given or not.
     */
    public void openSplash(final String code, String appId, String appKey) {
        Log.i(MainAdHandler.LOG_TAG, "openSplash code=" + code + " appId=" + appId + " appKey=" + (appKey == null ? "null" : "***"));
        AdData.reportAdEvent(MainAdHandler.AGENT, AdData.AdStatus.DEFAULT, code);
        new HeadlineAdLoader(AdSdkManager.getManager().getApplication(), code).load("splash", new HeadlineAdLoader.LoadListener() {
            @Override
            public void onAdLoaded(HeadlineAd ad) {
                AdData.reportAdEvent(MainAdHandler.AGENT, AdData.AdStatus.LOADSUCC, code);
                showSplash(null, code, currentHost(), ad);
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.i(MainAdHandler.LOG_TAG, "Splash load failed,errorCode=" + errorCode + ",errorMsg=" + message);
                AdData.reportAdEvent(MainAdHandler.AGENT, AdData.AdStatus.LOADFAIL, code);
            }
        });
    }

    /**
     * The host of the current activity, binding views into AdSdkManager's containers.
     */
    public static AdViewHost currentHost() {
        return new AdViewHost() {
            @Override
            public void bindView(View adView, String pos) {
                AdSdkManager.getManager().addViewToLayout(adView, pos);
            }

            @Override
            public Activity getActivity() {
                return AdSdkManager.getManager().getActivity();
            }
        };
    }

    /**
     * The splash reports through the AdData (by code without one); its own close (skip or end)
     * also frees the back key.
     */
    public void showSplash(AdData adData, String code, AdViewHost viewHost, HeadlineAd ad) {
        if (viewHost.getActivity() == null) {
            Log.i(MainAdHandler.LOG_TAG, "Splash ADContainer is null");
            if (adData != null) {
                adData.onOpenFail("", "ADContainer is null");
            }
            return;
        }
        dismiss();
        ad.setInteractionListener(new MainAdHandler.AdDataListener(adData, code) {
            @Override
            public void onAdClose() {
                splashView = null;
                blockBack = false;
                super.onAdClose();
            }
        });
        splashView = ad.getAdView(viewHost.getActivity());
        blockBack = true;
        viewHost.bindView(splashView, "splash");
    }

    public void dismiss() {
        ViewUtils.removeFromParent(splashView);
        splashView = null;
        blockBack = false;
    }
}
