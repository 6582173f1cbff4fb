/*
 * Holds the content of one native ad, such as title, description, icon URL, image list, bitmaps,
 * media view and render type, together with listener slots. Other code fills the public fields
 * directly and reads them through the getters. The only method with behaviour is registerView: it
 * marks the attached AdData as rendered and then shown, and then passes the view group, click
 * views and layout params to the RegisterListener. That listener must be set before any
 * registration call. registerViewWithParams feeds into registerView after a cast.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdData;

public class NativeData {
    public Context mContext;
    public AdData mADParam;
    public RegisterListener mRegisterListener;
    public DownloadListener mDownloadListener;
    public MediaListener mMediaListener;
    public IconLoadListener mIconLoadSuccessListener;

    public String mTitle;
    public String mDesc;
    public String mIconUrl;
    public Object data;

    /**
     * Starts as an empty list, so getImageList returns a non-null list unless the field is
     * reassigned.
     */
    public List<String> mImageList = new ArrayList<>(); //多图广告的图片列表
    public Bitmap bigBitmap;
    public String mButtonText;
    public View mediaView;
    public Bitmap mLogoBitmap;
    public String renderType;

    /**
     * Leaves mContext and mADParam null, so registerView on such an instance skips the rendered
     * and shown marks but still calls the listener.
     */
    public NativeData() {
    }

    public NativeData(Context context, AdData adParam) {
        this.mContext = context;
        this.mADParam = adParam;
    }

    /**
     * The ad is marked rendered before shown on every call, with no guard against repeats. A null
     * mRegisterListener makes this throw a NullPointerException, but only after the marks have
     * already been applied.
     */
    public void registerView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams adChoiceParams) {
        if (mADParam != null) {
            mADParam.markRendered();
            mADParam.markShown();
        }
        mRegisterListener.onRegisterView(viewGroup, clickViews, adChoiceParams);
    }

    /**
     * 获取图标图片地址
     *
     * @return
     */
    public String getIconUrl() {
        return mIconUrl;
    }

    public String getRenderType() {
        return renderType;
    }

    public AdData getADParam() {
        return mADParam;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 获取logo图片
     *
     * @return
     */
    public Bitmap getLogoBitmap() {
        return mLogoBitmap;
    }

    /**
     * The cast throws ClassCastException for any LayoutParams that is not a
     * FrameLayout.LayoutParams. A null params value passes through the cast unchanged.
     */
    public void registerViewWithParams(ViewGroup viewGroup, List<View> views, ViewGroup.LayoutParams params) {
        registerView(viewGroup, views, (FrameLayout.LayoutParams) params);
    }

    /**
     * 设置媒体播放器监听事件
     *
     * @param listener
     */
    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    /**
     * 获取按钮文案
     *
     * @return 文案
     */
    public String getButtonText() {
        return mButtonText;
    }

    /**
     * 获取多图信息。
     *
     * @return
     */
    public List<String> getImageList() {
        return mImageList;
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    /**
     * 获取描述
     *
     * @return
     */
    public String getDesc() {
        return mDesc;
    }

    /**
     * IconLoadListener declares no methods, so the object stored here can only be held, not called
     * through this type.
     */
    public void setIconLoadSuccessListener(IconLoadListener listener) {
        mIconLoadSuccessListener = listener;
    }

    public interface MediaListener {

        /**
         * 视频播放完毕
         */
        void onVideoAdComplete();

        /**
         * 视频继续播放
         */
        void onVideoAdContinuePlay();

        /**
         * 视频暂停播放
         */
        void onVideoAdPaused();

        /**
         * 视频错误
         */
        void onVideoAdError(int what, String msg);

        /**
         * 视频播放加载完成
         */
        void onVideoLoad();

        /**
         * 视频开始播放
         */
        void onVideoAdStartPlay();

        /**
         * 视频在播放 更新进度
         *
         * @param current
         * @param duration
         */
        void onProgressUpdate(long current, long duration);
    }

    /**
     * 广告下载状态回调函数集合
     */
    public interface DownloadListener {
        void onDownloadStart(); //广告开始下载

        void onDownloadFinish();//下载完成

        void onDownloadProgress(int percentage); //下载百分比

        void onDownloadError(int what, String msg);// 下载失败

    }

    public interface RegisterListener {
        /**
         * Receives the same arguments that registerView was given, after the AdData marks are
         * applied.
         */
        void onRegisterView(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams adChoiceParams);
    }

    public interface IconLoadListener {
    }

}
