/*
 * Takes the splash ad that KuaiShouSplash already holds in its static field and makes the view the
 * ad returns the whole content, with the window full screen. The listener passed to getView maps
 * ad events onto AdData. Start of show reports a show, and a click reports a click. End of show
 * and skip both go through closeSplash. Every AdData call is guarded, so a missing extra only
 * silences reporting.
 */
package app.splash.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.kwad.sdk.api.KsSplashScreenAd;

import ad.kuaishou.model.AdData;
import ad.kuaishou.splash.KuaiShouSplash;

/**
 * Shows the splash ad KuaiShouSplash keeps, full screen, and finishes when it ends or is skipped.
 * The "AD_PARAM" extra, when there is one, is the AdData its show, click and end are reported
 * through.
 */
public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";
    public AdData adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adData = (AdData) getIntent().getSerializableExtra("AD_PARAM");
        KsSplashScreenAd splashAd = KuaiShouSplash.splashAd;
        // With no loaded ad there is nothing to show, so the activity finishes at once and no
        // AdData call is made.
        if (splashAd == null) {
            finish();
            return;
        }
        setContentView(splashAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i(TAG, "splash onAdClicked");
                if (adData != null) {
                    adData.onClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                Log.i(TAG, "splash onAdShowEnd");
                closeSplash();
            }

            @Override
            public void onAdShowStart() {
                Log.i(TAG, "splash onAdShowStart");
                if (adData != null) {
                    adData.reportShow();
                }
            }

            @Override
            public void onSkippedAd() {
                Log.i(TAG, "splash onSkippedAd");
                closeSplash();
            }
        }));
    }

    /**
     * Shared by end of show and skip. It tells AdData the open succeeded and then closes it,
     * before the activity finishes.
     */
    public void closeSplash() {
        if (adData != null) {
            adData.onOpenSuccess();
            adData.close();
        }
        finish();
    }
}
