package ad.sdk.base.util.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread; it runs after the caller returns, even when the caller is on the
 * main thread.
 */
public final class MainThreadPoster {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
