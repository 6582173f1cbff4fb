// Stands in for the GDT ad SDK's RewardVideoAD: a load is filled at once (or fails as
// GDTAdSdk.failNext asks); a show puts a placeholder over the activity whose video ends, with the
// reward, after 15 seconds; its close mark closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public static final long VIDEO_MS = 15000;
    // The ad code is the only String field: GdtAdAgent.findAdCode reads the first one it finds.
    public String posId;
    public Context context;
    public RewardVideoADListener listener;
    public ServerSideVerificationOptions options;
    public boolean shown = false;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        final AdError error = GDTAdSdk.takeError();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(Activity activity) {
        shown = true;
        final AdError error = GDTAdSdk.takeError();
        if (error != null) {
            GDTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            }, 0);
            return;
        }
        final AdPlaceholder view = new AdPlaceholder(activity, "激励视频", Color.rgb(46, 125, 50), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        view.addClose(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        }, 0);
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                // A video closed before its end earns nothing.
                if (view.getParent() != null) {
                    listener.onVideoComplete();
                    Map<String, Object> map = new HashMap<>();
                    map.put("transId", posId + "_" + System.currentTimeMillis());
                    listener.onReward(map);
                }
            }
        }, VIDEO_MS);
    }
}
