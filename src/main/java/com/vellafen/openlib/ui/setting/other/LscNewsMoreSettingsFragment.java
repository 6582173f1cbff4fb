/*
 * More-settings page for news, reached from the main settings screen through its route. It loads
 * its XML, sets the news close-forever switch from the stored flag and hands its clicks to
 * NewsCloseForeverListener. Once the activity exists it sets a fixed title, and it empties its
 * view cache map when its view goes away.
 */
package com.vellafen.openlib.ui.setting.other;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.SwitchPreferenceCompat;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;

import app.open.lib.R;
import app.open.lib.config.SettingsStore;
import base.preference.BasePreferenceFragment;

@Route(path = "/open/fragment/setting/more_lcs")
public final class LscNewsMoreSettingsFragment extends BasePreferenceFragment {

    public HashMap viewCache;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.addPreferencesFromResource(R.xml.open_settings_news_more);
        String key = this.getString(R.string.open_key_lsc_news_close_forever);
        SwitchPreferenceCompat pref = (SwitchPreferenceCompat) this.findPreference(key);
        if (pref != null) {
            // The initial state comes from the store, so the switch shows the saved flag before
            // any click. The listener then keeps store and switch in step.
            pref.setChecked(SettingsStore.Companion.getInstance().isNewsCloseForever());
            pref.setOnPreferenceClickListener(new NewsCloseForeverListener(pref));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setTitle("更多设置");
        }

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        // The null check lets this run even when no map was ever created.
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
