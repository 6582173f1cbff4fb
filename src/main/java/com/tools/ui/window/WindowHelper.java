package com.tools.ui.window;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window styling: the status bar draws transparent over the page.
 */
public final class WindowHelper {
    public static final WindowHelper INSTANCE = new WindowHelper();

    public final void setup(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
