/*
 * Passes GDT interstitial and banner callbacks on to the AdData, and keeps each ad object under
 * its AdData id from the moment its load starts. Opening looks the object up by id. Closing,
 * whether the app asks for it or the SDK's own close callback raises it, takes the object out of
 * the map, releases it and closes the AdData. Plaques report their open at close time; banners
 * report it as soon as they are bound into the host.
 */
package ad.gdt.agent;

import android.util.Log;
import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;

/**
 * Keeps one GDT interstitial (plaque) and one banner view per request id, from load until close.
 */
public class BannerPlaqueHandler {
    /**
     * Tag for both the plaque and the banner logs.
     */
    public String logTag = "GDTBannerPlaque";
    public SparseArray<UnifiedInterstitialAD> plaqueAds = new SparseArray<UnifiedInterstitialAD>();
    public SparseArray<UnifiedBannerView> bannerViews = new SparseArray<UnifiedBannerView>();

    public void loadPlaque(final AdData adData) {
        // Built on AdSdkManager's current activity, not the host's, with the AdData's code as the
        // placement.
        UnifiedInterstitialAD plaqueAD = new UnifiedInterstitialAD(AdSdkManager.getManager().getActivity(), adData.getCode(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Log.d(logTag, "plaque load success,id=" + adData.getId());
                        adData.onDataLoaded();
                        adData.onLoadSuccess();
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(logTag, "plaque load fail,errorCode=" + adError.getErrorCode() + ",errorMsg=" + adError.getErrorMsg());
                        adData.onLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                        plaqueAds.remove(adData.getId());
                    }

                    @Override
                    public void onADOpened() {
                        Log.d(logTag, "plaque opened,id=" + adData.getId());
                    }

                    @Override
                    public void onADExposure() {
                        // Exposure only reports the show; the open result comes at close.
                        adData.reportShow();
                    }

                    @Override
                    public void onADClicked() {
                        adData.onClicked();
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        // Like the other plaques, the open counts as a success when the user closes
                        // it.
                        Log.d(logTag, "plaque closed,id=" + adData.getId());
                        adData.onOpenSuccess();
                        // Goes through closePlaque, so the ad is removed, closed and destroyed,
                        // and the AdData is closed.
                        closePlaque(adData);
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }
                });
        // The load is started first and the ad is stored right after, under the AdData id.
        plaqueAD.loadAD();
        plaqueAds.put(adData.getId(), plaqueAD);
    }

    public void openPlaque(AdData adData, AdViewHost container) {
        UnifiedInterstitialAD plaqueAD = plaqueAds.get(adData.getId());
        // The open needs the stored ad, a host and the host's activity; without any of them it
        // fails.
        if (plaqueAD != null && container != null && container.getActivity() != null) {
            plaqueAD.show(container.getActivity());
        } else {
            // A failed open drops the ad, so it can't be shown later without a new load.
            plaqueAds.remove(adData.getId());
            // A missing ad is named first: with an ad but no host, the reason is "adContainer is
            // null".
            adData.onOpenFail("", plaqueAD == null ? "unifiedInterstitialAD is null" : "adContainer is null");
        }
    }

    public void closePlaque(AdData adData) {
        UnifiedInterstitialAD plaqueAD = plaqueAds.get(adData.getId());
        // Removed first, so a repeat close finds nothing and only closes the AdData again.
        plaqueAds.remove(adData.getId());
        if (plaqueAD != null) {
            plaqueAD.close();
            plaqueAD.destroy();
        }
        adData.close();
    }

    public void loadBanner(final AdData adData) {
        // Follows the same context and code rules as the plaque.
        UnifiedBannerView bannerView = new UnifiedBannerView(AdSdkManager.getManager().getActivity(), adData.getCode(),
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(logTag, "banner load fail,errorCode=" + adError.getErrorCode() + ",errorMsg=" + adError.getErrorMsg());
                        adData.onLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                        bannerViews.remove(adData.getId());
                    }

                    @Override
                    public void onADReceive() {
                        Log.d(logTag, "banner load success,id=" + adData.getId());
                        adData.onDataLoaded();
                        adData.onLoadSuccess();
                    }

                    @Override
                    public void onADExposure() {
                        adData.reportShow();
                    }

                    @Override
                    public void onADClosed() {
                        // The SDK's own close goes through closeBanner, which destroys the view
                        // and closes the AdData.
                        closeBanner(adData);
                    }

                    @Override
                    public void onADClicked() {
                        adData.onClicked();
                    }
                });
        bannerView.loadAD();
        bannerViews.put(adData.getId(), bannerView);
    }

    public void openBanner(AdData adData, AdViewHost container) {
        UnifiedBannerView bannerView = bannerViews.get(adData.getId());
        if (bannerView != null && container != null && container.getActivity() != null) {
            container.bindView(bannerView, "banner");
            // A banner counts as opened once it is bound, with no wait for exposure.
            adData.onOpenSuccess();
        } else {
            // Unlike openPlaque, a failed open leaves the banner stored, so a later open or
            // closeBanner still finds it.
            adData.onOpenFail("", bannerView == null ? "bannerView is null" : "adContainer is null");
        }
    }

    public void closeBanner(AdData adData) {
        UnifiedBannerView bannerView = bannerViews.get(adData.getId());
        bannerViews.remove(adData.getId());
        if (bannerView != null) {
            // The view is destroyed only when it was stored; the AdData is closed in every case.
            bannerView.destroy();
        }
        adData.close();
    }
}
