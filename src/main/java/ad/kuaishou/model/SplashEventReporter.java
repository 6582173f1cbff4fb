package ad.kuaishou.model;

import android.util.Log;

import app.stats.event.report.EventReporter;

/**
 * Reports a splash event of one placement (sid) through the app's EventReporter.
 */
public class SplashEventReporter {
    public void report(String sid, String eventName) {
        Log.d("SplashEventReporter", "sid " + sid + " event " + eventName);
        EventReporter.INSTANCE.report("splash_" + eventName);
    }
}
