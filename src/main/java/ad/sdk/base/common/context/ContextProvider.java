/*
 * Gives code that has no context of its own the application, plus the activity most recently
 * created or resumed, which the lifecycle callbacks registered in init keep up to date.
 */
package ad.sdk.base.common.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the application and follows the activity in front, for code that has no context of its
 * own. init must run in Application.onCreate.
 */
public final class ContextProvider implements Application.ActivityLifecycleCallbacks {
    private static final ContextProvider instance = new ContextProvider();
    private Application application;
    private Activity activity;

    public static ContextProvider getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Context getContext() {
        // Null until init has run.
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Activity act, Bundle bundle) {
        // The activity is set on create as well as on resume, so it can be read before the
        // activity's first resume.
        activity = act;
    }

    @Override
    public void onActivityStarted(Activity act) {
    }

    @Override
    public void onActivityResumed(Activity act) {
        activity = act;
    }

    @Override
    public void onActivityPaused(Activity act) {
    }

    @Override
    public void onActivityStopped(Activity act) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity act) {
        // Only the activity being tracked is cleared, so destroying some other activity leaves it
        // in place; after this, getActivity returns null until another activity is created or
        // resumed.
        if (activity == act) {
            activity = null;
        }
    }
}
