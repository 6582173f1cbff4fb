package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdViewHost;
import com.adsdk.core.render.NativeAdData;
import com.adsdk.utils.base.image.ImageLoader;
import com.adsdk.utils.base.view.ViewUtils;
import sdk.core.ui.res.R;

/**
 * A banner made from a native message ad: icon, title, description and action button in one row,
 * bound into the "banner" container through the view host. AdSdkManager keeps one per ad id.
 */
public class MixNativeBannerView extends FrameLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView actionView;

    public MixNativeBannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.core_native_banner, this, true);
        iconView = findViewById(R.id.img_icon);
        titleView = findViewById(R.id.tv_tittle);
        descView = findViewById(R.id.tv_desc);
        actionView = findViewById(R.id.tv_action);
    }

    /**
     * Fills the row, moves the view into the host's banner container, hands the click views to the
     * network and reports the open.
     */
    public void show(NativeAdData nativeData, AdViewHost host) {
        titleView.setText(nativeData.getTitle() != null ? nativeData.getTitle() : "");
        descView.setText(nativeData.getDesc() != null ? nativeData.getDesc() : "");
        actionView.setText(TextUtils.isEmpty(nativeData.getButtonText()) ? "点击下载" : nativeData.getButtonText());
        iconView.setVisibility(View.VISIBLE);
        if (nativeData.getIconUrl() != null) {
            ImageLoader.getInstance().loadBitmap(getContext(), nativeData.getIconUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFail(String url, String error) {
                    iconView.setVisibility(View.GONE);
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }
        // The view is reused across opens, so it leaves its last container first.
        ViewUtils.removeFromParent(this);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        clickViews.add(actionView);
        // Registered before it is bound: the network reports the show when the view is attached.
        nativeData.registerView(this, clickViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        host.bindView(this, "banner");
        nativeData.getADParam().onOpenSuccess();
    }

    public void hide() {
        ViewUtils.removeFromParent(this);
    }
}
