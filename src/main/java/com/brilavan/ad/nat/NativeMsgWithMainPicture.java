/*
 * Inflates the main-picture layout once. bindData then fills it from a NativeData and sizes and
 * places it from the AdData's integer params, carrying the position as FrameLayout margins. A tap
 * on the close icon detaches the view and then tells the optional ClickCloseListener.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ad.kuaishou.model.AdData;
import com.adsdk.utils.base.view.ViewUtils;
import sdk.core.ui.res.R;

/**
 * The "main picture" message style: the ad's picture (or its media view) filling the box that
 * NativeAdRender put into the ad's width, height, x and y, with the title across the bottom.
 */
public class NativeMsgWithMainPicture extends FrameLayout {
    public ImageView bigImageView;
    public FrameLayout mediaViewContainer;
    public TextView titleView;
    public ImageView logoView;
    public ImageView closeView;
    public ClickCloseListener clickCloseListener;

    public NativeMsgWithMainPicture(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.core_native_main_picture, this, true);
        bigImageView = findViewById(R.id.img_big);
        mediaViewContainer = findViewById(R.id.fl_mediaViewContainer);
        titleView = findViewById(R.id.tv_tittle);
        logoView = findViewById(R.id.img_logo);
        closeView = findViewById(R.id.img_close);
        // The view removes itself before the listener runs, so the listener sees it already
        // detached; with no listener set, closing only detaches it.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.removeFromParent(NativeMsgWithMainPicture.this);
                if (clickCloseListener != null) {
                    clickCloseListener.onClose();
                }
            }
        });
    }

    /**
     * Parts that are missing are left as the layout gives them, except a null title, which hides
     * the title view instead of showing it empty.
     */
    public void bindData(NativeData ad, AdData adData, List<Bitmap> bitmaps) {
        if (ad.getTitle() != null) {
            titleView.setText(ad.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Only the first bitmap is used; a null or empty list keeps whatever the layout's image
        // view already shows.
        if (bitmaps != null && bitmaps.size() > 0) {
            bigImageView.setImageBitmap(bitmaps.get(0));
        }
        // The media view, when there is one, is stretched to fill its container.
        if (ad.getMediaView() != null) {
            mediaViewContainer.addView(ad.getMediaView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (ad.getLogoBitmap() != null) {
            logoView.setImageBitmap(ad.getLogoBitmap());
        }
        // Size and position come straight from the params; for example width 600, height 400, x 20
        // and y 100 give a 600 by 400 box whose top-left corner is 20 px in and 100 px down from
        // the parent's corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adData.getIntParam("width"), adData.getIntParam("height"));
        params.leftMargin = adData.getIntParam("x");
        params.topMargin = adData.getIntParam("y");
        setLayoutParams(params);
    }

    /**
     * Narrows the return type so callers can read the margins set by bindData without a cast; it
     * throws ClassCastException if the params are of another type.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return (FrameLayout.LayoutParams) super.getLayoutParams();
    }

    public void setClickCloseListener(ClickCloseListener clickCloseListener) {
        this.clickCloseListener = clickCloseListener;
    }

    public interface ClickCloseListener {
        void onClose();
    }
}
