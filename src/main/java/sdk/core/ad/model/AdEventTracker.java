/*
 * Keeps one shared instance. Each on* method passes a fixed event name and the ad's position name
 * to track, which logs the pair and reports them joined: click for position home reports
 * "click:home". The two failure methods log the error message first.
 */
package sdk.core.ad.model;

import app.stats.event.report.EventReporter;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import com.app.base.common.log.AdLogger;

/**
 * Tracks the ad events ADManager dispatches, by position: logged and counted through the app's
 * EventReporter as "event:position".
 */
public final class AdEventTracker {
    private static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    /**
     * The event name comes first and the position second, separated by a colon, so reports for the
     * same event group by the prefix.
     */
    public void track(String event, String positionName) {
        AdLogger.log("AdEventTracker", event + " " + positionName);
        EventReporter.INSTANCE.report(event + ":" + positionName);
    }

    /**
     * The error is read for its message, so a null error throws before anything is reported.
     */
    public void onLoadFail(AdData adData, AdError error) {
        AdLogger.log("AdEventTracker", "load fail " + error.getMessage());
        track("load_fail", adData.getPositionName());
    }

    public void onOpenFail(AdData adData, AdError error) {
        AdLogger.log("AdEventTracker", "open fail " + error.getMessage());
        track("open_fail", adData.getPositionName());
    }

    public void onOpenSuccess(AdData adData) {
        track("open_success", adData.getPositionName());
    }

    public void onShow(AdData adData) {
        track("show", adData.getPositionName());
    }

    public void onClick(AdData adData) {
        track("click", adData.getPositionName());
    }

    public void onClose(AdData adData) {
        track("close", adData.getPositionName());
    }

    public void onLoaded(AdData adData) {
        track("loaded", adData.getPositionName());
    }

    /**
     * Unlike the others, it takes a name string rather than an AdData and reports that name as
     * given.
     */
    public void onLoadEnd(String adName) {
        track("load_end", adName);
    }
}
