package app.modules.base.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its page when a local broadcast tells it to, so the app keeps a single page open.
 * SinglePageAppManager registers it only while the page is resumed.
 */
public class SinglePageReceiver extends BroadcastReceiver {
    public final Activity page;

    public SinglePageReceiver(Activity page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        page.finish();
    }
}
