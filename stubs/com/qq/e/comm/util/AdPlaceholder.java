// Stands in for the ad views the GDT ad SDK draws: a coloured box with a word (tag "gdt_ad"), and for
// the ads a user closes a close mark (tag "gdt_close").
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdPlaceholder extends FrameLayout {
    public TextView body;

    public AdPlaceholder(Context context, String word, int color, View.OnClickListener onClick) {
        super(context);
        body = new TextView(context);
        body.setText(word);
        body.setTag("gdt_ad");
        body.setGravity(Gravity.CENTER);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(color);
        body.setOnClickListener(onClick);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds the close mark: a tap takes the placeholder away, then runs onClose.
     */
    public void addClose(final Runnable onClose) {
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setTag("gdt_close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.BLACK);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                onClose.run();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
