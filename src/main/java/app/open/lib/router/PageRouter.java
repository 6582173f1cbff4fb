package app.open.lib.router;

import android.content.Context;
import android.util.Log;

/**
 * Placeholder until the settings issue lands: starts nothing, only logs the page asked for.
 */
public final class PageRouter {

    public static void open(Context context, String activityRoute, String fragmentRoute) {
        Log.d("PageRouter", "open " + activityRoute + " " + fragmentRoute);
    }
}
