/*
 * Exposes the TTCountDownView styleable array and its attribute indexes from the app's R class,
 * gathered in one class in this package.
 */
package ad.common.ui.res.attr;

import app.launch.R;

/**
 * TTCountDownView's styleable attributes (res/values/parts_attrs.xml).
 */
public final class Styleable {
    /**
     * The index constants below are positions in this array, read from a TypedArray obtained with
     * it.
     */
    public static final int[] TTCountDownView = R.styleable.TTCountDownView;
    public static final int TTCountDownView_background_color = R.styleable.TTCountDownView_background_color;
    public static final int TTCountDownView_border_width = R.styleable.TTCountDownView_border_width;
    public static final int TTCountDownView_border_color = R.styleable.TTCountDownView_border_color;
    public static final int TTCountDownView_text = R.styleable.TTCountDownView_text;
    public static final int TTCountDownView_text_size = R.styleable.TTCountDownView_text_size;
    public static final int TTCountDownView_text_color = R.styleable.TTCountDownView_text_color;
}
