/*
 * Routes ad requests for the Headline network by the string type on each AdData, sending load,
 * open and close calls to one of four handler objects created in init. MainAdHandler serves
 * splash, banner, video, plaque and yuans. MessageAdHandler serves msg, choosing its open and
 * close method by a second key, the open type. PlaqueVideoHandler and NativeHandler serve the
 * plaqueVideo and native types. init must run before any other call, because the handler fields
 * stay null until then; back-press blocking and the standalone splash path use the SplashManager
 * and NativeManager singletons instead of these fields.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.util.Log;

import com.brilavan.ad.common.BaseAdapter;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSourceParam;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.core.render.NativeAdData;
import ad.agent.base.AdSourceLoader;
import ad.agent.base.MainAdHandler;
import ad.agent.base.MessageAdHandler;
import ad.agent.base.NativeHandler;
import ad.agent.base.NativeManager;
import ad.agent.base.PlaqueVideoHandler;
import ad.agent.base.ReserveHandler;
import ad.agent.base.SplashManager;

public class HeadlineAdapter extends BaseAdapter {
    public String logTag = "HeadlineAdapter";
    /**
     * The handler fields are public and null until init assigns them, and each dispatch method
     * below reads them without a null check, so a call made before init throws
     * NullPointerException.
     */
    public MainAdHandler mainAd;
    public MessageAdHandler msgAd;
    public PlaqueVideoHandler plaqueVideoAd;
    public NativeHandler nativeAd;

    @Override
    public String getName() {
        return "Headline";
    }

    @Override
    public boolean init(Activity activity) {
        mainAd = new MainAdHandler();
        msgAd = new MessageAdHandler();
        plaqueVideoAd = new PlaqueVideoHandler();
        nativeAd = new NativeHandler();
        // the instance is not kept
        new ReserveHandler();

        // The handlers are assigned before the base init runs, so they are already set by the time
        // super.init returns.
        super.init(activity);
        // Returns true on every call; no failure is reported from here.
        return true;
    }

    @Override
    public void loadAD(AdData adData) {
        String adType = adData.getType();
        Log.i(logTag, "loadAD type " + adType);
        // Switching on a String throws NullPointerException when getType returns null. Matching is
        // case-sensitive: "Banner" falls to default and reports a load error carrying the ad's own
        // code.
        switch (adType) {
            case "splash":
                mainAd.loadSplash(adData);
                break;
            case "banner":
                mainAd.loadBanner(adData);
                break;
            case "msg":
                msgAd.loadMessage(adData);
                break;
            case "video":
                mainAd.loadVideo(adData);
                break;
            case "plaque":
                mainAd.loadPlaque(adData);
                break;
            case "plaqueVideo":
                plaqueVideoAd.loadPlaqueVideo(adData);
                break;
            case "yuans":
                mainAd.loadYuans(adData);
                break;
            case "natSplash":
                nativeAd.loadNativeSplash(adData);
                break;
            // natVideo is matched so that it does not reach default: no load starts and no error
            // callback is raised.
            case "natVideo":
                break;
            case "natBanner":
                nativeAd.loadNativeBanner(adData);
                break;
            case "natPlaque":
                nativeAd.loadNativePlaque(adData);
                break;
            default:
                adData.onLoadError(adData.getCode(), "未发现该类型");
                break;
        }
    }

    @Override
    public void openAD(AdData adData, AdViewHost handler) {
        String adType = adData.getType();
        Log.i(logTag, "openAD type " + adType + ",openType=" + adData.getOpenType());
        switch (adType) {
            case "splash":
                mainAd.openSplash(adData, handler);
                break;
            case "banner":
                mainAd.openBanner(adData, handler);
                break;
            case "msg":
                // For msg ads the open type picks the presentation, e.g. a msg ad with open type
                // "banner" goes to msgAd.openBanner. An unmatched open type reports onOpenFail
                // with an empty code, and a null open type throws.
                switch (adData.getOpenType()) {
                    case "splash":
                        msgAd.openSplash(adData, handler);
                        break;
                    case "banner":
                        msgAd.openBanner(adData, handler);
                        break;
                    case "plaque":
                        msgAd.openPlaque(adData, handler);
                        break;
                    case "msg":
                        msgAd.openMessage(adData, handler);
                        break;
                    default:
                        adData.onOpenFail("","没有该类型");
                        break;
                }
                break;
            case "video":
                mainAd.openVideo(adData, handler);
                break;
            case "plaque":
                mainAd.openPlaque(adData, handler);
                break;
            case "yuans":
                mainAd.openYuans(adData, handler);
                break;
            case "plaqueVideo":
                plaqueVideoAd.openPlaqueVideo(adData, handler);
                break;
            case "natSplash":
                nativeAd.openNativeSplash(adData, handler);
                break;
            case "natVideo":
                break;
            case "natBanner":
                nativeAd.openNativeBanner(adData, handler);
                break;
            case "natPlaque":
                nativeAd.openNativePlaque(adData, handler);
                break;
            // Unlike loadAD, an unknown type here ends without any callback.
            default:
                break;
        }
    }

    @Override
    public void closeAD(AdData adData) {
        String adType = adData.getType();
        Log.i(logTag, "Close type " + adType + ",openType=" + adData.getOpenType());
        switch (adType) {
            case "splash":
                mainAd.closeSplash(adData);
                break;
            case "banner":
                mainAd.closeBanner(adData);
                break;
            case "msg":
                // Only the banner, plaque and msg open types get a close call, so a msg ad opened
                // as splash, or with any other open type, is not closed here; there is no default
                // branch.
                switch (adData.getOpenType()) {
                    case "banner":
                        msgAd.closeBanner(adData);
                        break;
                    case "plaque":
                        msgAd.closePlaque(adData);
                        break;
                    case "msg":
                        msgAd.closeMessage(adData);
                        break;
                }
                break;
            case "video":
                mainAd.closeVideo(adData);
                break;
            case "plaque":
                mainAd.closePlaque(adData);
                break;
            case "yuans":
                mainAd.closeYuans(adData);
                break;
            case "plaqueVideo":
                plaqueVideoAd.closePlaqueVideo(adData);
                break;
            case "natSplash":
                nativeAd.closeNativeSplash(adData);
                break;
            case "natVideo":
                break;
            case "natBanner":
                nativeAd.closeNativeBanner(adData);
                break;
            case "natPlaque":
                nativeAd.closeNativePlaque(adData);
                break;
        }
    }

    @Override
    public NativeAdData getNativeAd(AdData adData) {
        // starts loading a message ad; no native ad is returned directly
        msgAd.loadMessage(adData);
        return null;
    }

    @Override
    public void checkAD(AdData adData) {
    }

    @Override
    public boolean onBackPressed() {
        // The non-short-circuit | reads both singletons' blockBack flags, and the result is true
        // when either is set, e.g. false and true gives true.
        return SplashManager.getInstance().blockBack | NativeManager.getInstance().blockBack;
    }

    @Override
    public void loadAdSource(AdSourceParam param) {
        // Only the source name from the parameter is passed on to the shared loader.
        AdSourceLoader.getInstance().load(param.getSourceName());
    }

    /**
     * The value "splash" selects the standard splash, and any other type opens the native
     * splash. A null type throws before anything is logged.
     */
    public void openSplash(String code, String appId, String appKey, String type) {
        if (type.equals("splash")) {
            Log.i("SHLog", "头条开屏HeadlineSplash");
            // This path goes through the SplashManager singleton and does not touch the handler
            // fields set in init.
            SplashManager.getInstance().openSplash(code, appId, appKey);
        } else {
            Log.i("SHLog", "头条开屏HeadlineNativeSplash");
            NativeManager.getInstance().openNativeSplash(code, appId, appKey);
        }
    }
}
