// Stands in for the Kuaishou ad SDK's loader (com.kwad.sdk.api.KsLoadManager): each request is
// answered on the main looper, with an error before init or when a test asked for one, else with
// one ad of the requested kind.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Every request is answered locally on the main looper with a placeholder ad or a scripted error,
 * and nothing is fetched over the network, unlike the real SDK, which requests ads from its
 * servers.
 */
public class KsLoadManager {
    public static int failCode = 0;
    public static String failMessage = null;
    public static boolean emptyNext = false;

    /**
     * The next request answers onError(code, message).
     */
    public static void failNext(int code, String message) {
        failCode = code;
        failMessage = message;
    }

    /**
     * The next splash request is answered with no ad (null).
     */
    public static void emptyNext() {
        emptyNext = true;
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(KsRewardVideoAd rewardVideoAd);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onInterstitialAdLoad(KsInterstitialAd interstitialAd);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(KsFeedAd feedAd);
    }

    public void request(final ErrorListener listener, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (KsAdSDK.appId == null) {
                    listener.onError(40001, "sdk not init");
                } else if (failCode != 0) {
                    int code = failCode;
                    failCode = 0;
                    listener.onError(code, failMessage);
                } else {
                    fill.run();
                }
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        request(listener, new Runnable() {
            @Override
            public void run() {
                boolean empty = emptyNext;
                emptyNext = false;
                listener.onRequestResult(empty ? 0 : 1);
                listener.onSplashScreenAdLoad(empty ? null : new KsSplashScreenAd(scene.posId));
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        request(listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new KsRewardVideoAd(scene.posId));
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        request(listener, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdLoad(new KsInterstitialAd(scene.posId));
            }
        });
    }

    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        request(listener, new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(new KsFeedAd(scene.posId));
            }
        });
    }
}
