/*
 * Click handler for the 24-hour news close switch. It turns the switch state into a stored
 * timestamp, which the main settings screen later compares with the clock, and reports an
 * analytics event.
 */
package com.vellafen.openlib.ui.setting;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import app.open.lib.config.SettingsStore;
import app.stats.event.report.EventReporter;

/**
 * When isChecked() on the switch returns true, stores now as the news close time; otherwise stores
 * 0. Either way, reports which branch ran.
 */
public final class NewsClose24hListener implements Preference.OnPreferenceClickListener {

    public final SwitchPreferenceCompat switchPreference;

    public NewsClose24hListener(SwitchPreferenceCompat switchPreference) {
        this.switchPreference = switchPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EventReporter event = EventReporter.INSTANCE;
        String name;
        SettingsStore settingsStore = SettingsStore.Companion.getInstance();
        TwoStatePreference pref = this.switchPreference;
        // Androidx toggles the switch before it calls this listener, so isChecked() gives the new
        // state. A null switch counts as off.
        if (pref != null ? pref.isChecked() : false) {

            settingsStore.setNewsClose24hTime(System.currentTimeMillis());
            name = "functionset_news_close24h_turnon";
        } else {
            settingsStore.setNewsClose24hTime(0L);
            name = "functionset_news_close24h_turnoff";
        }

        event.report(name);
        // Returning false lets the preference framework carry on with its normal click handling.
        return false;
    }
}
