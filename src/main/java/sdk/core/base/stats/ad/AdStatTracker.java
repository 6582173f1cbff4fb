package sdk.core.base.stats.ad;

import android.util.Log;

import java.util.HashMap;

import app.stats.event.report.EventReporter;

/**
 * Ad statistics: opens by platform, shown ads by type, video opens and the reward flag. Each is
 * logged and counted through the app's EventReporter.
 */
public final class AdStatTracker {
    public static boolean rewarded = false;

    public static void track(HashMap<String, String> params) {
        Log.d("AdStatTracker", "track " + params);
        EventReporter.INSTANCE.report("ad_track:" + params.get("type"));
    }

    public static void onVideoOpened() {
        EventReporter.INSTANCE.report("video_opened");
    }

    public static void setRewarded(boolean isRewarded) {
        rewarded = isRewarded;
        Log.d("AdStatTracker", "rewarded " + isRewarded);
    }

    public static void onAdOpen(String platform) {
        EventReporter.INSTANCE.report("ad_open:" + platform);
    }
}
