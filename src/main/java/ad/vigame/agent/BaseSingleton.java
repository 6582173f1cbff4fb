package ad.vigame.agent;

import android.util.Log;
import android.widget.FrameLayout;

import com.adsdk.utils.base.view.ViewUtils;
import com.qq.e.ads.splash.SplashAD;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;

/**
 * The splash helper GdtAdAgent shows its fetched splashes through: it binds one splash container
 * into the host's "splash" layout and takes it down again. Despite the name it is not a singleton
 * base class.
 */
public class BaseSingleton {
    public static BaseSingleton instance;
    public FrameLayout splashContainer;
    public AdData shownAd;

    public static BaseSingleton getInstance() {
        if (instance == null) {
            instance = new BaseSingleton();
        }
        return instance;
    }

    /**
     * Takes the splash off the screen after it was dismissed or failed to show. A splash that
     * opened has ended: it is closed through its adapter, which readies the next one.
     */
    public void resetState() {
        ViewUtils.removeFromParent(splashContainer);
        splashContainer = null;
        AdData ended = shownAd;
        shownAd = null;
        if (ended != null && ended.getStatus() == AdData.STATUS_OPENED) {
            AdSdkManager.getManager().closeByParam(ended);
        }
    }

    /**
     * The app closed the splash: it is taken down, so the next splash starts in a new container.
     */
    public void preloadAd() {
        Log.i("GDTAgent", "Splash closed, ready for the next one");
        resetState();
    }

    public void showSplash(AdViewHost container, SplashAD splashAD, AdData adData) {
        Log.i("GDTAgent", "showSplash id=" + adData.getId());
        resetState();
        shownAd = adData;
        splashContainer = new FrameLayout(container.getActivity());
        container.bindView(splashContainer, "splash");
        splashAD.showAd(splashContainer);
    }
}
