// Stand-in for ARouter of com.alibaba:arouter-api, which finds its routes by scanning the installed
// APK's dex files (or through a Gradle plugin), neither of which exists here: init loads the route
// index that tools/arouter-compiler writes at compile time; a postcard opens an activity or makes a
// fragment for its path.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final ARouter instance = new ARouter();
    private static final HashMap<String, String> routes = new HashMap<>();
    private static Context context;

    public static void init(Application application) {
        context = application;
        routes.clear();
        try {
            Enumeration<URL> indexes = ARouter.class.getClassLoader().getResources("META-INF/arouter-routes.properties");
            while (indexes.hasMoreElements()) {
                Properties index = new Properties();
                try (InputStream in = indexes.nextElement().openStream()) {
                    index.load(in);
                }
                for (String path : index.stringPropertyNames()) {
                    routes.put(path, index.getProperty(path));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot read the route index", e);
        }
        Log.i(TAG, "ARouter init over, " + routes.size() + " routes");
    }

    /**
     * Unlike ARouter, which throws when getInstance is called before init, this stub hands back
     * its instance at any time.
     */
    public static ARouter getInstance() {
        return instance;
    }

    /**
     * The path is not checked here, while ARouter's build throws on an empty path.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Context ctx, Postcard postcard) {
        String className = routes.get(postcard.getPath());
        if (className == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Context current = ctx == null ? context : ctx;
        try {
            Class<?> destination = Class.forName(className);
            if (Activity.class.isAssignableFrom(destination)) {
                Intent intent = new Intent(current, destination);
                intent.putExtras(postcard.getExtras());
                if (!(current instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                current.startActivity(intent);
                return null;
            }
            Object page = destination.getConstructor().newInstance();
            if (page instanceof Fragment) {
                ((Fragment) page).setArguments(postcard.getExtras());
            }
            return page;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(TAG + "Cannot open " + className, e);
        }
    }
}
