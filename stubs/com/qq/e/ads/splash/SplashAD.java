// Stands in for the GDT ad SDK's SplashAD: a fetch is filled at once (or fails as GDTAdSdk.failNext
// asks); a show puts a placeholder into the container for five seconds, then dismisses it.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

/**
 * Every load here reports an expiry fixed at thirty minutes past the current elapsed-realtime
 * clock, and a show calls onADTick only once, with the full five seconds, where the real SDK calls
 * it repeatedly as its countdown runs.
 */
public class SplashAD {
    public static final long SHOW_MS = 5000;
    public Context context;
    public String posId;
    public SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        final AdError error = GDTAdSdk.takeError();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                } else {
                    listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                }
            }
        }, 0);
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final AdError error = GDTAdSdk.takeError();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                } else {
                    listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                    showAd(container);
                }
            }
        }, 0);
    }

    public void showAd(ViewGroup container) {
        final AdError error = GDTAdSdk.takeError();
        if (error != null) {
            GDTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(error);
                }
            }, 0);
            return;
        }
        final AdPlaceholder view = new AdPlaceholder(container.getContext(), "开屏广告", Color.rgb(21, 101, 192), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(SHOW_MS);
            }
        }, 0);
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                view.remove();
                listener.onADDismissed();
            }
        }, SHOW_MS);
    }
}
