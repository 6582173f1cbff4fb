package ad.agent.base;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdViewHost;

/**
 * The Headline plaqueVideo type: a full-screen video loaded and shown like the plaque.
 */
public class PlaqueVideoHandler extends MainAdHandler {

    public void loadPlaqueVideo(AdData adData) {
        loadAd(adData, "plaqueVideo");
    }

    public void openPlaqueVideo(AdData adData, AdViewHost viewHost) {
        showFullScreen(adData, viewHost);
    }

    public void closePlaqueVideo(AdData adData) {
        closePlaque(adData);
    }
}
