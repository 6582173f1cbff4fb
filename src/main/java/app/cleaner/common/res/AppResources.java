package app.cleaner.common.res;

import ad.sdk.base.common.context.ContextProvider;

/**
 * The app's strings and colours, read through the application context.
 */
public final class AppResources {
    public static final AppResources INSTANCE = new AppResources();

    public final String getString(int id) {
        return ContextProvider.getInstance().getContext().getString(id);
    }

    public final int getColor(int id) {
        return ContextProvider.getInstance().getContext().getResources().getColor(id);
    }
}
