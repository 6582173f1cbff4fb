package app.cleaner.base.util;

import android.content.Context;

import app.open.lib.router.PageRouter;

/**
 * Opens the settings page inside the titled container activity.
 */
public final class SettingNavigator {
    public static final SettingNavigator INSTANCE = new SettingNavigator();

    public final void openSetting(Context context) {
        PageRouter.open(context, "/open/activity/container_title", "/open/fragment/setting");
    }
}
