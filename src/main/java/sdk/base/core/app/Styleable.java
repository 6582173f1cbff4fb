/*
 * Re-exports CustomFitViewTextView's attribute array and its indices from the launch module's R
 * class, so code here can read them when parsing a view's attributes.
 */
package sdk.base.core.app;

import app.launch.R;

/**
 * CustomFitViewTextView's styleable attributes (res/values/parts_attrs.xml).
 */
public final class Styleable {
    /**
     * Each index below is a position in this array, used with TypedArray reads.
     */
    public static final int[] CustomFitViewTextView = R.styleable.CustomFitViewTextView;
    public static final int CustomFitViewTextView_customMinTextSize = R.styleable.CustomFitViewTextView_customMinTextSize;
    public static final int CustomFitViewTextView_customMaxTextSize = R.styleable.CustomFitViewTextView_customMaxTextSize;
    public static final int CustomFitViewTextView_customMargin = R.styleable.CustomFitViewTextView_customMargin;
}
