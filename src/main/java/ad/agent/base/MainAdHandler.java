/*
 * Loads Headline ads of five kinds through one shared path and keeps each loaded ad under its
 * AdData id. A later open takes the ad out for one show: as a splash through SplashManager, as a
 * view in the layout (banner, yuans), or full screen (video, plaque). Each shown ad gets an
 * AdDataListener, which turns its show, click, close and reward events into AdData calls. Only
 * banner and yuans views are kept after the show, so closeView can detach them; the other kinds
 * close through SplashManager or through their own close callback.
 */
package ad.agent.base;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.utils.base.view.ViewUtils;
import headline.ads.sdk.HeadlineAd;
import headline.ads.sdk.HeadlineAdLoader;

/**
 * The Headline network's splash, banner, video, plaque and yuans ads. A loaded ad is kept under
 * adData.getId() until it is shown, so each load is shown at most once; banner and yuans views are
 * kept under the id until closed.
 */
public class MainAdHandler {
    /**
     * Package-wide tag, also used by the other handlers and managers in this package.
     */
    static final String LOG_TAG = "HeadlineAgent";
    /**
     * Agent name passed to AdData.reportAdEvent for events that have no AdData.
     */
    public static final String AGENT = "Headline";
    /**
     * Loaded but not yet shown ads, by AdData id. A second load under the same id replaces the
     * first, and takeAd removes the entry on every open attempt.
     */
    public SparseArray<HeadlineAd> ads = new SparseArray<>();
    /**
     * Views of shown banners and yuans, by AdData id, kept only so closeView can detach them.
     */
    public SparseArray<View> adViews = new SparseArray<>();

    /**
     * The five load methods differ only in the kind string handed to the loader.
     */
    public void loadSplash(AdData adData) {
        loadAd(adData, "splash");
    }

    public void loadBanner(AdData adData) {
        loadAd(adData, "banner");
    }

    public void loadVideo(AdData adData) {
        loadAd(adData, "video");
    }

    public void loadPlaque(AdData adData) {
        loadAd(adData, "plaque");
    }

    public void loadYuans(AdData adData) {
        loadAd(adData, "yuans");
    }

    public void loadAd(final AdData adData, final String kind) {
        Log.i(LOG_TAG, "load " + kind + ",id" + adData.getId());
        // Each request gets a new loader, built on the application context with the AdData's code.
        new HeadlineAdLoader(AdSdkManager.getManager().getApplication(), adData.getCode()).load(kind, new HeadlineAdLoader.LoadListener() {
            @Override
            public void onAdLoaded(HeadlineAd ad) {
                Log.i(LOG_TAG, kind + " load success,id" + adData.getId());
                // The ad is stored before the AdData is told, so it is already in ads when
                // onDataLoaded and onLoadSuccess run.
                ads.put(adData.getId(), ad);
                adData.onDataLoaded();
                adData.onLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                Log.i(LOG_TAG, kind + " load failed,errorCode=" + code + ",errorMsg=" + message);
                // Drops whatever an earlier load left under this id, so a later open finds nothing
                // instead of a stale ad.
                ads.remove(adData.getId());
                adData.onLoadError(String.valueOf(code), message);
            }
        });
    }

    /**
     * Takes the loaded ad out for showing and gives it the AdData's listener. A missing host or ad
     * is reported as an open failure and gives null.
     */
    public HeadlineAd takeAd(AdData adData, AdViewHost viewHost) {
        HeadlineAd ad = ads.get(adData.getId());
        // The ad is removed before the checks, so a failed open also discards it and a new load is
        // needed.
        ads.remove(adData.getId());
        if (viewHost == null || viewHost.getActivity() == null) {
            adData.onOpenFail("", "ADContainer is null");
            return null;
        }
        if (ad == null) {
            adData.onOpenFail("", adData.getType() + " is null");
            return null;
        }
        // Each show gets a new listener, so videoComplete starts false every time.
        ad.setInteractionListener(new AdDataListener(adData, adData.getCode()));
        return ad;
    }

