/*
 * Loads one GDT native ad by position id and lays it full-screen over the current activity, apart
 * from any AdData. show reports the request and asks for one ad. When the ad arrives it loads the
 * ad's picture, and showView adds the view once the picture has loaded or failed. dismiss removes
 * the view. The singleton keeps at most one splashView, since showView first dismisses any earlier
 * one. blockBack is lowered by dismiss or by a failed load.
 */
package ad.gdt.agent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.core.render.NativeAdData;
import com.adsdk.utils.base.image.ImageLoader;
import com.adsdk.utils.base.view.ViewUtils;
import com.brilavan.ad.nat.NativeFullScreenView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Arrays;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;

/**
 * Shows a GDT native ad as a full-screen splash over the current activity, outside the AdData flow
 * (GDTAdapter.openSplash). Its steps are reported as splash events under the position id;
 * blockBack holds the back key from the request until the splash is closed.
 */
public class NativeSplashManager {
    /**
     * Created on the first getInstance call, and shared by the back key and the SDK callbacks.
     */
    public static NativeSplashManager instance;
    /**
     * True from the request until dismiss runs or the load fails.
     */
    public boolean blockBack = false;
    /**
     * The splash on screen, or null when none is shown.
     */
    public NativeFullScreenView splashView;

    public static NativeSplashManager getInstance() {
        if (instance == null) {
            instance = new NativeSplashManager();
        }
        return instance;
    }

    public void show(final String cPId, String cPName, String cPData) {
        Log.i("SHLog", "gdt native splash show,id=" + cPId + ",name=" + cPName + ",data=" + cPData);
        // The view is added to this activity's content. Without an activity nothing is reported
        // and blockBack keeps its old value.
        final Activity activity = AdSdkManager.getManager().getActivity();
        if (activity == null) {
            Log.i("SHLog", "gdt native splash: no activity");
            return;
        }
        // Raised before the request, so back is held while the ad and picture are still loading.
        blockBack = true;
        AdData.reportAdEvent("gdt", AdData.AdStatus.DEFAULT, cPId);
        NativeUnifiedAD nativeAD = new NativeUnifiedAD(activity, cPId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                AdData.reportAdEvent("gdt", AdData.AdStatus.LOADSUCC, cPId);
                // No AdData exists here, so exposure and clicks are reported as splash events
                // under cPId instead.
                final NativeAdData nativeAd = NativeHandler.toNativeAdData(null, list.get(0), new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        AdData.reportAdEvent("gdt", AdData.AdStatus.SHOW, cPId);
                    }

                    @Override
                    public void onADClicked() {
                        AdData.reportAdEvent("gdt", AdData.AdStatus.CLICKED, cPId);
                    }
                });
                // The picture is loaded first; without it the splash shows with an empty image.
                ImageLoader.getInstance().loadBitmap(activity, list.get(0).getImgUrl(), new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        showView(activity, nativeAd, bitmap);
                    }

                    @Override
                    public void onLoadFail(String url, String error) {
                        showView(activity, nativeAd, null);
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("SHLog", "gdt native splash fail,errorCode=" + adError.getErrorCode() + ",errorMsg=" + adError.getErrorMsg());
                AdData.reportAdEvent("gdt", AdData.AdStatus.LOADFAIL, cPId);
                // No view was added, so lowering the flag is the only cleanup.
                blockBack = false;
            }
        });
        // Asks for one ad; only index 0 is read.
        nativeAD.loadData(1);
    }

    public final void showView(Activity activity, NativeAdData nativeAd, Bitmap bitmap) {
        // Removes any earlier splash so two never stack. dismiss also lowers blockBack, so it is
        // raised again on the next line.
        dismiss();
        blockBack = true;
        splashView = new NativeFullScreenView(activity);
        splashView.bindData(nativeAd, bitmap);
        splashView.setClickCloseListener(new NativeFullScreenView.ClickCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        // MATCH_PARENT in both directions covers the whole content. The same params object is then
        // passed to registerView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(splashView, layoutParams);
        nativeAd.registerView(splashView, Arrays.<View>asList(splashView.bigImage, splashView.buttonView), layoutParams);
    }

    public final void dismiss() {
        ViewUtils.removeFromParent(splashView);
        // Clearing the field keeps a later dismiss or showView from acting on the removed view.
        splashView = null;
        blockBack = false;
    }
}
