/*
 * Loads a splash ad through the KsAdSDK load manager for a numeric position id and reports the
 * result through AdData.reportAdEvent under agent "kuaishou". openSplash first initialises
 * KuaiShouAgent with the app id, then requests the ad. On a non-null result, launchSplashActivity
 * stores the ad in the static splashAd and starts SplashActivity, and only then is LOADSUCC
 * reported. The static adId and splashAd fields are shared by every call.
 */
package ad.kuaishou.splash;

import android.content.Intent;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.brilavan.ad.adapter.KuaiShouAdapter;

import app.splash.ui.SplashActivity;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.sdk.splash.KuaiShouAgent;

public class KuaiShouSplash {
    /**
     * The last requested position id; the load callbacks read it when they fire, so a newer
     * openSplash call changes the sid that earlier requests report.
     */
    public static String adId;
    public static KsSplashScreenAd splashAd;

    /**
     * 启动开屏广告的 Activity
     */
    public static void launchSplashActivity(KsSplashScreenAd splashAd, AdData adData) {
        // Stored before the activity starts, so the field is already set when SplashActivity runs.
        KuaiShouSplash.splashAd = splashAd;
        Intent intent = new Intent(AdSdkManager.getManager().getApplication(), SplashActivity.class);
        if (adData != null) {
            // AdData is Serializable, so it travels as an extra; the load path here passes null,
            // so no extra is added.
            intent.putExtra("AD_PARAM", adData);
        }
        // The intent is built from the application context but started from the current activity.
        AdSdkManager.getManager().getActivity().startActivity(intent);
    }


    public void openSplash(String posId, String appid, String key) {

        // The key is masked in the log and shows only whether it is null.
        Log.i(KuaiShouAdapter.TAG,"KSSpalsh  openSplash - id = "+posId +" appId = "+appid +"  appKey = " + (key == null ? "null" : "***"));
        if (posId == null || appid == null) {
            Log.i(KuaiShouAdapter.TAG,"KSSpalsh  appId or code is null");
            return;
        }

        Log.i(KuaiShouAdapter.TAG,"KSSpalsh  Start load Splash");

        adId = posId;
        KuaiShouAgent.init(AdSdkManager.getManager().getApplication(), appid);
        // Long.parseLong throws NumberFormatException for a non-numeric position id.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(KuaiShouAdapter.TAG,"KSSpalsh  Splash load failed;errorCode=" + code + ",errorMsg=" + msg);
                AdData.reportAdEvent("kuaishou", AdData.AdStatus.LOADFAIL, adId);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                if (ksSplashScreenAd != null) {
                    Log.i(KuaiShouAdapter.TAG,"KSSpalsh  Splash load success");
                    launchSplashActivity(ksSplashScreenAd, null);
                    AdData.reportAdEvent("kuaishou", AdData.AdStatus.LOADSUCC, adId);
                } else {
                    Log.i(KuaiShouAdapter.TAG,"KSSpalsh  Splash loaded,but is not ready");
                    AdData.reportAdEvent("kuaishou", AdData.AdStatus.LOADFAIL, adId);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(KuaiShouAdapter.TAG,"KSSpalsh  Splash onRequestResult " + adNumber);
            }
        });
    }
}
