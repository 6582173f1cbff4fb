/*
 * Routes ad requests from the shared adapter base to per-format handlers. init creates one
 * instance of each handler and constructs the initializer, and loadAD, openAD and closeAD each
 * switch on the ad type string to choose a handler method. The handlers are fields, so init must
 * run before any load, open or close call. Back presses are reported as blocked while either
 * splash manager sets its flag, and openSplash chooses one of those two managers by a type string.
 * showText adds a floating button through the window manager that removes itself when tapped.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.brilavan.ad.common.BaseAdapter;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSourceParam;
import ad.kuaishou.model.AdViewHost;
import ad.gdt.agent.AdSourceLoader;
import ad.gdt.agent.BannerPlaqueHandler;
import ad.vigame.agent.GdtAdAgent;
import ad.vigame.agent.GdtFullScreenAgent;
import ad.gdt.agent.GdtInitializer;
import ad.gdt.agent.NativeHandler;
import ad.gdt.agent.NativeSplashManager;
import ad.gdt.agent.NativeVideoHandler;
import ad.gdt.agent.SplashManager;
import ad.gdt.agent.YuansHandler;

public class GDTAdapter extends BaseAdapter {

    /**
     * Handler fields are null until init runs, so a load, open or close call made before init
     * throws NullPointerException.
     */
    public YuansHandler yuansHandler;
    public NativeHandler nativeHandler;

    public BannerPlaqueHandler bannerPlaqueHandler;
    public GdtFullScreenAgent plaqueVideoHandler;
    public GdtAdAgent videoHandler;
    public NativeVideoHandler nativeVideoHandler;
    public String logTag = "GDTAdapter";

    public GDTAdapter() {
    }

    @Override
    public String getName() {
        return "gdt";
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        videoHandler = new GdtAdAgent();
        yuansHandler = new YuansHandler();
        nativeHandler = new NativeHandler();

        bannerPlaqueHandler = new BannerPlaqueHandler();
        plaqueVideoHandler = new GdtFullScreenAgent();
        nativeVideoHandler = new NativeVideoHandler();

        // The initializer is constructed only for whatever its constructor does; the instance is
        // not kept.
        new GdtInitializer();

        // Always reports success, without checking anything that was created above.
        return true;
    }

    @Override
    public void checkAD(AdData adData) {
    }

    @Override
    public void loadAD(AdData adData) {
        String adType = adData.getType();
        Log.i(logTag, "loadAD type " + adType);
        // Types not listed here fall to default and are ignored. natPlaque and plaqueVideo both
        // load through the full-screen agent, and video and natVideo both load through loadVideo.
        switch (adType) {
            case "splash":  //开屏
                videoHandler.loadSplashAd(adData);
                break;
            case "plaque":  //插屏
                bannerPlaqueHandler.loadPlaque(adData);
                break;
            case "natPlaque":  //插屏
                plaqueVideoHandler.loadFullScreen(adData);
                break;
            case "plaqueVideo":  //插屏全屏视频
                plaqueVideoHandler.loadFullScreen(adData);
                break;
            case "msg"://弹框广告
                nativeHandler.loadMsg(adData);
                break;
            case "banner"://横幅广告
                bannerPlaqueHandler.loadBanner(adData);
                break;
            case "natBanner"://横幅广告
                nativeHandler.loadNativeBanner(adData);
                break;
            case "yuans"://缘分广告
                yuansHandler.loadYuans(adData);
                break;
            case "video":  //激励视频
                videoHandler.loadVideo(adData);
                break;
            case "natVideo": //信息流视频
                videoHandler.loadVideo(adData);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadAdSource(AdSourceParam param) {
        // Only the source id from the parameter is passed on.
        AdSourceLoader.load(param.getSourceId());
    }

    @Override
    public boolean onBackPressed() {
        // The non-short-circuit OR reads both flags and returns true if either splash manager has
        // blockBack set.
        return SplashManager.getInstance().blockBack | NativeSplashManager.getInstance().blockBack;
    }

    @Override
    public void closeAD(AdData adData) {
        String adType = adData.getType();
        Log.i(logTag, "Close type " + adType + ",openType=" + adData.getOpenType());
        switch (adType) {
            case "splash":  //开屏
                // Closing a splash starts a video preload through the same agent that showed the
                // splash.
                videoHandler.preloadVideo(adData);
                break;
            case "natSplash":  //开屏
                nativeHandler.closeSplash(adData);
                break;
            case "plaque":  //插屏
                bannerPlaqueHandler.closePlaque(adData);
                break;
            case "plaqueVideo":  //插屏全屏视频
                plaqueVideoHandler.releaseFullScreen(adData);
                break;
            case "video":  //视频
                // Both video types are closed through the native video handler, though they were
                // loaded and shown through videoHandler.
                nativeVideoHandler.closeNativeVideo(adData);
                break;
            case "natVideo":  //视频
                nativeVideoHandler.closeNativeVideo(adData);
                break;
            case "banner":  //Banner
                bannerPlaqueHandler.closeBanner(adData);
                break;
            case "natBanner":  //Banner
                nativeHandler.closeBanner(adData);
                break;
            case "yuans":  //缘分广告
                yuansHandler.closeYuans(adData);
                break;
            case "msg"://弹框广告
                nativeHandler.closeMsg(adData);
                break;
            case "natPlaque"://自渲染 广告
                // natPlaque is released the same way as plaqueVideo, matching how it was loaded
                // and shown.
                plaqueVideoHandler.releaseFullScreen(adData);
                break;
            default:
                break;
        }
    }

    @Override
    public void openAD(AdData adData, AdViewHost adViewHost) {
        String adType = adData.getType();
        Log.i(logTag, "openAD type " + adType + ",openType=" + adData.getOpenType());
        switch (adType) {
            case "splash":  //开屏
                videoHandler.showSplashAd(adData, adViewHost);
                break;
            case "natSplash":  //开屏
                nativeHandler.openSplash(adData, adViewHost);
                break;
            case "video":  //视频
                videoHandler.showRewardVideo(adData, adViewHost);
                break;
            case "natVideo":  //视频
                videoHandler.showRewardVideo(adData, adViewHost);
                break;
            case "plaque":  //插屏
                bannerPlaqueHandler.openPlaque(adData, adViewHost);
                break;
            case "natPlaque":  //插屏
                plaqueVideoHandler.showFullScreen(adData, adViewHost);
                break;
            case "plaqueVideo":  //插屏全屏视频
                plaqueVideoHandler.showFullScreen(adData, adViewHost);
                break;
            case "banner":  //Banner
                bannerPlaqueHandler.openBanner(adData, adViewHost);
                break;
            case "natBanner":  //Banner
                nativeHandler.openBanner(adData, adViewHost);
                break;
            case "msg":  //信息流自渲染
                // For msg, the open type picks the rendering: plaque, banner, splash and msg each
                // go to the native handler, and any other value does nothing. A null open type
                // makes this string switch throw NullPointerException.
                String adOpenType = adData.getOpenType();
                switch (adOpenType) {
                    case "plaque":  //自渲染
                        nativeHandler.openPlaque(adData, adViewHost);
                        break;
                    case "banner":  //自渲染横幅
                        nativeHandler.openBanner(adData, adViewHost);
                        break;
                    case "splash":  //自渲染开屏
                        nativeHandler.openSplash(adData, adViewHost);
                        break;
                    case "msg":  //弹框信息流
                        nativeHandler.openMsg(adData, adViewHost);
                        break;
                    default:
                        break;
                }
                break;
            case "yuans":  //缘分广告
                yuansHandler.openYuans(adData, adViewHost);
                break;
            default:
                break;
        }
    }

    public void showText(Activity activity){
        // Each call creates a new button and overwrites the fields, so the click listener removes
        // whichever button the floatButton field holds at click time.
        floatButton = new Button(activity);
        floatButton.setText("悬浮窗 Alex Sample @CSDN");
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The windowManager field is read when the click happens; it is set below, before
                // the button is added.
                windowManager.removeView(floatButton);
            }
        });
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the button.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(floatButton, params);
    }
    public Button floatButton;
    public WindowManager windowManager;
    public void openSplash(String cPId, String cPName, String cPData,String cPType){
        // cPType must not be null. Only the exact value splash goes to SplashManager, and every
        // other value goes to NativeSplashManager.
        if(cPType.equals("splash")){
            Log.i("SHLog","gdt开屏GDTSplash");
            SplashManager.getInstance().show(cPId, cPName, cPData);
        }else{
            Log.i("SHLog","gdt开屏GDTNativeRendererSplash");
            NativeSplashManager.getInstance().show(cPId, cPName, cPData);
        }

    }
}
