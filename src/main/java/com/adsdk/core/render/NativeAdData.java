/*
 * Fills the inherited fields of the base native ad record through public setters, so code outside
 * that class can set title, description, button text, icon, logo, images, media view, render type
 * and listeners, and can read back the raw ad parameter and two listeners.
 */
package com.adsdk.core.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.nat.NativeData;

import java.util.List;

import ad.kuaishou.model.AdData;

public class NativeAdData extends NativeData {

    public NativeAdData(Context context, AdData adParam) {
        super(context, adParam);
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setRegisterListener(RegisterListener mRegisterListener) {
        this.mRegisterListener = mRegisterListener;
    }

    /**
     * Exposes the inherited ad parameter field directly.
     */
    public AdData getADParam2() {
        return mADParam;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    public void setLogoBitmap(Bitmap mLogoBitmap) {
        this.mLogoBitmap = mLogoBitmap;
    }

    /**
     * Appends to the inherited list rather than replacing it, so repeated calls keep earlier URLs,
     * duplicates included.
     */
    public void addImages(List<String> images) {
        this.mImageList.addAll(images);
    }

    /**
     * Holds an untyped payload; callers must cast it back to whatever type they stored.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public MediaListener getMediaListener() {
        return mMediaListener;
    }

    public DownloadListener getDownloadListener() {
        return mDownloadListener;
    }

}
