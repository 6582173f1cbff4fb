/*
 * Loads GDT unified native ads for AdData requests and shows them through the shared native
 * renders. loadNative asks for one ad, wraps it with toNativeAdData and keeps it in nativeAds
 * under the AdData id. Each open method looks the ad up through findAd, builds the view of its
 * open type, and keeps that view in adViews (or the plaque facade in plaques) under the same id.
 * The close methods take the view down and drop the entries. Because the three SparseArrays share
 * that key, a load must come before an open of the same id, and a second load of an id replaces
 * the kept ad.
 */
package ad.gdt.agent;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.core.render.NativeAdData;
import com.adsdk.core.render.NativeAdFacade;
import com.adsdk.utils.base.view.ViewUtils;
import com.brilavan.ad.nat.MixNativeBannerView;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeFullScreenView;
import com.brilavan.ad.nat.NativeMsgView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;

/**
 * Loads GDT native (self-rendered) ads. Each loaded ad is kept as a NativeAdData under the request
 * id and handed to the AdData, so AdSdkManager can render it; the open methods show a kept ad through
 * the host in the layout of its open type, and the close methods take it down and close the AdData.
 */
public class NativeHandler {
    public String logTag = "GDTNativeHandler";
    /**
     * Filled when the SDK returns an ad and emptied by closeView or by the plaque's close
     * listener; findAd treats a missing entry as an ad that is not loaded.
     */
    public SparseArray<NativeAdData> nativeAds = new SparseArray<NativeAdData>();
    /**
     * Views that the splash, banner and msg opens put on screen, kept so that closeView can take
     * the right one out of its parent.
     */
    public SparseArray<View> adViews = new SparseArray<View>();
    /**
     * Plaque facades by id, kept so that closePlaque can close the one on screen.
     */
    public SparseArray<NativeAdFacade> plaques = new SparseArray<NativeAdFacade>();

    public void loadMsg(AdData adData) {
        loadNative(adData);
    }

    public void loadNativeBanner(AdData adData) {
        loadNative(adData);
    }

