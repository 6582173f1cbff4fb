package com.adsdk.utils.base.window;

/**
 * The size of the screen area the ad views are laid out in, in pixels.
 */
public class WindowInfo {
    public final int width;
    public final int height;

    public WindowInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
