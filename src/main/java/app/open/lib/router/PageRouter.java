package app.open.lib.router;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a container activity by its route, handing it the route of the fragment it hosts.
 */
public final class PageRouter {
    public static final String KEY_FRAGMENT_ROUTE = "fragment_route";

    public static void open(Context context, String activityRoute, String fragmentRoute) {
        ARouter.getInstance().build(activityRoute).withString(KEY_FRAGMENT_ROUTE, fragmentRoute).navigation(context);
    }
}