    /**
     * Each call builds a new NativeUnifiedAD with the application context and the AdData's code as
     * position id, so loads of different ids never share a request.
     */
    public final void loadNative(final AdData adData) {
        Log.i(logTag, "load " + adData.getType() + ",id=" + adData.getId());
        NativeUnifiedAD nativeAD = new NativeUnifiedAD(AdSdkManager.getManager().getApplication(), adData.getCode(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.i(logTag, "native load success,id=" + adData.getId());
                adData.onDataLoaded();
                // Only the first ad of the list is used, matching the request for one ad below.
                NativeAdData nativeAd = toNativeAdData(adData, list.get(0), new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        adData.reportShow();
                    }

                    @Override
                    public void onADClicked() {
                        adData.onClicked();
                    }
                });
                // The ad is stored before handleNativeLoaded runs, so anything that call starts
                // can already find it in nativeAds.
                nativeAds.put(adData.getId(), nativeAd);
                adData.handleNativeLoaded(nativeAd);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(logTag, "native load fail,errorCode=" + adError.getErrorCode() + ",errorMsg=" + adError.getErrorMsg());
                adData.onLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }
        });
        // Asks for exactly one ad, so onADLoaded only reads index 0.
        nativeAD.loadData(1);
    }

    /**
     * Copies one GDT native ad into the fields the renders read. When a render registers its view,
     * the GDT ad is bound to it and its exposure and clicks go to events. adData may be null.
     */
    public static NativeAdData toNativeAdData(AdData adData, final NativeUnifiedADData ad, final NativeADEventListener events) {
        // adData is null when NativeSplashManager calls this, because that splash has no AdData.
        NativeAdData nativeAd = new NativeAdData(AdSdkManager.getManager().getApplication(), adData);
        nativeAd.setData(ad);
        nativeAd.setTitle(ad.getTitle());
        nativeAd.setDesc(ad.getDesc());
        nativeAd.setIconUrl(ad.getIconUrl());
        nativeAd.setButtonText(ad.getButtonText());
        // The GDT ad gives one image URL, so the render gets a one-item list and the single-image
        // render type.
        nativeAd.addImages(Collections.singletonList(ad.getImgUrl()));
        nativeAd.setRenderType("SignleImg");
        nativeAd.setRegisterListener(new NativeData.RegisterListener() {
            @Override
            public void onRegisterView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams adChoiceParams) {
                // The listener is attached only when a render registers a view, so no exposure or
                // click reaches events before the ad is bound. clickViews and adChoiceParams go to
                // GDT exactly as the render passed them.
                ad.setNativeAdEventListener(events);
                ad.bindAdToView(viewGroup.getContext(), viewGroup, adChoiceParams, clickViews);
            }
        });
        return nativeAd;
    }

    /**
     * Returns the kept ad, or null after reporting the open failure.
     */
    public final NativeAdData findAd(AdData adData, AdViewHost adViewHost) {
        // A missing ad is checked first. For example, when the ad is kept but the activity is
        // null, the failure text is "adContainer is null".
        NativeAdData nativeAd = nativeAds.get(adData.getId());
        if (nativeAd == null || adViewHost == null || adViewHost.getActivity() == null) {
            Log.i(logTag, "open " + adData.getType() + " failed,id=" + adData.getId());
            adData.onOpenFail("", nativeAd == null ? "native ad is null" : "adContainer is null");
            return null;
        }
        return nativeAd;
    }

    public void openSplash(final AdData adData, AdViewHost adViewHost) {
        NativeAdData nativeAd = findAd(adData, adViewHost);
        if (nativeAd == null) {
            return;
        }
        // The full-screen view gets the bitmap the NativeAdData already holds. Its close button
        // goes through closeSplash, which ends the AdData.
        NativeFullScreenView splashView = new NativeFullScreenView(adViewHost.getActivity());
        splashView.bindData(nativeAd, nativeAd.getBigBitmap());
        splashView.setClickCloseListener(new NativeFullScreenView.ClickCloseListener() {
            @Override
            public void onClose() {
                closeSplash(adData);
            }
        });
        adViews.put(adData.getId(), splashView);
        adViewHost.bindView(splashView, "splash");
        // The view is registered after bindView has placed it, so the layout params read here are
        // the ones it was given in the host. Only the big image and the button count clicks.
        nativeAd.registerView(splashView, Arrays.<View>asList(splashView.bigImage, splashView.buttonView), (FrameLayout.LayoutParams) splashView.getLayoutParams());
        // Success is reported only once the view is bound and registered.
        adData.onOpenSuccess();
    }

    /**
     * The banner view binds itself into the host's banner layout and reports the open.
     */
    public void openBanner(AdData adData, AdViewHost adViewHost) {
        NativeAdData nativeAd = findAd(adData, adViewHost);
        if (nativeAd == null) {
            return;
        }
        MixNativeBannerView bannerView = new MixNativeBannerView(adViewHost.getActivity());
        // The view is kept before show, so a close can remove it even while the banner is still
        // being placed.
        adViews.put(adData.getId(), bannerView);
        bannerView.show(nativeAd, adViewHost);
    }

    /**
     * The plaque covers the activity; its close button closes the AdData.
     */
    public void openPlaque(final AdData adData, AdViewHost adViewHost) {
        NativeAdData nativeAd = findAd(adData, adViewHost);
        if (nativeAd == null) {
            return;
        }
        NativeAdFacade plaque = new NativeAdFacade(adViewHost.getActivity(), nativeAd, new NativeAdFacade.PlaqueCloseListener() {
            @Override
            public void onClose() {
                // Dropping both entries means a later closePlaque for this id finds no plaque and
                // closes the AdData itself.
                plaques.remove(adData.getId());
                nativeAds.remove(adData.getId());
            }
        });
        plaques.put(adData.getId(), plaque);
        plaque.show(adData);
    }

    public void openMsg(AdData adData, AdViewHost adViewHost) {
        showMsg(adData, adViewHost, "msg");
    }

    /**
     * The message view reports the open when it is attached to the host's layout pos.
     */
    public final void showMsg(final AdData adData, AdViewHost adViewHost, String pos) {
        NativeAdData nativeAd = findAd(adData, adViewHost);
        if (nativeAd == null) {
            return;
        }
        // The message view uses the default style.
        NativeMsgView msgView = new NativeMsgView(adViewHost.getActivity(), NativeMsgView.STYLE_DEFAULT);
        msgView.bind(nativeAd, adData);
        msgView.setClickCloseListener(new NativeMsgView.ClickCloseListener() {
            @Override
            public void onClose() {
                // The close button goes through closeView, so msg and yuans views close the same
                // way as the other views.
                closeView(adData);
            }
        });
        adViews.put(adData.getId(), msgView);
        adViewHost.bindView(msgView, pos);
        // The whole message view is the single click area.
        nativeAd.registerView(msgView, Collections.<View>singletonList(msgView), msgView.getLayoutParams());
    }

    public void closeSplash(AdData adData) {
        closeView(adData);
    }

    public void closeBanner(AdData adData) {
        closeView(adData);
    }

    public void closeMsg(AdData adData) {
        closeView(adData);
    }

    /**
     * Works for any id, including one that was never opened: each step only drops what is there,
     * and the AdData is closed in every case.
     */
    public final void closeView(AdData adData) {
        Log.i(logTag, "close " + adData.getType() + ",id=" + adData.getId());
        ViewUtils.removeFromParent(adViews.get(adData.getId()));
        adViews.remove(adData.getId());
        nativeAds.remove(adData.getId());
        adData.close();
    }

    /**
     * The plaque's own close destroys the AdData; without a plaque the AdData is closed here.
     */
    public void closePlaque(AdData adData) {
        Log.i(logTag, "close plaque,id=" + adData.getId());
        NativeAdFacade plaque = plaques.get(adData.getId());
        // With a plaque on screen, the plaque's close ends it; its listener then clears the
        // plaque's entries.
        if (plaque != null) {
            plaque.close();
        } else {
            adData.close();
        }
    }
}
