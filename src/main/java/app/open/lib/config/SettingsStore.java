/*
 * Reads and writes two timestamps and two flags in the private "open_settings" preferences file,
 * each under its own key. Every getter and setter goes through prefs(), so the file is fetched on
 * each call rather than held. Setters use apply(), which updates memory at once and writes to disk
 * in the background, so a read right after a write in the same process already sees the new value.
 * Callers reach the single shared object through Companion.getInstance().
 */
package app.open.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

import ad.sdk.base.common.context.ContextProvider;

/**
 * The open settings: when the news and card screens were closed for 24 hours, and whether each is
 * closed for good. Kept in the app's preferences, so they last across restarts.
 */
public final class SettingsStore {
    public static final Companion Companion = new Companion();
    private static SettingsStore instance;

    /**
     * Returns 0 when nothing has been stored yet, so a caller can treat 0 as "never closed".
     */
    public long getNewsClose24hTime() {
        return prefs().getLong("news_close_24h_time", 0L);
    }

    public void setNewsClose24hTime(long time) {
        prefs().edit().putLong("news_close_24h_time", time).apply();
    }

    public long getCardClose24hTime() {
        return prefs().getLong("card_close_24h_time", 0L);
    }

    public void setCardClose24hTime(long time) {
        prefs().edit().putLong("card_close_24h_time", time).apply();
    }

    public boolean isNewsCloseForever() {
        return prefs().getBoolean("news_close_forever", false);
    }

    public void setNewsCloseForever(boolean closed) {
        prefs().edit().putBoolean("news_close_forever", closed).apply();
    }

    public boolean isCardCloseForever() {
        return prefs().getBoolean("card_close_forever", false);
    }

    public void setCardCloseForever(boolean closed) {
        prefs().edit().putBoolean("card_close_forever", closed).apply();
    }

    /**
     * Looked up on every call through the context ContextProvider returns at that moment.
     */
    private SharedPreferences prefs() {
        return ContextProvider.getInstance().getContext().getSharedPreferences("open_settings", Context.MODE_PRIVATE);
    }

    public static final class Companion {
        /**
         * Synchronized so two threads calling at once cannot each create an instance; the object
         * is built on the first call.
         */
        public synchronized SettingsStore getInstance() {
            if (instance == null) {
                instance = new SettingsStore();
            }
            return instance;
        }
    }
}
