/*
 * A broadcast receiver with a no-argument constructor whose onReceive ignores every intent it is
 * given.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EmptyReceiver extends BroadcastReceiver {

    public EmptyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
