/*
 * Adapts ad requests for the Qpay network by passing every supported type to a single AdAgent
 * created in init. loadAD, openAD and closeAD each switch on the AdData type string. icon and
 * miniVideo share one native path through all three steps. splash is rejected at load and open
 * with a failure callback. init must come before the dispatch methods, since qpayAd stays null
 * until then.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.util.Log;

import com.brilavan.ad.common.BaseAdapter;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSourceParam;
import ad.kuaishou.model.AdViewHost;
import ad.vigame.agent.AdAgent;

public class QpayAdapter extends BaseAdapter {
    public String logTag = "VigameNewAgent";
    public AdAgent qpayAd;

    @Override
    public String getName() {
        return "Qpay";
    }

    @Override
    public boolean init(Activity activity) {
        qpayAd = new AdAgent();
        super.init(activity);
        return true;
    }

    @Override
    public void loadAD(AdData adData) {
        String adType = adData.getType();
        Log.i(logTag, "loadAD type " + adType);
        // A null type throws NullPointerException. banner goes through notifyAdLoaded instead of a
        // separate load call, unlike every other supported type.
        switch (adType) {
            case "banner":
                qpayAd.notifyAdLoaded(adData);
                break;
            case "splash":
                adData.onLoadError("", "暂未接入splash");
                break;
            case "plaque":
                qpayAd.loadPlaque(adData);
                break;
            case "video":
                qpayAd.loadRewardVideo(adData);
                break;
            case "plaqueVideo":
                qpayAd.loadPlaqueVideo(adData);
                break;
            // icon and miniVideo fall through to the same native load, and later share
            // openAdContainer and closeAdContainer.
            case "icon":
            case "miniVideo":
                qpayAd.loadNativeAd(adData);
                break;
            case "msg":
                qpayAd.loadMessageAd(adData);
                break;
            default:
                // Unknown types report an empty code, whereas the Headline adapter passes the ad's
                // own code.
                adData.onLoadError("", "UnKnow type");
                break;
        }

    }

    @Override
    public void openAD(AdData adData, AdViewHost handler) {
        String adType = adData.getType();
        Log.i(logTag, "openAD type " + adType + ",openType=" + adData.getOpenType());
        switch (adType) {
            case "banner":
                qpayAd.showBanner(adData, handler);
                break;
            case "splash":
                adData.onOpenFail("", "暂未接入");
                break;
            case "plaque":
                qpayAd.showPlaque(adData, handler);
                break;
            case "video":
                qpayAd.showRewardVideo(adData, handler);
                break;
            case "plaqueVideo":
                qpayAd.showPlaqueVideo(adData, handler);
                break;
            case "miniVideo":
            case "icon":
                qpayAd.openAdContainer(adData, handler);
                break;
            // msg ads load through loadMessageAd, but opening them goes to showNotSupported.
            case "msg":
                qpayAd.showNotSupported(adData, handler);
                break;
            default:
                adData.onOpenFail("", "查无此类型");
                break;
        }
    }

    @Override
    public void closeAD(AdData adData) {
        String adType = adData.getType();
        // Nothing is logged here, unlike in load and open. plaque, plaqueVideo, video, splash and
        // unknown types all end without any call.
        switch (adType) {
            case "banner":
                qpayAd.closeBanner(adData);
                break;
            case "plaque":
            case "plaqueVideo":
                break;
            case "video":
                break;
            case "icon":
            case "miniVideo":
                qpayAd.closeAdContainer(adData);
                break;
            case "msg":
                qpayAd.closeMessage(adData);
                break;
            case "splash":
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Defers to the base class, so this adapter adds no back-press blocking of its own.
        return super.onBackPressed();
    }

    @Override
    public void loadAdSource(AdSourceParam param) {
    }

    @Override
    public void checkAD(AdData adData) {
    }

    /**
     * Takes the same arguments as the Headline splash entry point but has an empty body, so a call
     * has no effect.
     */
    public void openSplash(String code, String appId, String appKey, String type) {
    }
}
