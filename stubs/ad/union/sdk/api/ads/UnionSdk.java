// Stands in for the union ad SDK's ad service: answers every request of the stand-ins beside it on
// the main looper, filled, unless a test asked the next one to fail or the next video to be closed early.
package ad.union.sdk.api.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class UnionSdk {
    public static String nextError;
    public static boolean nextCloseEarly;

    public interface LoadListener {
        void onLoadFailed(String msg);

        void onAdLoaded();
    }

    /**
     * The next request fails with this message.
     */
    public static void failNext(String msg) {
        nextError = msg;
    }

    /**
     * The next video shown is closed before it ends.
     */
    public static void closeNextEarly() {
        nextCloseEarly = true;
    }

    public static String takeError() {
        String error = nextError;
        nextError = null;
        return error;
    }

    public static boolean takeCloseEarly() {
        boolean early = nextCloseEarly;
        nextCloseEarly = false;
        return early;
    }

    /**
     * Answers the load of a full-screen ad: loaded, or the failure a test asked for.
     */
    public static void load(final LoadListener listener) {
        final String error = takeError();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onLoadFailed(error);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * A coloured box with a word: click runs onClick, the first attach to a window runs onShow.
     */
    public static TextView placeholder(Context context, String word, int color, final Runnable onClick, final Runnable onShow) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
