package app.launch;

import android.app.Application;
import android.content.Context;

import com.brilavan.ad.common.ADManager;
import com.tencent.mmkv.MMKV;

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
        ContextProvider.getInstance().init(this);
        ADManager.getInstance().applicationOnCreate(this);
        ADManager.getInstance().init();
    }
}
