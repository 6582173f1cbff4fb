/*
 * Renders loaded native ads into the shared "msg" container and tracks what is on screen for each
 * ad. loadNativeAd downloads a native ad's image URLs into pictures. A later show call picks a
 * layout from the render type or the ad's sub-style, and the matching open method consumes those
 * bitmaps, clamps position and size to the window, builds the view, registers it for the ad and
 * records it in views. Close listeners and closeByName remove the view, destroy the ad and drop
 * its views entry. Each open method first detaches any view already shown for the same ad, so
 * showing it again replaces the view rather than stacking a second one.
 */
package com.adsdk.core.render;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeFullScreenView;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.ad.nat.NativeMsgWithMainPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import com.adsdk.res.ui.R;
import com.adsdk.utils.base.image.ImageLoader;
import com.adsdk.utils.base.view.ToastUtils;
import com.adsdk.utils.base.view.ViewUtils;
import com.adsdk.utils.base.window.WindowInfo;
import com.adsdk.utils.base.window.WindowUtils;
import sdk.core.base.stats.ad.AdStatTracker;

public class NativeAdRender {

    /**
     * Maps each ad to the view currently shown for it; an entry is added on a successful open and
     * removed on close, and lookups rely on AdData equality.
     */
    public HashMap<AdData, ViewGroup> views  = new HashMap<>();

    /**
     * Bitmaps downloaded by loadNativeAd, stored only once every image URL of the ad has loaded;
     * each open method removes the entry, so one load serves one show.
     */
    public HashMap<AdData, List<Bitmap>> pictures  = new HashMap<>();

    public static NativeAdRender instance;

    /**
     * Lazily creates the shared renderer on the first call; later calls return the same object
     * along with its maps.
     */
    public static NativeAdRender getInstance() {
        if (instance == null){
            instance = new NativeAdRender();
        }
        return instance;
    }

    /**
     * Closes only the first shown ad whose position name matches; the loop breaks right after
     * views.remove, so the iterator is never advanced past that structural change. Pictures cached
     * for that ad are left in place.
     */
    public void closeByName(String positionName) {
        Iterator<AdData> iterator = views.keySet().iterator();
        while (iterator.hasNext()) {
            AdData data = iterator.next();
            if (data.getPositionName().equals(positionName)) {
                ViewUtils.removeFromParent(views.get(data));
                views.remove(data);
                data.destroy();
                break;
            }
        }
    }

    /**
     * Starts an asynchronous download of every non-null image URL; nothing is returned, and the
     * result reaches pictures from the callbacks.
     */
    public void loadNativeAd(final AdData adData) {
        if (adData != null) {
            final NativeData nativeData = AdSdkManager.getManager().getNativeData(adData);
            if (nativeData != null && nativeData.getImageList() != null && nativeData.getImageList().size() > 0) {
                final List<Bitmap> bitmaps = new ArrayList<>();
                for (String url : nativeData.getImageList()) {
                    if (url != null) {
                        ImageLoader.getInstance().loadBitmap(AdSdkManager.getManager().getApplication(), url, new ImageLoader.ImageCallback() {
                            @Override
                            public void onLoadSuccess(String url, Bitmap bitmap) {
                                // The first non-null bitmap to arrive, which is not necessarily
                                // the one for the first URL, becomes the big bitmap.
                                if (bitmap != null && nativeData.getBigBitmap() == null) {
                                    nativeData.setBigBitmap(bitmap);
                                }
                                bitmaps.add(bitmap);
                                // Compares against the full URL list size, so with three URLs the
                                // entry is stored only after three successes; a null URL or any
                                // failed download keeps the count below the size, and nothing is
                                // stored.
                                if (bitmaps.size() == nativeData.getImageList().size()) {
                                    pictures.put(adData, bitmaps);
                                }
                            }

                            @Override
                            public void onLoadFail(String url, String error) {
                                // Each failed image reports its own load error, so two failures
                                // give two callbacks.
                                adData.onLoadError("", "Picture load failed.");
                            }
                        });
                    }
                }
            } else if (nativeData == null || (nativeData.getMediaView() == null && !TextUtils.equals(nativeData.getRenderType(),"model"))) {
                // Reached only when there are no image URLs. A missing native record fails here,
                // and so does one that lacks a media view and whose render type is not "model". A
                // record with a media view, or one using template rendering, goes on without
                // pictures.
                adData.openFail("", "NativeAd load failed.");
            }
        }
    }

