/*
 * Hosts a web-based draw page and connects it to the ad and event managers. onCreate first
 * registers the ad config and ad parameter callbacks and reads the screen size. It then opens the
 * web draw with a callback through which the page opens, sizes, checks and closes ads, reports
 * events and exits. The parameter callback is kept in a field so that onDestroy can remove it
 * together with the config callback.
 */
package app.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.libVigame.draw.WbLuckyDrawWeb;
import com.libVigame.draw.WbWebDraw;
import com.brilavan.ad.common.ADManager;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.tj.TJManager;

import java.util.HashMap;
import java.util.Map;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdViewHost;
import sdk.core.common.utils.view.DensityUtils;
import com.app.base.common.log.AdLogger;

public class WebDrawActivity extends Activity implements AdViewHost{

    public String logTag = "WbWebDrawActivity";
    /**
     * Screen size in pixels from the display metrics, set in onCreate and used to clamp ad
     * placement in openAdAt.
     */
    public int screenWidth;
    public int screenHeight;

    //控制打开页面时是否主动加载广告，默认为是
    public boolean loadOnOpen = true;
    public WbWebDraw webDraw;
    /**
     * Holds the parameter callback registered in initAdCallbacks, so onDestroy removes the same
     * instance from ADManager.
     */
    public ADManager.ADParamCallback paramCallback;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void bindView(View view, String key) {
        // The view spans the full width at its natural height and is pinned to the bottom centre;
        // addContentView layers it over the existing content instead of replacing it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addContentView(view, params);
    }

