package com.app.base.common.ad.container;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A place on screen that holds an ad view: its activity, if known, and the view group the ad goes
 * into.
 */
public interface IAdContainer {
    Activity getActivity();

    ViewGroup getParent();
}
