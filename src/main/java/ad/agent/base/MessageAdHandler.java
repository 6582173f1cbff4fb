/*
 * Loads Headline native ads, wraps each in a NativeAdData through makeNativeData, and keeps it
 * under its AdData id until one open takes it out. That open shows the data in one of four ways:
 * as a full-screen splash through NativeManager, as a MixNativeBannerView banner, as a
 * NativeAdFacade plaque, or as a message drawn by NativeAdRender at the AdData's size and
 * position. Banners and plaques stay recorded by id after the show, so the close methods can reach
 * them.
 */
package ad.agent.base;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.MixNativeBannerView;
import com.brilavan.ad.nat.NativeData;

import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.core.render.NativeAdData;
import com.adsdk.core.render.NativeAdFacade;
import com.adsdk.core.render.NativeAdRender;
import headline.ads.sdk.HeadlineAd;
import headline.ads.sdk.HeadlineAdLoader;

/**
 * The Headline network's native (message) ads. A load hands its NativeAdData to the AdData, so
 * AdSdkManager can render it, and keeps it under adData.getId() until this handler shows it as a
 * splash, banner, plaque or message.
 */
public class MessageAdHandler {
    /**
     * Loaded but not yet shown data, by AdData id; takeData removes the entry on every open
     * attempt.
     */
    public SparseArray<NativeAdData> nativeAds = new SparseArray<>();
    /**
     * Shown banners, by id, kept until closeBanner hides them.
     */
    public SparseArray<MixNativeBannerView> bannerViews = new SparseArray<>();
    /**
     * Shown plaques, by id; each removes itself when it closes.
     */
    public SparseArray<NativeAdFacade> plaques = new SparseArray<>();

    public void loadMessage(final AdData adData) {
        Log.i(MainAdHandler.LOG_TAG, "load " + adData.getType() + ",id" + adData.getId());
        new HeadlineAdLoader(AdSdkManager.getManager().getApplication(), adData.getCode()).load("native", new HeadlineAdLoader.LoadListener() {
            @Override
            public void onAdLoaded(HeadlineAd ad) {
                Log.i(MainAdHandler.LOG_TAG, "Msg load success,id" + adData.getId());
                // Here the interaction listener is attached at load time, not at open as in
                // MainAdHandler.
                NativeAdData nativeAd = makeNativeData(adData, adData.getCode(), ad);
                nativeAds.put(adData.getId(), nativeAd);
                adData.onDataLoaded();
                // Native loads report through handleNativeLoaded rather than onLoadSuccess.
                adData.handleNativeLoaded(nativeAd);
            }

            @Override
            public void onError(int code, String message) {
                Log.i(MainAdHandler.LOG_TAG, "Msg load failed,errorCode=" + code + ",errorMsg=" + message);
                // Clears data from an earlier load under this id, so a later open fails instead of
                // showing it.
                nativeAds.remove(adData.getId());
                adData.onLoadError(String.valueOf(code), message);
            }
        });
    }

    /**
     * Copies the ad's fields into a NativeAdData. Registering the shown views hands them to the
     * ad, which then reports show and clicks through the AdData (by code when there is none).
     */
    public static NativeAdData makeNativeData(AdData adData, String code, final HeadlineAd ad) {
        NativeAdData nativeAd = new NativeAdData(AdSdkManager.getManager().getApplication(), adData);
        nativeAd.setData(ad);
        nativeAd.setTitle(ad.getTitle());
        nativeAd.setDesc(ad.getDescription());
        nativeAd.setButtonText(ad.getButtonText());
        // A non-null ad view marks the data as a video render; without one the image layout is
        // used.
        View mediaView = ad.getAdView(AdSdkManager.getManager().getApplication());
        nativeAd.setRenderType(mediaView != null ? "video" : "SignleImg");
        nativeAd.setMediaView(mediaView);
        // adData may be null here, as in NativeManager's app-start splash; AdDataListener then
        // reports by code.
        ad.setInteractionListener(new MainAdHandler.AdDataListener(adData, code));
        nativeAd.setRegisterListener(new NativeData.RegisterListener() {
            @Override
            public void onRegisterView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams adChoiceParams) {
                // Only the container and the click views are forwarded; the ad-choice layout
                // params are not used.
                ad.registerViewForInteraction(viewGroup, clickViews);
            }
        });
        return nativeAd;
    }

    /**
     * Takes the loaded data out for showing. A missing host or data is reported as an open failure
     * and gives null.
     */
    public NativeAdData takeData(AdData adData, AdViewHost viewHost) {
        NativeAdData nativeAd = nativeAds.get(adData.getId());
        // The data is removed before the checks, so a failed open drops it and a new load is
        // needed.
        nativeAds.remove(adData.getId());
        if (viewHost == null || viewHost.getActivity() == null) {
            adData.onOpenFail("", "ADContainer is null");
            return null;
        }
        if (nativeAd == null) {
            adData.onOpenFail("", adData.getType() + " data is null");
            return null;
        }
        return nativeAd;
    }

    public void openSplash(AdData adData, AdViewHost viewHost) {
        NativeAdData nativeAd = takeData(adData, viewHost);
        if (nativeAd != null) {
            NativeManager.getInstance().showSplash(adData, viewHost, nativeAd);
        }
    }

    public void openBanner(AdData adData, AdViewHost viewHost) {
        NativeAdData nativeAd = takeData(adData, viewHost);
        if (nativeAd != null) {
            MixNativeBannerView bannerView = new MixNativeBannerView(viewHost.getActivity());
            // Each open makes a new banner view and stores it before showing it, so closeBanner
            // can hide it.
            bannerViews.put(adData.getId(), bannerView);
            bannerView.show(nativeAd, viewHost);
        }
    }

    public void openPlaque(final AdData adData, AdViewHost viewHost) {
        NativeAdData nativeAd = takeData(adData, viewHost);
        if (nativeAd != null) {
            NativeAdFacade plaque = new NativeAdFacade(viewHost.getActivity(), nativeAd, new NativeAdFacade.PlaqueCloseListener() {
                @Override
                public void onClose() {
                    // Once the plaque closes itself it leaves the map, so a later closePlaque only
                    // closes the AdData.
                    plaques.remove(adData.getId());
                }
            });
            plaques.put(adData.getId(), plaque);
            plaque.show(adData);
        }
    }

    public void openMessage(AdData adData, AdViewHost viewHost) {
        NativeAdData nativeAd = takeData(adData, viewHost);
        if (nativeAd != null) {
            // The AdData's four int params are passed in the order width, height, x, y.
            NativeAdRender.getInstance().show(nativeAd, adData.getIntParam("width"), adData.getIntParam("height"), adData.getIntParam("x"), adData.getIntParam("y"));
        }
    }

    public void closeBanner(AdData adData) {
        MixNativeBannerView bannerView = bannerViews.get(adData.getId());
        if (bannerView != null) {
            bannerView.hide();
            bannerViews.remove(adData.getId());
        }
        // The AdData closes even when no banner was recorded, for example after a failed open.
        adData.close();
    }

    /**
     * A plaque shown here closes itself (and its AdData).
     */
    public void closePlaque(AdData adData) {
        NativeAdFacade plaque = plaques.get(adData.getId());
        if (plaque != null) {
            plaque.close();
        } else {
            // No plaque is recorded when it was never shown or has already closed itself, so only
            // the AdData is closed.
            adData.close();
        }
    }

    /**
     * AdSdkManager takes the message view away before it calls this.
     */
    public void closeMessage(AdData adData) {
        adData.close();
    }
}
