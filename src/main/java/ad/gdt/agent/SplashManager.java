/*
 * Shows a GDT SplashAD in a full-screen FrameLayout added over the current activity's content,
 * apart from any AdData. show removes any earlier container, adds a new one, raises blockBack and
 * lets the SDK fetch the ad and show it in that container. The SDK's dismissed and no-ad callbacks
 * both call dismiss, which removes the container and lowers the flag. The load, exposure and click
 * callbacks each report one splash event under the position id.
 */
package ad.gdt.agent;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.adsdk.utils.base.view.ViewUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;

/**
 * Shows a GDT splash over the current activity outside the AdData flow (GDTAdapter.openSplash). Its
 * steps are reported as splash events under the position id, and blockBack holds the back key while
 * it is on screen.
 */
public class SplashManager {
    public static SplashManager instance;
    public boolean blockBack = false;
    /**
     * The container the SDK shows the splash in; null when nothing is on screen.
     */
    public FrameLayout splashLayout;

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void show(final String cPId, String cPName, String cPData) {
        Log.i("SHLog", "gdt splash show,id=" + cPId + ",name=" + cPName + ",data=" + cPData);
        Activity activity = AdSdkManager.getManager().getActivity();
        if (activity == null) {
            Log.i("SHLog", "gdt splash: no activity");
            return;
        }
        // Clears a splash still on screen, so only one container is ever added.
        dismiss();
        splashLayout = new FrameLayout(activity);
        activity.addContentView(splashLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        blockBack = true;
        AdData.reportAdEvent("gdt", AdData.AdStatus.DEFAULT, cPId);
        SplashAD splashAD = new SplashAD(activity, cPId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i("SHLog", "gdt splash dismissed");
                dismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("SHLog", "gdt splash fail,errorCode=" + adError.getErrorCode() + ",errorMsg=" + adError.getErrorMsg());
                AdData.reportAdEvent("gdt", AdData.AdStatus.LOADFAIL, cPId);
                dismiss();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                AdData.reportAdEvent("gdt", AdData.AdStatus.CLICKED, cPId);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                AdData.reportAdEvent("gdt", AdData.AdStatus.SHOW, cPId);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                AdData.reportAdEvent("gdt", AdData.AdStatus.LOADSUCC, cPId);
            }
        });
        // Fetching and showing happen in one call, with the ad drawn into the container added
        // above.
        splashAD.fetchAndShowIn(splashLayout);
    }

    public final void dismiss() {
        ViewUtils.removeFromParent(splashLayout);
        splashLayout = null;
        blockBack = false;
    }
}
