package union.ad.sdk.core;

import ad.vigame.R;

/**
 * The drawables the union ad views use.
 */
public class DrawableRes {
    public static int vigame_video_close = R.drawable.vigame_video_close;
}
