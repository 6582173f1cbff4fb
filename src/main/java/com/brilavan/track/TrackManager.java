package com.brilavan.track;

import android.util.Log;

import java.util.HashMap;

import app.stats.event.report.EventReporter;

/**
 * Tracking events with their parameters: logged and counted through the app's EventReporter.
 */
public final class TrackManager {
    private static final TrackManager instance = new TrackManager();

    public static TrackManager getInstance() {
        return instance;
    }

    public void event(String eventId, HashMap<String, String> params) {
        Log.d("TrackManager", eventId + " " + params);
        EventReporter.INSTANCE.report(eventId);
    }
}
