/*
 * Loads and opens Kuaishou splash, reward video, interstitial and feed ads for AdData requests.
 * Each load builds a KsScene from the AdData code, keeps the loaded ad in the map of its kind and
 * reports success or error to the AdData. Each open takes the ad from that map and shows it. The
 * AdData is then closed by the ad's own close callback or by a close method. Splash, video and
 * plaque ads are removed from their maps at open, so each load can be opened only once. Msg ads
 * stay until closeMsg.
 */
package ad.kuaishou.sdk.splash;

import android.app.Application;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.core.render.NativeAdData;
import com.adsdk.utils.base.view.ViewUtils;
import com.brilavan.ad.nat.NativeData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import ad.kuaishou.splash.KuaiShouSplash;

/**
 * Bridges AdData requests to the Kuaishou SDK. Each SparseArray is keyed by adData.getId() and
 * holds the loaded ad until it is opened (or, for msg, closed). The ad code is the Kuaishou
 * position id and must be a decimal long.
 */
public class KuaiShouAgent {
    static final String LOG_TAG = "KuaiShouAgent";
    /**
     * Holds each loaded splash until openSplash takes it out.
     */
    public SparseArray<KsSplashScreenAd> splashAds = new SparseArray<>();
    public SparseArray<KsRewardVideoAd> rewardVideoAds = new SparseArray<>();
    public SparseArray<KsInterstitialAd> plaqueAds = new SparseArray<>();
    /**
     * Feed ads wrapped as NativeAdData, kept from load until closeMsg.
     */
    public SparseArray<NativeAdData> msgAds = new SparseArray<>();
    /**
     * The containers that openMsg binds, kept so that closeMsg can take them down.
     */
    public SparseArray<View> msgViews = new SparseArray<>();
    /**
     * Shared by all ids: openVideo clears it and the reward of the video on screen sets it.
     */
    public boolean rewardComplete = false;

    /**
     * Starts the SDK with the app id; the splash screen calls it again before each load.
     */
    public static void init(Application application, String appId) {
        Log.i(LOG_TAG, "init appId = " + appId);
        KsAdSDK.init(application, appId);
    }

    public static KsScene buildScene(AdData adData) {
        // A code such as "abc" makes Long.parseLong throw before any listener is set, so the
        // AdData gets no error callback from that load.
        return new KsScene.Builder(Long.parseLong(adData.getCode())).build();
    }

