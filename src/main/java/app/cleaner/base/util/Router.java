package app.cleaner.base.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a routed page through ARouter.
 */
public final class Router {

    public static void navigate(Context context, String route) {
        ARouter.getInstance().build(route).navigation(context);
    }
}
