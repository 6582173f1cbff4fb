package app.ads;

import listeners.AdListener;

/**
 * Holds an ad's listener and handler; AdFieldSetters writes them.
 */
public class AdHolder {
    public AdListener listener;
    public AdHandler handler;

    public interface AdHandler {
    }
}
