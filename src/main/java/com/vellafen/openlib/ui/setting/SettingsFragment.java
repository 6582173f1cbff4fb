/*
 * Main settings screen built from an XML resource. It syncs two 24-hour close switches with stored
 * timestamps and hands their clicks to dedicated listeners. The two more-settings checkboxes call
 * back into this fragment, which opens the matching more-settings page inside a titled container
 * activity. Once the activity exists, the fragment also sets its title and reports a screen-show
 * event.
 */
package com.vellafen.openlib.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.open.lib.R;
import app.open.lib.config.SettingsStore;
import app.open.lib.router.PageRouter;
import app.stats.event.report.EventReporter;
import base.preference.BasePreferenceFragment;

@Route(path = "/open/fragment/setting")
public final class SettingsFragment extends BasePreferenceFragment
        implements Preference.OnPreferenceClickListener {
    public HashMap viewCache;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences must be loaded before any findPreference call below, or the lookups find
        // nothing to wire.
        addPreferencesFromResource(R.xml.open_settings);
        String key = getNewsClose24hKey();
        SwitchPreferenceCompat prefNews24h = (SwitchPreferenceCompat) findPreference(key);
        // The switch stays on while its stored close time lies within the last 24 hours
        if (prefNews24h != null) {
            // Math.abs also accepts a stored time up to 24 hours in the future. A stored 0 lies
            // decades back, so the switch starts off. A time 10 hours old gives 36,000,000 ms,
            // which is under 86,400,000, so the switch starts on.
            prefNews24h.setChecked(Math.abs(System.currentTimeMillis() - SettingsStore.Companion.getInstance().getNewsClose24hTime()) <= TimeUnit.HOURS.toMillis(24L));
        }

        if (prefNews24h != null) {
            prefNews24h.setOnPreferenceClickListener(new NewsClose24hListener(prefNews24h));
        }

        CheckBoxPreference prefNewsMore = (CheckBoxPreference) findPreference(getNewsMoreSettingsKey());
        if (prefNewsMore != null) {
            // This fragment handles the checkbox click itself and routes by key in
            // onPreferenceClick.
            prefNewsMore.setOnPreferenceClickListener(this);
        }

        SwitchPreferenceCompat prefCard24h = (SwitchPreferenceCompat) findPreference(getCardClose24hKey());
        if (prefCard24h != null) {
            // Same 24-hour window rule as the news switch, but read from the card close time.
            prefCard24h.setChecked(Math.abs(System.currentTimeMillis() - SettingsStore.Companion.getInstance().getCardClose24hTime()) <= TimeUnit.HOURS.toMillis(24L));
        }

        if (prefCard24h != null) {
            prefCard24h.setOnPreferenceClickListener(new RecommendClose24hListener(prefCard24h));
        }

        CheckBoxPreference prefCardMore = (CheckBoxPreference) findPreference(getCardMoreSettingsKey());
        if (prefCardMore != null) {
            prefCardMore.setOnPreferenceClickListener(this);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setTitle("设置");
        }

        EventReporter.INSTANCE.report("set_show");
    }

    /**
     * Compares the clicked key with the two more-settings keys. A null preference gives a null
     * key, which matches neither. Every path returns false, so the framework keeps its default
     * handling.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String clickedKey;
        if (preference != null) {
            clickedKey = preference.getKey();
        } else {
            clickedKey = null;
        }

        Context context;
        if (Objects.equals(clickedKey, this.getString(R.string.open_key_lsc_news_more_settings))) {
            context = this.getContext();
            if (context == null) {
                return false;
            }

            // The last argument is the route of the news more-settings fragment below.
            PageRouter.open(context, "/open/activity/container_title", "/open/fragment/setting/more_lcs");
        } else {
            if (!Objects.equals(clickedKey, this.getString(R.string.open_key_cs_more_settings))) {
                return false;
            }

            context = this.getContext();
            if (context == null) {
                return false;
            }

            // The last argument is the route of the card more-settings fragment below.
            PageRouter.open(context, "/open/activity/container_title", "/open/fragment/setting/more_card");
        }

        return false;
    }

    /**
     * These getters read the same string resources that onPreferenceClick compares against, so a
     * changed key must change in both places.
     */
    public final String getCardClose24hKey() {
        return this.getString(R.string.open_key_cs_close_24h);
    }

    public final String getCardMoreSettingsKey() {
        return this.getString(R.string.open_key_cs_more_settings);
    }

    public final String getNewsClose24hKey() {
        return this.getString(R.string.open_key_lsc_news_close_24h);
    }

    public final String getNewsMoreSettingsKey() {
        return this.getString(R.string.open_key_lsc_news_more_settings);
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
