/*
 * Click handler for the 24-hour recommendation card close switch. When on, it stores the current
 * time as the card close time; when off, it stores 0. Either way it then reports one of two
 * events.
 */
package com.vellafen.openlib.ui.setting;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import app.open.lib.config.SettingsStore;
import app.stats.event.report.EventReporter;

public final class RecommendClose24hListener implements Preference.OnPreferenceClickListener {

    public final SwitchPreferenceCompat switchPreference;

    public RecommendClose24hListener(SwitchPreferenceCompat switchPreference) {
        this.switchPreference = switchPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        EventReporter event = EventReporter.INSTANCE;
        String name;
        SettingsStore settingsStore = SettingsStore.Companion.getInstance();
        TwoStatePreference pref = this.switchPreference;
        // The switch has already toggled when this runs. A null switch falls to the off branch and
        // stores 0.
        if (pref != null ? pref.isChecked() : false) {
            settingsStore.setCardClose24hTime(System.currentTimeMillis());
            name = "functionset_recommend_close24h_turnon";
        } else {
            settingsStore.setCardClose24hTime(0L);
            name = "functionset_recommend_close24h_turnoff";
        }

        event.report(name);
        // Returning false leaves normal preference click handling in place.
        return false;
    }
}
