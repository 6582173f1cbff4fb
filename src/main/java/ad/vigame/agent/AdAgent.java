/*
 * Connects an ad SDK to the AdData/AdViewHost model. Each load method builds an SDK ad object from
 * adData.getCode(), and its callbacks report load results on the AdData. Each show or open method
 * looks up the stored object by adData.getId() and forwards show, click and close events. Loaded
 * objects live in the SparseArrays keyed by ad id, so a show only finds an object if a load with
 * the same id stored one. The interstitial, plaque video and reward shows take their entry out, so
 * each load serves one show. Banners are loaded at show time instead, and message ads are handed
 * to MsgLoadCallback.
 */
package ad.vigame.agent;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.core.kinetic.common.param.Utils;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.utils.base.view.ViewUtils;
import ad.union.sdk.api.ads.NativeAdLoader;
import ad.union.sdk.api.ads.banner.BannerAd;
import ad.union.sdk.api.ads.icon.IconAd;
import ad.union.sdk.api.ads.plaque.PlaqueAd;
import ad.union.sdk.api.ads.plaque.PlaqueVideoAd;
import ad.union.sdk.api.ads.reward.RewardVideoAd;
import ad.vigame.R;

public class AdAgent {
    /**
     * Interstitials stored by ad id from loadPlaque until showPlaque takes them out; a failed load
     * removes the entry.
     */
    public SparseArray<PlaqueAd> plaqueAds = new SparseArray<>();
    /**
     * Plaque videos stored by ad id from loadPlaqueVideo until showPlaqueVideo takes them out; a
     * failed load removes the entry.
     */
    public SparseArray<PlaqueVideoAd> plaqueVideoAds = new SparseArray<>();
    /**
     * Banner views bound by showBanner, kept so closeBanner can detach them from their parent.
     */
    public SparseArray<View> bannerViews = new SparseArray<>();
    /**
     * Reward videos stored by ad id from loadRewardVideo until showRewardVideo takes them out; a
     * failed load removes the entry.
     */
    public SparseArray<RewardVideoAd> rewardVideoAds = new SparseArray<>();
    /**
     * Holds the raw icon view after a successful loadNativeAd, then the wrapping FrameLayout once
     * openAdContainer has bound it; closeAdContainer removes whichever one is stored.
     */
    public SparseArray<View> adContainers = new SparseArray<>();
    /**
     * Shared by every reward video this agent shows: reset at each showRewardVideo and set in
     * onVideoFinished, so onAdClose can tell a finished video from an early close.
     */
    public boolean rewardComplete = false;

    /**
     * Loads an icon ad without showing it; on success the view is cached in adContainers for a
     * later openAdContainer with the same id, and a failure drops any view cached for that id.
     */
    public void loadNativeAd(final AdData adData) {
        Log.i(LOG_TAG, "load"+adData.getType()+",id"+adData.getId());
        IconAd nativeAd = new IconAd(AdSdkManager.getManager().getApplication(), adData.getCode());
        nativeAd.load(new IconAd.AdListener() {
            @Override
            public void onLoadFailed(String msg) {
                adData.onLoadError("", msg);
                adContainers.remove(adData.getId());
                Log.i(LOG_TAG, adData.getType()+" load failed:"+msg);
            }

            @Override
            public void onLoaded(View adView) {
                adData.onLoadSuccess();
                adContainers.put(adData.getId(), adView);
                Log.i(LOG_TAG, adData.getType()+" load success,id"+adData.getId());
            }

            @Override
            public void onAdClicked() {
                adData.onClicked();
                Log.i(LOG_TAG, adData.getType()+" onAdClicked,id"+adData.getId());
            }

            @Override
            public void onAdShow() {
                adData.onOpenSuccess();
                Log.i(LOG_TAG, adData.getType()+" onAdShow,id"+adData.getId());
            }
        });
    }

