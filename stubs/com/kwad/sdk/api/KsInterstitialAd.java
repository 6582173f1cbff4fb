// Stands in for the Kuaishou ad SDK's interstitial ad (com.kwad.sdk.api.KsInterstitialAd): a
// placeholder over the activity, shown at once, closed by its close label.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A coloured card over the activity stands in for the interstitial creative that the real SDK
 * fetches and renders.
 */
public class KsInterstitialAd {
    public final long posId;
    public AdInteractionListener listener;

    public KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity) {
        KsPlaceholder.showOver(activity, "Kuaishou interstitial " + posId, Color.rgb(120, 40, 160), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
