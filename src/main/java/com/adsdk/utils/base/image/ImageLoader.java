/*
 * Runs each load on a pool of two worker threads, so at most two pictures are read at once and any
 * others wait in the queue. A string containing "://" goes through URL.openStream, and anything
 * else is opened as a local file. The stream is decoded whole, and the outcome is posted to the
 * main looper. There exactly one of the callback's two methods runs, with the original url string.
 */
package com.adsdk.utils.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad pictures: a URL (http, https, file) or a file path is read and decoded on a worker
 * thread, and the callback answers on the main thread.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    public final ExecutorService workers = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadBitmap(Context context, final String url, final ImageCallback callback) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Kept when the stream opens but BitmapFactory returns null, so a file that is not
                // an image still reports failure with this message.
                String error = "not an image";
                try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    error = e.toString();
                }
                final Bitmap result = bitmap;
                final String message = error;
                // The worker posts here so the callback always runs on the UI thread, never on a
                // pool thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onLoadSuccess(url, result);
                        } else {
                            callback.onLoadFail(url, message);
                        }
                    }
                });
            }
        });
    }

    public interface ImageCallback {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFail(String url, String error);
    }
}
