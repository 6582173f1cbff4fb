/*
 * A report runs on a single worker thread, so reports go out one at a time in call order, and its
 * reply is posted to the main thread. A 2xx response counts as success, with its body decoded as
 * UTF-8; any other status or an I/O error counts as failure.
 */
package union.ad.sdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the ad's show, click and track reports: a GET of the report URL on a worker thread; the
 * callback answers on the main thread with the response body, or the failure.
 */
public class HttpReporter {
    public static final HttpReporter instance = new HttpReporter();
    /**
     * One thread, so a slow report delays the ones queued behind it.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onFailure(String msg);

        void onSuccess(String data);
    }

    public static HttpReporter getInstance() {
        return instance;
    }

    public void report(Context context, final String url, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    // Only a 2xx reads the body. A non-null body is what marks success, so error
                    // is set whatever the code and is used only when data stays null.
                    if (code / 100 == 2) {
                        data = read(connection.getInputStream());
                    }
                    error = "http " + code;
                    connection.disconnect();
                } catch (IOException e) {
                    // Timeouts, unreachable hosts and failed reads land here, with the exception's
                    // text as the message.
                    error = e.toString();
                }
                final String result = data;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads in 4096-byte chunks until end of stream, closes it, and decodes all the bytes at once
     * so a UTF-8 character split across two chunks stays whole.
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
