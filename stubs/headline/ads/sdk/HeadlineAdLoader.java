// Stands in for the Headline network's ad SDK (its start and its ad requests): every request is
// filled with a placeholder HeadlineAd, answered on the main thread; failNext makes the next one fail.
package headline.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HeadlineAdLoader {
    public static Context appContext;
    public static String appName;
    public static int failCode;
    /** set by failNext; the next request fails with it and clears it */
    public static String failMessage;

    public final Context context;
    public final String code;

    public interface LoadListener {
        void onAdLoaded(HeadlineAd ad);

        void onError(int code, String message);
    }

    public static synchronized void init(Context context, String name) {
        appContext = context;
        appName = name;
    }

    public static synchronized void failNext(int code, String message) {
        failCode = code;
        failMessage = message;
    }

    public HeadlineAdLoader(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    /**
     * kind: splash, banner, yuans, video, plaque, plaqueVideo or native.
     */
    public void load(final String kind, final LoadListener listener) {
        final int errorCode;
        final String error;
        synchronized (HeadlineAdLoader.class) {
            errorCode = failCode;
            error = failMessage;
            failMessage = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(errorCode, error);
                } else {
                    listener.onAdLoaded(new HeadlineAd(context, code, kind));
                }
            }
        });
    }
}
