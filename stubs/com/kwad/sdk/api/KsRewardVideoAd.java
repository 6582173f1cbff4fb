// Stands in for the Kuaishou ad SDK's reward video (com.kwad.sdk.api.KsRewardVideoAd): a
// placeholder over the activity that "plays" for fifteen seconds, then grants the reward; its
// close label dismisses it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a coloured card instead of a video and grants the reward after a fixed fifteen seconds,
 * whereas the real SDK plays a downloaded video ad.
 */
public class KsRewardVideoAd {
    public static final long PLAY_TIME_MS = 15000;
    public final long posId;
    public RewardAdInteractionListener listener;

    public KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
        };
        KsPlaceholder.showOver(activity, "Kuaishou video " + posId, Color.rgb(200, 30, 60), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(end);
                listener.onPageDismiss();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        });
        handler.postDelayed(end, PLAY_TIME_MS);
    }
}
