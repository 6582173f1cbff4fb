/*
 * Defines the common contract for a social platform integration. Subclasses report their type,
 * support and login state, perform login, logout, sharing and user-info updates, and return
 * results through SocialCallback. The Activity lifecycle hooks, init and the optional features
 * default to empty bodies, null or false, so a subclass overrides only what its platform needs.
 */
package com.brilavan.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import ad.sdk.base.common.context.ContextProvider;
import sdk.base.social.SocialCallback;
import sdk.base.social.SocialResult;

public abstract class BaseSocialAgent {
    public abstract int getType();

    /**
     * Lifecycle hooks are no-ops here; each one receives the current Activity so that a subclass
     * can tie its platform work to it.
     */
    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onRestart(Activity activity) {

    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    /**
     * The default does nothing and never invokes callback, so a subclass that needs setup must run
     * the callback itself.
     */
    public void init(Context context, Runnable callback) {
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public String getAppid() {
        return null;
    }

    /**
     * 登录
     */
    public void login(int type, SocialCallback callback) {

    }

    /**
     * Unlike the typed overload above, which does nothing by default, this one must be
     * implemented.
     */
    public abstract void login(SocialCallback callback);

    public abstract SocialResult getLoginResult();

    public abstract void share(HashMap<String, String> infos, SocialCallback callback);

    public void setUserInfo(HashMap<String, String> baseInfo) {
    }

    /**
     * Returns null unless overridden, so callers must handle a missing map.
     */
    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public abstract SocialResult getUserInfo();

    public abstract void updateUserInfo(SocialCallback callback, int type);

    public abstract void updateUserInfo(SocialCallback callback);

    public void invite(HashMap<String, String> infos) {
    }

    public void invite(HashMap<String, String> infos, SocialCallback callback) {

    }

    /**
     * Sends a request of the given type to the listed users.
     */
    public abstract void askPeopleForSomething(int type, String[] targets, String title, String content, SocialCallback callback);

    /**
     * 登出
     */
    public abstract void logout();

    public abstract boolean isSupport();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public void launchMiniProgram(String toUserName, String path) {

    }

    /**
     * Returns a boxed false by default, so invite support is reported as off unless a subclass
     * returns true.
     */
    public Boolean inviteEnable() {
        return false;
    }

    public void openApplication() {

    }

    /**
     * Shows a short toast with the context from ContextProvider instead of an Activity, so no
     * Activity reference is needed; as with any Toast, it must run on a thread with a Looper,
     * normally the main thread.
     */
    public void showText(String info) {
        Toast.makeText(ContextProvider.getInstance().getContext(), info, Toast.LENGTH_SHORT).show();
    }

}
