/*
 * Keeps one shared instance holding the draw page's address, the application context used to start
 * it, and the WbWebDraw host. openDrawWeb starts WebDrawActivity, and release closes every
 * position recorded in positionSet and then destroys the web view.
 */
package com.libVigame.draw;

import android.content.Context;
import android.content.Intent;

import com.brilavan.ad.common.ADManager;

import java.util.HashSet;
import java.util.Set;

import app.draw.WebDrawActivity;

/**
 * The lucky-draw page: its address, its web host, and the ad positions the page opened, which
 * release closes.
 */
public class WbLuckyDrawWeb {
    public static String drawUrl = "";
    private static WbLuckyDrawWeb instance;

    public Context context;
    public Set<String> positionSet = new HashSet<>();
    public WbWebDraw webDraw = new WbWebDraw();

    /**
     * Each call replaces the stored address and context, even when the instance already exists, so
     * the url from the latest call is the one WbWebDraw loads.
     */
    public static synchronized WbLuckyDrawWeb getInstance(Context context, String url) {
        if (instance == null) {
            instance = new WbLuckyDrawWeb();
        }
        // The application context outlives any activity; starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, which openDrawWeb adds.
        instance.context = context.getApplicationContext();
        drawUrl = url;
        return instance;
    }

    public WbWebDraw getWebDraw() {
        return webDraw;
    }

    public void openDrawWeb() {
        Intent intent = new Intent(context, WebDrawActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void release() {
        for (String position : positionSet) {
            ADManager.getInstance().closeAD(position);
        }
        positionSet.clear();
        webDraw.release();
    }
}
