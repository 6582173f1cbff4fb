// Stands in for the GDT ad SDK's UnifiedInterstitialAD: a load is filled at once (or fails as
// GDTAdSdk.failNext asks); a show puts a placeholder over the activity, full screen or as a box,
// which its close mark closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

/**
 * The video option, the duration limits and the media listener are only stored and never used, so
 * no media callbacks fire, whereas the real SDK applies them to video interstitials.
 */
public class UnifiedInterstitialAD {
    public Activity activity;
    public String posId;
    public UnifiedInterstitialADListener listener;
    public UnifiedInterstitialMediaListener mediaListener;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;
    public AdPlaceholder view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    public final void load(final boolean fullScreen) {
        final AdError error = GDTAdSdk.takeError();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                listener.onADReceive();
                listener.onRenderSuccess();
                if (fullScreen) {
                    listener.onVideoCached();
                }
            }
        }, 0);
    }

    public void show(Activity activity) {
        show(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, true);
    }

    public final void show(Activity activity, boolean fullScreen) {
        view = new AdPlaceholder(activity, fullScreen ? "全屏插屏广告" : "插屏广告", Color.rgb(106, 27, 154), new View.OnClickListener() {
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
        int size = fullScreen ? FrameLayout.LayoutParams.MATCH_PARENT : activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        activity.addContentView(view, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        }, 0);
    }

    /**
     * Takes the ad off the screen without telling the listener.
     */
    public void close() {
        if (view != null) {
            view.remove();
        }
    }

    public void destroy() {
        close();
        view = null;
    }
}
