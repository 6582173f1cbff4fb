// Stands in for the views the Kuaishou ad SDK draws: a plain coloured card with a word, and a
// close (or skip) label on full-screen ads.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class KsPlaceholder {

    /**
     * The card fills the layout and answers clicks on it; the close label, when given, sits at the
     * top end as the layout's second child.
     */
    public static FrameLayout create(Context context, String word, int color, String closeWord,
                                     View.OnClickListener onAd, View.OnClickListener onClose) {
        FrameLayout layout = new FrameLayout(context);
        TextView card = new TextView(context);
        card.setText(word);
        card.setGravity(Gravity.CENTER);
        card.setTextColor(Color.WHITE);
        card.setBackgroundColor(color);
        card.setOnClickListener(onAd);
        layout.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (closeWord != null) {
            TextView close = new TextView(context);
            close.setText(closeWord);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(onClose);
            layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return layout;
    }

    /**
     * Shows the card over the activity; the close label takes it away before onClose runs.
     */
    public static FrameLayout showOver(Activity activity, String word, int color,
                                       View.OnClickListener onAd, final Runnable onClose) {
        final FrameLayout[] shown = new FrameLayout[1];
        shown[0] = create(activity, word, color, "Close", onAd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) shown[0].getParent()).removeView(shown[0]);
                onClose.run();
            }
        });
        activity.addContentView(shown[0], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return shown[0];
    }
}
