// Stands in for the Kuaishou ad SDK's splash ad (com.kwad.sdk.api.KsSplashScreenAd): a placeholder
// view that starts showing when attached, ends after five seconds, and can be clicked or skipped.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Draws a coloured card rather than a fetched splash creative, and no network request is made.
 */
public class KsSplashScreenAd {
    public static final long SHOW_TIME_MS = 5000;
    public final long posId;

    public KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        };
        View view = KsPlaceholder.create(context, "Kuaishou splash " + posId, Color.rgb(255, 80, 0), "Skip",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(end);
                        listener.onSkippedAd();
                    }
                });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                handler.postDelayed(end, SHOW_TIME_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(end);
            }
        });
        return view;
    }
}