    /**
     * A height of 0 means a 16:9 height is derived from the width: width 640 gives 640*9/16 = 360,
     * with the multiplication done first so integer division loses less.
     */
    public void show(NativeData nativeData, int width, int height, int x, int y) {
        if (nativeData != null) {
            if (height == 0) {
                height = width * 9/16;
            }
            AdData adData = nativeData.getADParam();
            // Tracking runs before the layout is chosen, so the stat is recorded even when the
            // chosen open method later fails or returns early.
            AdStatTracker.track(adData.getValueMap());
            // The "model" render type takes precedence over the sub-style, which is only consulted
            // otherwise.
            if (nativeData.getRenderType().equals("model")) {
                openNativeMsgWithModel(nativeData, width, height, x, y);
            } else {
                int style = adData != null ? adData.getSubStyle() : 0;
                switch (style) {
                    // default sits on case 0, so any sub-style other than 1, 2 or 3 renders the
                    // bottom-button layout.
                    default:
                    case 0:
                        //底部按钮
                        openBottomButtonMsg(nativeData, width, height, x, y);
                        break;
                    case 1:
                        //全屏
                        openFullScreen(nativeData, width, height, x, y);
                        break;
                    case 2:
                        //主图
                        openMainPictureMsg(nativeData, width, height, x, y);
                        break;
                    case 3:
                        //右下角
                        openRightBottomMsg(nativeData, width, height, x, y);
                        break;
                }
            }
        }
    }


