/*
 * A FrameLayout that adds nothing beyond the Context constructor.
 */
package com.brilavan.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
