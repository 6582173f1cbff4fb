/*
 * Static helpers that write an AdHolder's listener or handler field directly, overwriting any
 * previous value, null included.
 */
package app.ads;

import listeners.AdListener;

public final class AdFieldSetters {
    public static void setListener(AdHolder holder, AdListener value) {
        holder.listener = value;
    }

    public static void setHandler(AdHolder holder, AdHolder.AdHandler value) {
        holder.handler = value;
    }
}
