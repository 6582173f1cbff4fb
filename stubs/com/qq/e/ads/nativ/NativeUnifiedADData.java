// Stands in for the GDT ad SDK's NativeUnifiedADData: one native ad's texts and pictures; binding it
// to the app's view reports the exposure and each tap on the click views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.List;

/**
 * Binding ignores the context, container and params, wires only the click views and reports
 * exposure just after binding, whereas the real SDK tracks the ad view inside its container.
 */
public class NativeUnifiedADData {
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public String buttonText;
    public NativeADEventListener listener;

    public NativeUnifiedADData(String title, String desc, String iconUrl, String imgUrl, String buttonText) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                }
            });
        }
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposed();
                }
            }
        }, 0);
    }
}