    /**
     * 展示模板广告
     */
    public final void openNativeMsgWithModel(final NativeData nativeData, int width, int height, int x,int y) {
        Log.i("AdNativeRend","openNativeMsgWithModel:width="+width+",height="+height+",x="+x+",y="+y);
        // Checked again here because this method is public and can be called directly; a
        // non-template record goes to openFail.
        if (nativeData.getRenderType().equals("model")) {
            // Detaches the earlier view for this ad first, so a repeated show does not leave two
            // copies in the container.
            if (views.get(nativeData.getADParam()) != null) {
                ViewUtils.removeFromParent(views.get(nativeData.getADParam()));
            }
            final Application context = AdSdkManager.getManager().getApplication();

            WindowInfo windowInfo = WindowUtils.getWindowInfo(AdSdkManager.getManager().getActivity());
            // Clamps by comparing y plus width with the window height. In a window 1080 high and
            // 1920 wide, y 600 and width 600 give 1200 > 1080, so width and height both become 480
            // and x becomes (1920-480)/2 = 720, which centres a square.
            if (y+width > windowInfo.getHeight() && y <= windowInfo.getHeight()) {
                height = width = windowInfo.getHeight()-y;
                x = (windowInfo.getWidth() - width)/2;
            } else {
                // A y below the bottom edge only shows a toast and returns, without calling
                // openSuccess or openFail.
                if (y>windowInfo.getHeight()){
                    ToastUtils.showToast(AdSdkManager.getManager().getActivity(), "y值大于屏幕高");
                    return;
                }

            }

            FrameLayout rootView = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            Log.i("AdNativeRend","openNativeMsgWithModel2:width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowInfo.getWidth()+",windowHeight="+windowInfo.getHeight());
            List<View> list = new ArrayList<>();
            list.add(rootView);
            AdSdkManager.getManager().getContainer("msg").addView(rootView, layoutParams);
            // registerView receives the empty frame as both the container and its sole view,
            // together with the layout params that hold the computed margins.
            nativeData.registerView(rootView, list, layoutParams);
            this.views.put(nativeData.getADParam(), rootView);
            nativeData.getADParam().openSuccess();
        } else {
            Log.i("AdNativeRend","openNativeMsgWithModel openFail "+ nativeData.getADParam().getValueMap().toString());
            nativeData.getADParam().openFail("", "openNativeMsgWithModel open fail");
        }
    }

    /**
     * 全屏
     */
    public final void openFullScreen(final NativeData nativeData, int width, int height, int x,int y) {
        Log.i("AdNativeRend","openMsgWithBottomButton:width="+width+",height="+height+",x="+x+",y="+y);
        // Full-screen layout: the same replace-then-consume sequence as the other styles, but with
        // no window clamping.
        if (views.get(nativeData.getADParam()) != null) {
            ViewUtils.removeFromParent(views.get(nativeData.getADParam()));
        }
        final List<Bitmap> bitmaps = pictures.get(nativeData.getADParam());
        pictures.remove(nativeData.getADParam());
        // Either a cached bitmap or a media view is enough; with only a media view, bindData gets
        // a null bitmap.
        if ((bitmaps != null && bitmaps.size() > 0) || nativeData.getMediaView() != null) {
            final NativeFullScreenView fullScreenView = new NativeFullScreenView(AdSdkManager.getManager().getApplication());
            fullScreenView.bindData(nativeData, bitmaps != null && bitmaps.size() > 0 ? bitmaps.get(0) : null);
            // Both are MATCH_PARENT, so the view fills the "msg" container and x, y,
            // width and height are not used.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            List<View> list = new ArrayList<>();
            list.add(fullScreenView);
            AdSdkManager.getManager().getContainer("msg").addView(fullScreenView, layoutParams);
            fullScreenView.setId(R.id.dn_id_msg_FullScreen);
            nativeData.registerView(fullScreenView, list, layoutParams);
            // Closing detaches the view, destroys the ad and drops its views entry, mirroring
            // closeByName.
            fullScreenView.setClickCloseListener(new NativeFullScreenView.ClickCloseListener() {
                @Override
                public void onClose() {
                    ViewUtils.removeFromParent(fullScreenView);
                    nativeData.getADParam().destroy();
                    views.remove(nativeData.getADParam());
                }
            });
            // views is updated after openSuccess, so a listener that reacts synchronously to
            // openSuccess still sees the previous entry.
            nativeData.getADParam().openSuccess();
            views.put(nativeData.getADParam(), fullScreenView);
        } else {
            nativeData.getADParam().openFail("", "Bitmap is null");
        }
    }

    /**
     * 底部按钮
     */
    public final void openBottomButtonMsg(final NativeData nativeData, int width, int height, int x,int y) {
        Log.i("AdNativeRend","openMsgWithBottomButton:width="+width+",height="+height+",x="+x+",y="+y);
        if (views.get(nativeData.getADParam()) != null) {
            ViewUtils.removeFromParent(views.get(nativeData.getADParam()));
        }
        final List<Bitmap> bitmaps = pictures.get(nativeData.getADParam());
        pictures.remove(nativeData.getADParam());
        if ((bitmaps != null && bitmaps.size() > 0) || nativeData.getMediaView() != null) {
            final NativeMsgView msgView = new NativeMsgView(AdSdkManager.getManager().getApplication(), NativeMsgView.STYLE_DEFAULT);

            WindowInfo windowInfo = WindowUtils.getWindowInfo(AdSdkManager.getManager().getActivity());
            // Width is clamped to the space below y while height stays as passed: in a window 1080
            // high and 1920 wide, y 600 and width 600 give width 480 and x (1920-480)/2 = 720.
            if (y+width > windowInfo.getHeight() && y <= windowInfo.getHeight()) {
                width = windowInfo.getHeight()-y;
                x = (windowInfo.getWidth() - width)/2;
            } else {
                if (y>windowInfo.getHeight()){
                    ToastUtils.showToast(AdSdkManager.getManager().getActivity(), "y值大于屏幕高");
                    return;
                }

            }
            Log.i("AdNativeRend","openMsgWithBottomButton2:width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowInfo.getWidth()+",windowHeight="+windowInfo.getHeight());
            // Stores the final geometry and style in the ad's value map before bindWithImages,
            // which also receives the ad.
            nativeData.getADParam().getValueMap().put("width",String.valueOf(width));
            nativeData.getADParam().getValueMap().put("height",String.valueOf(height));
            nativeData.getADParam().getValueMap().put("x",String.valueOf(x));
            nativeData.getADParam().getValueMap().put("y",String.valueOf(y));
            nativeData.getADParam().getValueMap().put("defStyleAttr",String.valueOf(NativeMsgView.STYLE_DEFAULT));
            msgView.bindWithImages(nativeData, nativeData.getADParam(), bitmaps);
            msgView.setClickCloseListener(new NativeMsgView.ClickCloseListener() {
                @Override
                public void onClose() {
                    ViewUtils.removeFromParent(msgView);
                    nativeData.getADParam().destroy();
                    views.remove(nativeData.getADParam());
                }
            });
            List<View> list = new ArrayList<>();
            list.add(msgView);
            msgView.setId(R.id.dn_id_msg_Bottom);
            // No layout params are built here; the view's own params are passed to both
            // registerView and addView.
            nativeData.registerView(msgView, list, msgView.getLayoutParams());
            AdSdkManager.getManager().getContainer("msg").addView(msgView, msgView.getLayoutParams());
            nativeData.getADParam().openSuccess();
            views.put(nativeData.getADParam(), msgView);
        } else {
            nativeData.getADParam().openFail("", "Bitmap is null");
        }
    }

    /**
     * 右下角
     */
    public final void openRightBottomMsg(final NativeData nativeData, int width, int height, int x,int y) {
        Log.i("AdNativeRend","openMsgWithBottomButton:width="+width+",height="+height+",x="+x+",y="+y);
        if (views.get(nativeData.getADParam()) != null) {
            ViewUtils.removeFromParent(views.get(nativeData.getADParam()));
        }
        final List<Bitmap> bitmaps = pictures.get(nativeData.getADParam());
        pictures.remove(nativeData.getADParam());
        if ((bitmaps != null && bitmaps.size() > 0) || nativeData.getMediaView() != null) {
            // Same flow as the bottom-button layout, but with the no-button style and a 4:3 clamp.
            final NativeMsgView msgView = new NativeMsgView(AdSdkManager.getManager().getApplication(), NativeMsgView.STYLE_NO_BUTTON);
            WindowInfo windowInfo = WindowUtils.getWindowInfo(AdSdkManager.getManager().getActivity());
            if (y+width > windowInfo.getHeight() && y <= windowInfo.getHeight()) {
                // Keeps a 4:3 width for the remaining height: in a window 1080 high and 1920 wide,
                // y 600 gives (1080-600)*4/3 = 640 and x = (1920-640)/2 = 640.
                width = (int) ((windowInfo.getHeight()-y)*(4.0f/3.0f));

                x = (windowInfo.getWidth() - width)/2;
            } else {
                if (y>windowInfo.getHeight()){
                    ToastUtils.showToast(AdSdkManager.getManager().getActivity(), "y值大于屏幕高");
                    return;
                }

            }
            Log.i("AdNativeRend","openMsgWithBottomButton2:width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowInfo.getWidth()+",windowHeight="+windowInfo.getHeight());
            nativeData.getADParam().getValueMap().put("width",String.valueOf(width));
            nativeData.getADParam().getValueMap().put("height",String.valueOf(height));
            nativeData.getADParam().getValueMap().put("x",String.valueOf(x));
            nativeData.getADParam().getValueMap().put("y",String.valueOf(y));
            nativeData.getADParam().getValueMap().put("defStyleAttr",String.valueOf(NativeMsgView.STYLE_NO_BUTTON));
            msgView.bindWithImages(nativeData, nativeData.getADParam(), bitmaps);
            msgView.setClickCloseListener(new NativeMsgView.ClickCloseListener() {
                @Override
                public void onClose() {
                    ViewUtils.removeFromParent(msgView);
                    nativeData.getADParam().destroy();
                    views.remove(nativeData.getADParam());
                }
            });
            List<View> list = new ArrayList<>();
            list.add(msgView);
            msgView.setId(R.id.dn_id_msg_RightBottom);
            nativeData.registerView(msgView, list, msgView.getLayoutParams());
            AdSdkManager.getManager().getContainer("msg").addView(msgView, msgView.getLayoutParams());
            nativeData.getADParam().openSuccess();
            views.put(nativeData.getADParam(), msgView);
        } else {
            nativeData.getADParam().openFail("", "Bitmap is null");
        }
    }

    /**
     * 主图
     */
    public final void openMainPictureMsg(final NativeData nativeData, int width, int height, int x,int y) {
        Log.i("AdNativeRend","openNativeMsgWithMainPicture:width="+width+",height="+height+",x="+x+",y="+y);
        // Unlike the other layouts, the cached bitmaps are taken before the previous view is
        // detached, and a "model" render type alone also passes the check.
        final List<Bitmap> bitmaps = pictures.get(nativeData.getADParam());
        pictures.remove(nativeData.getADParam());

        if ((bitmaps != null && bitmaps.size() > 0) || nativeData.getMediaView() != null ||nativeData.getRenderType().equals("model")) {
            if (views.get(nativeData.getADParam()) != null) {
                ViewUtils.removeFromParent(views.get(nativeData.getADParam()));
            }

            WindowInfo windowInfo = WindowUtils.getWindowInfo(AdSdkManager.getManager().getActivity());
            if (y+width > windowInfo.getHeight() && y <= windowInfo.getHeight()) {
                // 16:9 clamp: y 600 in a window 1080 high and 1920 wide gives 480*16/9 = 853.33,
                // truncated to 853, and x = (1920-853)/2 = 533.
                width = (int) ((windowInfo.getHeight()-y)*(16.0f/9.0f));
                x = (windowInfo.getWidth() - width)/2;
            } else {
                if (y>windowInfo.getHeight()){
                    ToastUtils.showToast(AdSdkManager.getManager().getActivity(), "y值大于屏幕高");
                    return;
                }

            }
            Log.i("AdNativeRend","openMsgWithBottomButton2:width="+width+",height="+height+",x="+x+",y="+y+",windowWith="+windowInfo.getWidth()+",windowHeight="+windowInfo.getHeight());
            // No defStyleAttr entry is written for this layout, unlike the two message-view
            // styles.
            nativeData.getADParam().getValueMap().put("width",String.valueOf(width));
            nativeData.getADParam().getValueMap().put("height",String.valueOf(height));
            nativeData.getADParam().getValueMap().put("x",String.valueOf(x));
            nativeData.getADParam().getValueMap().put("y",String.valueOf(y));

            final NativeMsgWithMainPicture msgView = new NativeMsgWithMainPicture(AdSdkManager.getManager().getApplication());
            msgView.bindData(nativeData, nativeData.getADParam(), bitmaps);
            msgView.setClickCloseListener(new NativeMsgWithMainPicture.ClickCloseListener() {
                @Override
                public void onClose() {
                    ViewUtils.removeFromParent(msgView);
                    nativeData.getADParam().destroy();
                    views.remove(nativeData.getADParam());
                }
            });
            List<View> list = new ArrayList<>();
            list.add(msgView);
            msgView.setId(R.id.dn_id_msg_MainPicture);
            nativeData.registerView(msgView, list, msgView.getLayoutParams());
            AdSdkManager.getManager().getContainer("msg").addView(msgView, msgView.getLayoutParams());
            nativeData.getADParam().openSuccess();
            views.put(nativeData.getADParam(), msgView);
            Log.i("AdNativeRend","openNativeMsgWithMainPicture success  id is "+nativeData.getADParam().getId());

        } else {
            Log.i("AdNativeRend","openNativeMsgWithMainPicture openFail "+ nativeData.getADParam().getValueMap().toString());
            // Fails when there is no bitmap, no media view and no template render type.
            nativeData.getADParam().openFail("", "Not bitmap");
        }
    }

}
