package ad.gdt.agent;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdViewHost;

/**
 * yuans ads are GDT native ads shown as a message view in the host's "yuans" layout.
 */
public class YuansHandler extends NativeHandler {
    public void loadYuans(AdData adData) {
        loadNative(adData);
    }

    public void openYuans(AdData adData, AdViewHost adViewHost) {
        showMsg(adData, adViewHost, "yuans");
    }

    public void closeYuans(AdData adData) {
        closeView(adData);
    }
}