    public void openSplash(AdData adData, AdViewHost viewHost) {
        HeadlineAd ad = takeAd(adData, viewHost);
        if (ad != null) {
            SplashManager.getInstance().showSplash(adData, adData.getCode(), viewHost, ad);
        }
    }

    public void openBanner(AdData adData, AdViewHost viewHost) {
        showView(adData, viewHost, "banner");
    }

    public void openYuans(AdData adData, AdViewHost viewHost) {
        showView(adData, viewHost, "yuans");
    }

    /**
     * Video and plaque share one path; they differ only in how AdDataListener treats the close.
     */
    public void openVideo(AdData adData, AdViewHost viewHost) {
        showFullScreen(adData, viewHost);
    }

    public void openPlaque(AdData adData, AdViewHost viewHost) {
        showFullScreen(adData, viewHost);
    }

    public void showView(AdData adData, AdViewHost viewHost, String pos) {
        HeadlineAd ad = takeAd(adData, viewHost);
        if (ad != null) {
            // The view is built with the host's activity and recorded before it is bound, so
            // closeView can find it later.
            View view = ad.getAdView(viewHost.getActivity());
            adViews.put(adData.getId(), view);
            viewHost.bindView(view, pos);
        }
    }

    public void showFullScreen(AdData adData, AdViewHost viewHost) {
        HeadlineAd ad = takeAd(adData, viewHost);
        if (ad != null) {
            // Nothing is kept after this; the close comes back through the ad's listener.
            ad.showFullScreen(viewHost.getActivity());
        }
    }

    public void closeSplash(AdData adData) {
        // SplashManager.dismiss detaches the splash view and frees the back key.
        SplashManager.getInstance().dismiss();
        adData.close();
    }

    public void closeBanner(AdData adData) {
        closeView(adData);
    }

    public void closeYuans(AdData adData) {
        closeView(adData);
    }

    /**
     * Full-screen ads close themselves; this only closes the AdData.
     */
    public void closeVideo(AdData adData) {
        adData.close();
    }

    public void closePlaque(AdData adData) {
        adData.close();
    }

    public void closeView(AdData adData) {
        // Detaches the recorded view first, then forgets it and closes the AdData.
        ViewUtils.removeFromParent(adViews.get(adData.getId()));
        adViews.remove(adData.getId());
        adData.close();
    }

    /**
     * Reports one ad's events through its AdData. Banners, yuans and messages open when they show,
     * full-screen ads when they close (a video only when watched to the end). The app-start
     * splashes have no AdData and report by code.
     */
    public static class AdDataListener implements HeadlineAd.InteractionListener {
        public final AdData adData;
        public final String code;
        public boolean videoComplete = false;

        public AdDataListener(AdData adData, String code) {
            this.adData = adData;
            this.code = code;
        }

        @Override
        public void onAdShow() {
            Log.i(LOG_TAG, "onAdShow " + code);
            // A missing AdData means an app-start splash, so the event is reported by code under
            // AGENT.
            if (adData == null) {
                AdData.reportAdEvent(AGENT, AdData.AdStatus.SHOW, code);
                return;
            }
            adData.reportShow();
            // Full-screen types report their open in onAdClose instead.
            if (!adData.isFullscreenType()) {
                adData.onOpenSuccess();
            }
        }

        @Override
        public void onAdClicked() {
            Log.i(LOG_TAG, "onAdClicked " + code);
            if (adData == null) {
                AdData.reportAdEvent(AGENT, AdData.AdStatus.CLICKED, code);
            } else {
                adData.onClicked();
            }
        }

        @Override
        public void onAdClose() {
            Log.i(LOG_TAG, "onAdClose " + code);
            if (adData == null) {
                return;
            }
            // Only a type equal to "video" needs onVideoComplete first. A video closed early gives
            // onOpenFail, any other type gives onOpenSuccess, and close follows in both cases.
            if (adData.getType().equals("video") && !videoComplete) {
                adData.onOpenFail("", "Video is not complete");
            } else {
                adData.onOpenSuccess();
            }
            adData.close();
        }

        @Override
        public void onVideoComplete() {
            // Set even when there is no AdData; onAdClose reads it.
            videoComplete = true;
            if (adData != null) {
                adData.onReward();
            }
        }
    }
}
