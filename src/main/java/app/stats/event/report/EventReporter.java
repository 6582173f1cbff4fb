package app.stats.event.report;

import android.util.Log;

import java.util.HashMap;

/**
 * The app's event sink: logs each event and counts it by name. Nothing leaves the machine.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();
    public final HashMap<String, Integer> counts = new HashMap<>();

    public synchronized void report(String event) {
        Log.d("EventReporter", event);
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
    }

    public void onEvent(String event) {
        report(event);
    }
}