    public void loadSplash(final AdData adData) {
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene(adData), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(LOG_TAG, "Splash load failed,errorCode=" + code + ",errorMsg=" + msg);
                adData.onLoadError(String.valueOf(code), msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logged; the number of ads is not checked here.
                Log.i(LOG_TAG, "Splash onRequestResult " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashAd) {
                // A null ad counts as a load error with an empty code.
                if (splashAd != null) {
                    splashAds.put(adData.getId(), splashAd);
                    adData.onLoadSuccess();
                } else {
                    adData.onLoadError("", "Splash loaded,but is not ready");
                }
            }
        });
    }

    /**
     * The splash shows in its own activity, which reports through adData.
     */
    public void openSplash(AdData adData) {
        KsSplashScreenAd splashAd = splashAds.get(adData.getId());
        // Taken out before the null check, so a second open of the same id fails with "Splash is
        // null".
        splashAds.remove(adData.getId());
        if (splashAd != null) {
            KuaiShouSplash.launchSplashActivity(splashAd, adData);
        } else {
            adData.onOpenFail("", "Splash is null");
        }
    }

    public void loadVideo(final AdData adData) {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene(adData), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(LOG_TAG, "RewardVideo load failed,errorMsg=" + msg);
                adData.onLoadError(String.valueOf(code), msg);
            }

            @Override
            public void onRewardVideoAdLoad(KsRewardVideoAd rewardVideoAd) {
                Log.i(LOG_TAG, "RewardVideo loaded,id" + adData.getId());
                rewardVideoAds.put(adData.getId(), rewardVideoAd);
                adData.onLoadSuccess();
            }
        });
    }

    /**
     * Success needs the reward of this show; closing the video earlier reports an open failure.
     */
    public void openVideo(final AdData adData, AdViewHost viewHost) {
        KsRewardVideoAd rewardVideo = rewardVideoAds.get(adData.getId());
        // The ad is removed even when the host check below fails, so a failed open uses up the
        // loaded ad.
        rewardVideoAds.remove(adData.getId());
        if (viewHost == null || viewHost.getActivity() == null) {
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        if (rewardVideo == null) {
            adData.onOpenFail("", "rewardVideoAd is null");
            return;
        }
        // Cleared for this show, so a reward earned by an earlier video cannot make this one
        // succeed.
        rewardComplete = false;
        rewardVideo.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                adData.onClicked();
            }

            @Override
            public void onPageDismiss() {
                Log.i(LOG_TAG, "RewardVideo onPageDismiss");
                // The result is decided when the page closes. For example, if the user leaves
                // before onRewardVerify, the AdData gets "Video is not complete" and is then
                // closed all the same.
                if (rewardComplete) {
                    adData.onOpenSuccess();
                } else {
                    adData.onOpenFail("", "Video is not complete");
                }
                adData.close();
            }

            @Override
            public void onRewardVerify() {
                // Set before onReward, so onPageDismiss sees this show as rewarded.
                rewardComplete = true;
                adData.onReward();
            }

            @Override
            public void onVideoPlayEnd() {
                Log.i(LOG_TAG, "RewardVideo onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayStart() {
                // The start of playback counts as the show.
                adData.reportShow();
            }
        });
        rewardVideo.showRewardVideoAd(viewHost.getActivity());
    }

    public void closeVideo(AdData adData) {
        // Only the AdData is ended; the SDK's video page is not touched here.
        Log.i(LOG_TAG, "closeVideo");
        adData.close();
    }

    public void loadPlaque(final AdData adData) {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene(adData), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(LOG_TAG, "Plaque load failed,errorMsg:" + msg);
                adData.onLoadError(String.valueOf(code), msg);
            }

            @Override
            public void onInterstitialAdLoad(KsInterstitialAd interstitialAd) {
                // A null ad is stored as it is, and openPlaque then fails with "interstitial is
                // null".
                plaqueAds.put(adData.getId(), interstitialAd);
                adData.onLoadSuccess();
            }
        });
    }

    public void openPlaque(final AdData adData, AdViewHost viewHost) {
        KsInterstitialAd interstitial = plaqueAds.get(adData.getId());
        plaqueAds.remove(adData.getId());
        if (viewHost == null || viewHost.getActivity() == null) {
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        if (interstitial == null) {
            adData.onOpenFail("", "interstitial is null");
            return;
        }
        interstitial.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                adData.onClicked();
            }

            @Override
            public void onAdShow() {
                adData.reportShow();
            }

            @Override
            public void onAdClosed() {
                // Success is reported only when the interstitial closes, and then the AdData is
                // closed.
                adData.onOpenSuccess();
                adData.close();
            }
        });
        interstitial.showInterstitialAd(viewHost.getActivity());
    }

    public void closePlaque(AdData adData) {
        // Only the AdData is ended; the interstitial on screen is not touched here.
        Log.i(LOG_TAG, "closePlaque");
        adData.close();
    }

    /**
     * The feed ad is a template: its view goes into whatever group registers it, so AdSdkManager
     * renders it as a "model" message.
     */
    public void loadMsg(final AdData adData) {
        KsAdSDK.getLoadManager().loadFeedAd(buildScene(adData), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(LOG_TAG, "Msg load failed,errorMsg=" + msg);
                adData.onLoadError(String.valueOf(code), msg);
            }

            @Override
            public void onFeedAdLoad(final KsFeedAd feedAd) {
                NativeAdData nativeAd = new NativeAdData(AdSdkManager.getManager().getApplication(), adData);
                nativeAd.setData(feedAd);
                nativeAd.setRenderType("model");
                nativeAd.setRegisterListener(new NativeData.RegisterListener() {
                    @Override
                    public void onRegisterView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams adChoiceParams) {
                        // Show and click listeners are attached only when a group registers the
                        // ad.
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                adData.onClicked();
                            }

                            @Override
                            public void onAdShow() {
                                adData.reportShow();
                            }
                        });
                        // clickViews and adChoiceParams are not used; the feed view added here
                        // handles its own clicks.
                        viewGroup.addView(feedAd.getFeedView(viewGroup.getContext()));
                    }
                });
                // Stored before handleNativeLoaded, so a render started by that call can find the
                // ad.
                msgAds.put(adData.getId(), nativeAd);
                adData.onDataLoaded();
                adData.handleNativeLoaded(nativeAd);
                Log.i(LOG_TAG, "Msg load success");
            }
        });
    }

    /**
     * Used for msg open types AdSdkManager does not render itself: the feed view is bound to the
     * host's "msg" container.
     */
    public void openMsg(final AdData adData, AdViewHost viewHost) {
        // Unlike the other opens, this one leaves the ad in msgAds; closeMsg clears it.
        NativeAdData nativeAd = msgAds.get(adData.getId());
        if (viewHost == null || viewHost.getActivity() == null) {
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        if (nativeAd == null) {
            adData.onOpenFail("", "Msg is null");
            return;
        }
        // A new container is bound to the host's "msg" slot and registered as the only click view
        // with null params. The register listener set in loadMsg then adds the feed view to it.
        FrameLayout layout = new FrameLayout(viewHost.getActivity());
        viewHost.bindView(layout, "msg");
        List<View> clickViews = new ArrayList<>();
        clickViews.add(layout);
        nativeAd.registerView(layout, clickViews, null);
        msgViews.put(adData.getId(), layout);
        // Success is reported right after binding, before the SDK's own show callback.
        adData.onOpenSuccess();
    }

    public void closeMsg(AdData adData) {
        Log.i(LOG_TAG, "closeMsg");
        // Removes the container, drops both entries and closes the AdData, whether or not the msg
        // was opened.
        ViewUtils.removeFromParent(msgViews.get(adData.getId()));
        msgViews.remove(adData.getId());
        msgAds.remove(adData.getId());
        adData.close();
    }
}