    /**
     * Empty hook, called from onOpenResult with whether an ad opened and its position name.
     */
    public void onAdResult(boolean success, String positionName) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdCallbacks();
        //取消app的页面切换动画
        overridePendingTransition(0, 0);
        // Gets the web draw from the WbLuckyDrawWeb instance for whatever drawUrl is current at
        // this point, before the openUrl check below.
        webDraw = WbLuckyDrawWeb.getInstance(this, WbLuckyDrawWeb.drawUrl).getWebDraw();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            point = new Point();
            display.getRealSize(point);
        } else {
            point =new Point();
            display.getSize(point);
        }
        screenWidth = getResources ().getDisplayMetrics ().widthPixels;
        screenHeight = getResources ().getDisplayMetrics ().heightPixels;

        // A non-empty openUrl query parameter on the launching intent's data replaces the static
        // drawUrl that the callbacks below pass to getInstance; missing data or an empty value
        // keeps the current one.
        if(getIntent()!=null && getIntent().getData()!=null){
            String url = getIntent().getData().getQueryParameter("openUrl");
            if(!TextUtils.isEmpty(url)){
                WbLuckyDrawWeb.drawUrl = url;
            }
        }
        webDraw.openWebDraw(this, loadOnOpen, new WbWebDraw.Callback() {
            @Override
            public void openAdAt(String type, int posFlag, int paddingBottom, int paddingLeft, int adContainerWidth) {
                // Records the ad type in the draw instance's positionSet, as openAd also does.
                WbLuckyDrawWeb.getInstance(WebDrawActivity.this, WbLuckyDrawWeb.drawUrl).positionSet.add(type);
                //判断广告不超出屏幕高，不超过屏幕宽
                int padding = DensityUtils.dip2px(WebDrawActivity.this, 40.0F);
                // x is the bottom offset, paddingBottom plus the 40 dip margin, and the container
                // is shrunk so that x plus its size stays under screenHeight. Example: if dip2px
                // gives 120, paddingBottom 100 gives x 220, and with screenHeight 1920 a size of
                // 1800 (2020 reaches 1920) becomes 1700.
                int x = paddingBottom + padding;
                if (x + adContainerWidth >= screenHeight) {
                    adContainerWidth = screenHeight - x;
                }
                // When twice posFlag plus paddingLeft reaches screenWidth, paddingLeft becomes
                // screenWidth minus twice posFlag. Example: screenWidth 1080, posFlag 100 and
                // paddingLeft 900 give 1100, so paddingLeft becomes 880.
                int y = posFlag*2 + paddingLeft;
                if (y>= screenWidth)
                    paddingLeft = screenWidth - posFlag*2;
                ADManager.getInstance().openAD(type, paddingLeft, adContainerWidth, posFlag, x);
            }

            @Override
            public void closeAd(String type) {
                ADManager.getInstance().closeAD(type);
            }

            @Override
            public void onEvent(String type, Map<String,String> params) {
                // TJ.event
                if(params!=null && params.size()>0){
                    // Non-empty params are sent with the event; null or empty params use the
                    // overload that takes only the type.
                    TJManager.getInstance().event(WebDrawActivity.this, type, (HashMap) params);
                }else{
                    TJManager.getInstance().event(WebDrawActivity.this, type);
                }
            }

            @Override
            public boolean isAdReady(String type) {
                boolean ready = ADManager.getInstance().isADReady(type);
                return ready;
            }

            @Override
            public void onExit() {
                // Releases the shared draw instance before finishing; this callback is the only
                // place in this activity that calls finish.
                WbLuckyDrawWeb.getInstance(WebDrawActivity.this.getBaseContext(), WbLuckyDrawWeb.drawUrl).release();
                WebDrawActivity.this.finish();
                //取消app的页面切换动画
                WebDrawActivity.this.overridePendingTransition(0, 0);
            }

            @Override
            public void openAd(String type) {
                WbLuckyDrawWeb.getInstance(WebDrawActivity.this, WbLuckyDrawWeb.drawUrl).positionSet.add(type);
                ADManager.getInstance().openAD(type);
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initAdCallbacks registers both on each create: they go with this activity
        ADNative.setConfigCallback(null);
        ADManager.getInstance().removeADParamCallback(paramCallback);
    }

    /**
     * Because back presses are ignored, the page closes only through the web callback's onExit.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public void initAdCallbacks() {
        //广告配置相关
        ADNative.setConfigCallback(new ADNative.ADConfigCallback() {
            @Override
            public void onLoaded() {
                AdLogger.log(logTag," ADNative  onResultLoaded ");
                //广告配置加载成功后，预加载所有广告
                ADManager.getInstance().loadAllAD();
            }

            // Only logs the config result code; nothing is loaded here.
            @Override
            public void onResult(int result) {
                AdLogger.log(logTag," 广告配置 获取结果  result = " + result);
            }
        });

        //广告参数回调
        ADManager.getInstance().setADParamCallback(paramCallback = new ADManager.ADParamCallback() {

            @Override
            public void onAdLoaded(AdData adData) {

            }

            @Override
            public void onAdClicked(AdData adData) {
                // A null adData is ignored; otherwise the click is logged, a splash ad is closed
                // by its position name, and onAdClick receives that name.
                if (adData != null) {
                    AdLogger.log(logTag,"点击了:" + adData.getType());
                    if(adData.getType().equals("splash")){
                        //开屏可以主动关闭
                        ADManager.getInstance().closeAD(adData.getPositionName());
                    }
                    onAdClick(adData.getPositionName());


                }
            }

            @Override
            public void onOpenResult(final AdData parameter, AdOpenStatus openResult, AdError errorMsg) {

                // Nothing happens for a null parameter; otherwise the result is logged and passed
                // to onAdResult.
                if (parameter != null) {

                    AdLogger.log(logTag,"onOpenResult:" + parameter.getCode() + ",name:" +  parameter.getPositionName() + ",openResult:"+openResult);
                    if (openResult == AdOpenStatus.SUCCESS) {

                        // A successful "msg" or "yuans" ad also closes the "banner" ad before
                        // success is reported.
                        if(parameter.getType().equals("msg") || parameter.getType().equals("yuans")){
                            ADManager.getInstance().closeAD("banner");
                        }
                        onAdResult(true, parameter.getPositionName());
                    } else {
                        onAdResult(false, parameter.getPositionName());
                    }
                }
            }

            @Override
            public void onStatusChanged(AdData adData, int status) {

            }
        });
    }

    /**
     * Empty hook, called from onAdClicked with the clicked ad's position name.
     */
    public void onAdClick(String positionName){

    }
}
