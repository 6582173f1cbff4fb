package ad.gdt.agent;

import ad.vigame.agent.BaseSingleton;

/**
 * Made once when the adapter starts: it creates the GDT splash helpers, which the back key and the
 * SDK callbacks reach through getInstance, on the thread that starts the adapter.
 */
public class GdtInitializer {
    public GdtInitializer() {
        BaseSingleton.getInstance();
        SplashManager.getInstance();
        NativeSplashManager.getInstance();
    }
}