    static final String LOG_TAG = "VigameNewAgent";
    /**
     * Wraps the cached icon view in a new FrameLayout sized and offset from the ad's params, and
     * binds it to the host under "icon". Reports onOpenFail when the host or its activity is null,
     * or when nothing was cached for the id.
     */
    public void openAdContainer(final AdData adData, AdViewHost viewHost) {
        Log.i(LOG_TAG, "open "+adData.getType()+",id"+adData.getId());
        if (viewHost==null || viewHost.getActivity() == null) {
            Log.i(LOG_TAG, adData.getType()+"ADContainer is null");
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        View nativeAd = adContainers.get(adData.getId());
        if (nativeAd != null) {
            // Missing size or position parameters fall back to -2 (WRAP_CONTENT)
            int x = -2,y=-2,w=-2,h=-2;
            String wp = adData.getParam("width");
            // Any non-empty value must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException out of this method. Example: width "300" and an empty height
            // give LayoutParams(300, -2).
            if (wp.length()>0) w = Integer.parseInt(wp);
            String ht = adData.getParam("height");
            if (ht.length()>0) h = Integer.parseInt(ht);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            String xp = adData.getParam("x");
            if (xp.length()>0) x = Integer.parseInt(xp);
            String yp = adData.getParam("y");
            if (yp.length()>0) y = Integer.parseInt(yp);
            // x and y become the left and top margins, so x="40" with no y gives a left margin of
            // 40 and a top margin of -2; the right and bottom margins are always -1.
            params.setMargins(x, y, -1,-1);
            Log.i(LOG_TAG, "open "+adData.getType()+" ,x="+x+",y="+y+",width="+w+",height="+h);
            FrameLayout layout = new FrameLayout(AdSdkManager.getManager().getApplication());
            String adPos = Utils.getValueSafely(adData.getParams(), "positionName");
            // Only the two position names below give the ad view a fixed resource id; any other
            // name, or an empty one, leaves its id unchanged.
            if (!TextUtils.isEmpty(adPos)) {
                if ("chouj".equals(adPos)) {
                    nativeAd.setId(R.id.dn_id_icon_chouj);
                } else if ("mini_video".equals(adPos)) {
                    nativeAd.setId(R.id.dn_id_icon_mini_video);
                }
            }
            layout.addView(nativeAd, params);
            // Replacing the cached view with its wrapper lets closeAdContainer detach the whole
            // layout from the host.
            adContainers.put(adData.getId(), layout);
            viewHost.bindView(layout, "icon");
            adData.onOpenSuccess();
        } else {
            Log.i(LOG_TAG, "open "+adData.getType()+" failed,"+adData.getType()+" view is null,id"+adData.getId());
            adData.onOpenFail("", adData.getType()+" view is null");
        }
    }
    /**
     * Removes the cached entry and detaches it from its parent if it is attached; close() runs
     * even when nothing was cached for the id.
     */
    public void closeAdContainer(AdData adData) {
        Log.i(LOG_TAG, "Close "+adData.getType()+",id"+adData.getId());
        View layout = adContainers.get(adData.getId());
        if (layout != null) {
            adContainers.remove(adData.getId());
            if (layout.getParent() != null) {
                ((ViewGroup)layout.getParent()).removeView(layout);
            }
        }
        adData.close();
    }
    /**
     * The load result is reported on the AdData by MsgLoadCallback, and nothing is cached in this
     * agent for message ads.
     */
    public void loadMessageAd(final AdData adData) {
        NativeAdLoader msgAd = new NativeAdLoader(AdSdkManager.getManager().getApplication(), adData.getCode());

        msgAd.load(1, new MsgLoadCallback(this, adData));
    }

    /**
     * Always rejects opening this ad kind inside a module with a fixed failure message; the host
     * is not used.
     */
    public void showNotSupported(AdData adData, AdViewHost viewHost) {
        Log.i(LOG_TAG, "不支持在模块里面展示");
        adData.onOpenFail("", "不支持在模块里面展示");
    }

    /**
     * The PlaqueAd is stored right after load() is called, not on success, so showPlaque finds it
     * even before onAdLoaded has fired.
     */
    public void loadPlaque(final AdData adData) {
        PlaqueAd plaqueAd = new PlaqueAd(AdSdkManager.getManager().getApplication(), adData.getCode());
        plaqueAd.load(new PlaqueAd.LoadListener() {
            @Override
            public void onLoadFailed(String msg) {
                Log.i(LOG_TAG, "Plaque load failed,errorMsg:"+msg);
                adData.onLoadError("", msg);
                plaqueAds.remove(adData.getId());
            }

            @Override
            public void onAdLoaded() {
                Log.i(LOG_TAG, "Plaque load success");
                // Both interstitial loaders call onDataLoaded before onLoadSuccess; the reward
                // loader calls only onLoadSuccess.
                adData.onDataLoaded();
                adData.onLoadSuccess();
            }
        });
        plaqueAds.put(adData.getId(), plaqueAd);
    }

    /**
     * Reports load success on the AdData without loading anything.
     */
    public void notifyAdLoaded(final AdData adData) {
        adData.onLoadSuccess();
    }

    public void loadPlaqueVideo(final AdData adData) {
        PlaqueVideoAd plaqueVideo = new PlaqueVideoAd(AdSdkManager.getManager().getApplication(), adData.getCode());
        // Stored before load(), so a failure callback delivered during load() still finds and
        // removes the entry.
        plaqueVideoAds.put(adData.getId(), plaqueVideo);
        plaqueVideo.load(new PlaqueVideoAd.LoadListener() {
            @Override
            public void onLoadFailed(String msg) {
                Log.i(LOG_TAG, "PlaqueVideo load failed,errorMsg:"+msg);
                adData.onLoadError("", msg);
                plaqueVideoAds.remove(adData.getId());
            }

            @Override
            public void onAdLoaded() {
                Log.i(LOG_TAG, "PlaqueVideo load success");
                adData.onDataLoaded();
                adData.onLoadSuccess();
            }
        });
    }

    /**
     * Plays the stored plaque video once. The entry is removed before the host check, so a failed
     * open also uses it up, and a new load is needed. The activity is checked but not passed to
     * show().
     */
    public void showPlaqueVideo(final AdData adData, AdViewHost viewHost) {
        PlaqueVideoAd videoInter = plaqueVideoAds.get(adData.getId());
        plaqueVideoAds.remove(adData.getId());
        if (viewHost==null || viewHost.getActivity() == null) {
            Log.i(LOG_TAG, "VideoInterstitial ADContainer is null");
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        if (videoInter != null) {
            videoInter.show(new PlaqueVideoAd.ShowListener() {
                @Override
                public void onAdClose() {
                    Log.i(LOG_TAG, "PlaqueVideo onAdClose");
                    // Open success is reported only when the video closes, followed by close();
                    // reportShow in onAdShow marks the actual display.
                    adData.onOpenSuccess();
                    adData.close();
                }

                @Override
                public void onAdShow() {
                    Log.i(LOG_TAG, "PlaqueVideo onAdShow");
                    adData.reportShow();
                }

                @Override
                public void onAdClicked() {
                    Log.i(LOG_TAG, "PlaqueVideo onAdClicked");
                    adData.onClicked();
                }
            });
        } else {
            adData.onOpenFail("", "plaqueVideo is null");
        }
    }

    /**
     * Follows the same one-shot pattern as showPlaqueVideo, but the interstitial is shown on the
     * host's activity.
     */
    public void showPlaque(final AdData adData, AdViewHost viewHost) {
        Log.i(LOG_TAG, "openInterstitial");
        PlaqueAd interstitial = plaqueAds.get(adData.getId());
        plaqueAds.remove(adData.getId());
        if (viewHost==null || viewHost.getActivity() == null) {
            Log.i(LOG_TAG, "Interstitial ADContainer is null");
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        if (interstitial != null) {
            interstitial.show(viewHost.getActivity(), new PlaqueAd.ShowListener() {
                @Override
                public void onAdShow() {
                    adData.reportShow();
                    Log.i(LOG_TAG, "Plaque onAdShow");
                }

                @Override
                public void onAdClose() {
                    adData.onOpenSuccess();
                    adData.close();
                    Log.i(LOG_TAG, "Plaque onAdClose");
                }

                @Override
                public void onAdClicked() {
                    adData.onClicked();
                    Log.i(LOG_TAG, "Plaque onAdClicked");
                }
            });
        } else {
            adData.onOpenFail("", "interstitial is null");
        }
    }

    /**
     * Stores the reward ad before loading; a failed load removes it again.
     */
    public void loadRewardVideo(final AdData adData) {
        RewardVideoAd rewardVideo = new RewardVideoAd(AdSdkManager.getManager().getApplication(), adData.getCode());
        rewardVideoAds.put(adData.getId(), rewardVideo);
        rewardVideo.load(new RewardVideoAd.LoadListener() {
            @Override
            public void onLoadFailed(String msg) {
                adData.onLoadError("", msg);
                Log.i(LOG_TAG, "RewardVideo load failed,errorMsg="+msg);
                rewardVideoAds.remove(adData.getId());
            }

            @Override
            public void onAdLoaded() {
                Log.i(LOG_TAG, "RewardVideo loaded");
                adData.onLoadSuccess();
            }
        });
    }



    /**
     * Unlike the other show methods, this one neither checks nor uses the host; the stored ad is
     * removed whether or not it exists.
     */
    public void showRewardVideo(final AdData adData, AdViewHost viewHost) {
        RewardVideoAd rewardVideo = rewardVideoAds.get(adData.getId());
        rewardVideoAds.remove(adData.getId());
        // Reset here so that a completion from an earlier video cannot count for this one.
        rewardComplete = false;
        if (rewardVideo != null) {
            rewardVideo.show(new RewardVideoAd.ShowListener() {
                @Override
                public void onVideoShow() {
                    Log.i(LOG_TAG, "RewardVideo onVideoShow");
                    adData.reportShow();
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoStart() {
                    Log.i(LOG_TAG, "RewardVideo onVideoStart");
                }

                @Override
                public void onVideoFinished() {
                    Log.i(LOG_TAG, "RewardVideo onVideoFinished");
                    rewardComplete = true;
                    adData.onReward();
                }

                @Override
                public void onAdClose() {
                    Log.i(LOG_TAG, "RewardVideo onAdClose");
                    // Example: a close after onVideoFinished gives onOpenSuccess, and a close
                    // before it gives onOpenFail with "Video is not complete"; close() runs in
                    // both cases.
                    if (rewardComplete) {
                        adData.onOpenSuccess();
                    } else {
                        adData.onOpenFail("","Video is not complete");
                    }
                    adData.close();
                }

                @Override
                public void onAdClicked() {
                    Log.i(LOG_TAG, "RewardVideo onAdClicked");
                    adData.onClicked();
                }
            });
        } else {
            adData.onOpenFail("", "rewardVideo is null");
        }
    }

    /**
     * Only closes the AdData; no view or SDK object is released here.
     */
    public void closeMessage(AdData adData) {
        Log.i(LOG_TAG, "Msg CloseMsg");
        adData.close();
    }

    /**
     * Loads the banner on demand and binds its view in onLoaded, unless the ad was closed or
     * failed to show while it was loading.
     */
    public void showBanner(final AdData adData, AdViewHost viewHost) {
        if (viewHost==null || viewHost.getActivity() == null) {
            Log.i(LOG_TAG, "Banner ADContainer is null");
            adData.onOpenFail("", "ADContainer is null");
            return;
        }
        BannerAd bannerAd =
                new BannerAd(AdSdkManager.getManager().getApplication(), adData.getCode());
        bannerAd.load(new BannerAd.AdListener() {
            @Override
            public void onLoaded(View view) {
                // Checking the status here lets a close or failure that arrived during loading
                // win, so a late view is never bound.
                if (adData.getStatus()==AdData.STATUS_CLOSED || adData.getStatus() == AdData.STATUS_SHOW_FAILED) {
                    adData.onOpenFail("", "");
                } else {
                    viewHost.bindView(view, "banner");
                    adData.onOpenSuccess();
                    view.setId(R.id.dn_id_banner);
                    bannerViews.put(adData.getId(), view);
                    Log.i(LOG_TAG, "Banner open success");
                }
            }

            @Override
            public void onClosed() {
                // A close from the SDK runs the same cleanup as a caller's closeBanner.
                closeBanner(adData);
                Log.i(LOG_TAG, "Banner closed");
            }

            @Override
            public void onShow() {
                adData.reportShow();
                // onOpenSuccess is called here too, after onLoaded has already called it for a
                // bound view.
                adData.onOpenSuccess();
                Log.i(LOG_TAG, "Banner show");
            }

            @Override
            public void onClicked() {
                adData.onClicked();
                Log.i(LOG_TAG, "Banner clicked");
            }

            @Override
            public void onFailed(String msg) {
                adData.onOpenFail("", msg);
                Log.i(LOG_TAG, "Banner open Failed,errorMsg:"+msg);
            }
        });
    }

    /**
     * Closes the AdData, then detaches the stored banner view through ViewUtils and drops that
     * id's entry.
     */
    public void closeBanner(AdData adData) {
        Log.i(LOG_TAG, "closeBanner");
        adData.close();
        View view = bannerViews.get(adData.getId());
        ViewUtils.removeFromParent(view);
        bannerViews.remove(adData.getId());
    }
}
