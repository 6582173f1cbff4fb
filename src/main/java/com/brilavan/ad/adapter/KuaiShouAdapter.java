/*
 * Dispatches ad requests to a Kuaishou agent by the ad's type string: loadAD, openAD and closeAD
 * each switch on AdData.getType() and call the matching KuaiShouAgent method. init must run before
 * those three, because it creates the agent field they use. loadAdSource sets up the SDK
 * statically with the application and the source's app id. Unknown types report a load error when
 * loading, but are ignored when opening or closing.
 */
package com.brilavan.ad.adapter;

import android.app.Activity;
import android.util.Log;

import com.brilavan.ad.common.BaseAdapter;

import ad.kuaishou.sdk.splash.KuaiShouAgent;
import ad.kuaishou.splash.KuaiShouSplash;
import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdSourceParam;
import ad.kuaishou.model.AdViewHost;

public class KuaiShouAdapter extends BaseAdapter {
    /**
     * Value returned by getName.
     */
    private static final String adapterName = "kuaishou";
    public static String TAG = "ad-kuaishou_full";

    @Override
    public void checkAD(AdData adData) {
    }


    @Override
    public void closeAD(AdData adData) {
        // Splash has no close call here, and any type not listed falls to the default branch and
        // does nothing.
        switch (adData.getType()) {
            case "splash":
                break;
            case "msg":
                mKSAgent.closeMsg( adData );
                break;
            case "plaque":
            case "plaqueVideo":
                mKSAgent.closePlaque(adData);
                break;
            case "video":
                mKSAgent.closeVideo( adData );
                break;
            default:
                break;
        }
    }

    @Override
    public String getName() {
        return adapterName;
    }

    private KuaiShouAgent mKSAgent;

    @Override
    public boolean init(Activity activity) {
        // The only place the agent is created, so calls before init find a null field; init always
        // returns true.
        mKSAgent = new KuaiShouAgent();
        super.init(activity);
        return true;
    }

    @Override
    public void loadAD(AdData adData) {
        Log.i(TAG, "KuaiShoufullAdapter loadAD : " + adData.getType() );
        // "natVideo" is accepted but loads nothing, while an unlisted type gets onLoadError with
        // an empty code.
        switch (adData.getType()) {
            case "natVideo":
                break;
            case "video":
                mKSAgent.loadVideo( adData );
                break;
            case "splash":
                mKSAgent.loadSplash( adData );
                break;
            case "msg":
                mKSAgent.loadMsg( adData );
                break;
            case "plaque":
            // Both interstitial variants share one agent path.
            case "plaqueVideo":
                mKSAgent.loadPlaque(adData);
                break;
            default:
                adData.onLoadError("", "UnKnow ad type");
                break;
        }
    }

    @Override
    public void loadAdSource(AdSourceParam adSource) {
        // A static call that does not touch mKSAgent, so it does not depend on init; it uses the
        // manager's application rather than the activity.
        KuaiShouAgent.init(AdSdkManager.getManager().getApplication(), adSource.getAppId());
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void openAD(AdData adData, AdViewHost host) {
        Log.i(TAG, "KuaiShoufullAdapter openAD : " + adData.getType() );
        // Splash opens without the host, and unlisted types are ignored with no error callback.
        switch (adData.getType()) {
            case "splash":
                mKSAgent.openSplash( adData);
                break;
            case "msg":
                mKSAgent.openMsg( adData, host );
                break;
            case "plaque":
            case "plaqueVideo":
                mKSAgent.openPlaque( adData, host);
                break;
            case "video":
                mKSAgent.openVideo( adData, host );
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new KuaiShouSplash on each call instead of going through mKSAgent, so it does not
     * need init.
     */
    public void openSplash(String code, String appId, String appKey, String type) {
        KuaiShouSplash splash = new KuaiShouSplash();
        splash.openSplash( code, appId, appKey );
    }
}
