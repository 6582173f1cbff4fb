/*
 * Tab fragment registered under the router path on the class. It reports tab id "3" to its base
 * class and empties its view cache map once the view is destroyed.
 */
package com.vellafen.openlib.ui.container.tab.video;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;

import app.open.lib.ui.tab.base.BaseTabFragment;

@Route(path = "/open/tab/video")
public final class VideoTabFragment extends BaseTabFragment {

    public HashMap viewCache;

    @Override
    public String getTabId() {
        return "3";
    }

    @Override
    public void clearViewCache() {
        // The null check lets this run even when no map was ever created.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
