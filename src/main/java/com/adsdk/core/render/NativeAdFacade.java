package com.adsdk.core.render;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeFullScreenView;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdData;
import com.adsdk.utils.base.view.ViewUtils;

/**
 * Shows a native message ad as a plaque: the full-screen native layout over the whole activity,
 * with the picture loaded for the ad. Closing it (its close button or close()) closes the ad and
 * tells the listener.
 */
public class NativeAdFacade {
    public Activity activity;
    public NativeData nativeData;
    public PlaqueCloseListener closeListener;
    public NativeFullScreenView plaqueView;
    public AdData adData;

    public NativeAdFacade(Activity activity, NativeData nativeData, PlaqueCloseListener closeListener) {
        this.activity = activity;
        this.nativeData = nativeData;
        this.closeListener = closeListener;
    }

    public void show(AdData adData) {
        this.adData = adData;
        plaqueView = new NativeFullScreenView(activity);
        plaqueView.bindData(nativeData, nativeData.getBigBitmap());
        plaqueView.setClickCloseListener(new NativeFullScreenView.ClickCloseListener() {
            @Override
            public void onClose() {
                close();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(plaqueView.bigImage);
        clickViews.add(plaqueView.buttonView);
        // Registered before it is added: the network reports the show when the view is attached.
        nativeData.registerView(plaqueView, clickViews, layoutParams);
        activity.addContentView(plaqueView, layoutParams);
        adData.onOpenSuccess();
    }

    public void close() {
        if (plaqueView != null) {
            ViewUtils.removeFromParent(plaqueView);
            plaqueView = null;
            adData.destroy();
            closeListener.onClose();
        }
    }

    public interface PlaqueCloseListener {
        void onClose();
    }
}
