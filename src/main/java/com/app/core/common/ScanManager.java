package com.app.core.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Keeps the current scan scene: each recorded path starts a new scene with its own id.
 */
public final class ScanManager {
    public static final Companion Companion = new Companion();
    private static int lastSceneId = 0;
    private static Scene current = new Scene("0", "");

    public static final class Scene {
        private final String sceneId;
        private final String path;

        public Scene(String sceneId, String path) {
            this.sceneId = sceneId;
            this.path = path;
        }

        public final String getSceneId() {
            return sceneId;
        }

        public final String getPath() {
            return path;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Scene getCurrent() {
            return current;
        }

        public final void recordPath(Context context, String path) {
            current = new Scene(String.valueOf(++lastSceneId), path);
        }

        /**
         * The size of the image at the path, or null when it is not a readable image.
         */
        public final Point readImageSize(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return options.outWidth > 0 ? new Point(options.outWidth, options.outHeight) : null;
        }
    }
}
