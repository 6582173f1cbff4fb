package com.libVigame.draw;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Placeholder until the web-draw host lands (issue 10): only the members the union native ad and
 * the draw screen use.
 */
public class WbLuckyDrawWeb {
    public static String drawUrl;
    public static WbLuckyDrawWeb instance;
    public Set<String> positionSet = new HashSet<>();
    public Context context;

    public static WbLuckyDrawWeb getInstance(Context context, String url) {
        if (instance == null) {
            instance = new WbLuckyDrawWeb();
        }
        instance.context = context;
        drawUrl = url;
        return instance;
    }

    public void openDrawWeb() {
    }
}
