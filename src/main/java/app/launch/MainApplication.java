/*
 * Sets up the app's libraries when the process starts; the ad manager is told once in
 * attachBaseContext and again in onCreate.
 */
package app.launch;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brilavan.ad.common.ADManager;
import com.tencent.mmkv.MMKV;

import app.ad.container.AdParamCallback;

import ad.sdk.base.common.context.ContextProvider;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ADManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        // Registering here, in onCreate, means the lifecycle of every activity started afterwards
        // is tracked.
        ContextProvider.getInstance().init(this);
        ARouter.init(this);
        ADManager.getInstance().applicationOnCreate(this);
        // The callback is added before init, the last call, so it is in place when init runs.
        ADManager.getInstance().addADParamCallback(AdParamCallback.instance.getValue());
        ADManager.getInstance().init();
    }
}
