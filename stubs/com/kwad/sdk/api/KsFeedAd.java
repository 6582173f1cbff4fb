// Stands in for the Kuaishou ad SDK's feed (template) ad (com.kwad.sdk.api.KsFeedAd): a
// placeholder card that reports its show when attached and its clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A coloured card stands in for the ad creative that the real SDK fetches and renders.
 */
public class KsFeedAd {
    public final long posId;
    public AdInteractionListener listener;

    public KsFeedAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = KsPlaceholder.create(context, "Kuaishou feed ad " + posId, Color.rgb(0, 120, 90), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                }, null);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
