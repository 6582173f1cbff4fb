/*
 * Click handler wired by the card more-settings screen. Unlike the 24-hour listeners, it stores a
 * plain boolean rather than a time, so no 24-hour window applies to it.
 */
package com.vellafen.openlib.ui.setting.other;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import app.open.lib.config.SettingsStore;
import app.stats.event.report.EventReporter;

/**
 * Saves the result of isChecked() as the card close-forever flag and reports turnon or turnoff to
 * match.
 */
public final class CardCloseForeverListener implements Preference.OnPreferenceClickListener {

    public final SwitchPreferenceCompat switchPreference;

    public CardCloseForeverListener(SwitchPreferenceCompat switchPreference) {
        this.switchPreference = switchPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        TwoStatePreference pref = this.switchPreference;

        // This is read after androidx has toggled the switch, so it is the state just chosen.
        boolean checked = pref.isChecked();
        SettingsStore.Companion.getInstance().setCardCloseForever(checked);

        String event = checked ? "functionset_recommend_close_turnon" : "functionset_recommend_close_turnoff";
        EventReporter.INSTANCE.report(event);

        // Returning false keeps the default click handling.
        return false;
    }
}
