// Stands in for the GDT ad SDK's UnifiedBannerView: a load is filled at once with a placeholder
// strip (or fails as GDTAdSdk.failNext asks); it is exposed when first attached to a window, and its
// close mark closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

/**
 * A load is answered at once with a local coloured strip and makes no network request, unlike the
 * real SDK, which fetches the banner from its servers.
 */
public class UnifiedBannerView extends FrameLayout {
    public String posId;
    public UnifiedBannerADListener listener;
    public boolean exposed = false;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = GDTAdSdk.takeError();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                AdPlaceholder view = new AdPlaceholder(getContext(), "横幅广告", Color.rgb(239, 108, 0), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                view.addClose(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                });
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
                listener.onADReceive();
            }
        }, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            GDTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure();
                }
            }, 0);
        }
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
