package ad.agent.base;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeFullScreenView;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.utils.base.view.ViewUtils;
import headline.ads.sdk.HeadlineAd;
import headline.ads.sdk.HeadlineAdLoader;

/**
 * Shows a native ad as a splash, one at a time, in the full-screen native layout. blockBack stays
 * true while it is on screen, so the adapter takes the back key until its close button is pressed
 * or it is closed.
 */
public class NativeManager {
    public static NativeManager instance;
    public boolean blockBack = false;
    public NativeFullScreenView splashView;

    public static synchronized NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    /**
     * The app-start native splash: loads a native ad of the given code and shows it in the current
     * activity. It has no AdData, so its events are reported by code.
     */
    public void openNativeSplash(final String code, String appId, String appKey) {
        Log.i(MainAdHandler.LOG_TAG, "openNativeSplash code=" + code + " appId=" + appId + " appKey=" + (appKey == null ? "null" : "***"));
        AdData.reportAdEvent(MainAdHandler.AGENT, AdData.AdStatus.DEFAULT, code);
        new HeadlineAdLoader(AdSdkManager.getManager().getApplication(), code).load("native", new HeadlineAdLoader.LoadListener() {
            @Override
            public void onAdLoaded(HeadlineAd ad) {
                AdData.reportAdEvent(MainAdHandler.AGENT, AdData.AdStatus.LOADSUCC, code);
                showSplash(null, SplashManager.currentHost(), MessageAdHandler.makeNativeData(null, code, ad));
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.i(MainAdHandler.LOG_TAG, "NativeSplash load failed,errorCode=" + errorCode + ",errorMsg=" + message);
                AdData.reportAdEvent(MainAdHandler.AGENT, AdData.AdStatus.LOADFAIL, code);
            }
        });
    }

    /**
     * Closing through the close button ends the splash: it opened, and its AdData closes.
     */
    public void showSplash(final AdData adData, AdViewHost viewHost, NativeData nativeData) {
        if (viewHost.getActivity() == null) {
            Log.i(MainAdHandler.LOG_TAG, "NativeSplash ADContainer is null");
            if (adData != null) {
                adData.onOpenFail("", "ADContainer is null");
            }
            return;
        }
        dismiss();
        splashView = new NativeFullScreenView(viewHost.getActivity());
        splashView.bindData(nativeData, nativeData.getBigBitmap());
        splashView.setClickCloseListener(new NativeFullScreenView.ClickCloseListener() {
            @Override
            public void onClose() {
                dismiss();
                if (adData != null) {
                    adData.onOpenSuccess();
                    adData.close();
                }
            }
        });
        blockBack = true;
        viewHost.bindView(splashView, "splash");
        List<View> clickViews = new ArrayList<>();
        clickViews.add(splashView.bigImage);
        clickViews.add(splashView.buttonView);
        nativeData.registerView(splashView, clickViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewUtils.removeFromParent(splashView);
        splashView = null;
        blockBack = false;
    }
}
