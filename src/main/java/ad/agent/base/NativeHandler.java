/*
 * Maps each native type onto the matching MessageAdHandler method, sharing its load, its maps and
 * its close logic; only the splash close differs.
 */
package ad.agent.base;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdViewHost;

/**
 * The natSplash, natBanner and natPlaque types: native ads loaded and shown the way the message
 * ads are.
 */
public class NativeHandler extends MessageAdHandler {

    public void loadNativeSplash(AdData adData) {
        loadMessage(adData);
    }

    public void loadNativeBanner(AdData adData) {
        loadMessage(adData);
    }

    public void loadNativePlaque(AdData adData) {
        loadMessage(adData);
    }

    public void openNativeSplash(AdData adData, AdViewHost viewHost) {
        openSplash(adData, viewHost);
    }

    public void openNativeBanner(AdData adData, AdViewHost viewHost) {
        openBanner(adData, viewHost);
    }

    public void openNativePlaque(AdData adData, AdViewHost viewHost) {
        openPlaque(adData, viewHost);
    }

    public void closeNativeSplash(AdData adData) {
        // Detaches NativeManager's splash view and frees the back key before the AdData closes,
        // the same steps its close button takes.
        NativeManager.getInstance().dismiss();
        adData.close();
    }

    public void closeNativeBanner(AdData adData) {
        closeBanner(adData);
    }

    public void closeNativePlaque(AdData adData) {
        closePlaque(adData);
    }
}
