package app.modules.api;

import app.launch.R;

/**
 * Layout ids of the api module's data-binding layouts.
 */
public final class LayoutIds {
    public static final int ad_default_native = R.layout.ad_default_native;
}
