package app.launch;

import android.app.Application;
import android.content.Context;

import com.brilavan.ad.common.ADManager;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ADManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ADManager.getInstance().applicationOnCreate(this);
        ADManager.getInstance().init();
    }
}
