// Stands in for one ad of the Headline network's SDK: a coloured placeholder with a word where the
// ad is shown; it tells its listener of show, click, close and a watched video on the main thread.
package headline.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class HeadlineAd {
    public final Context context;
    public final String code;
    public final String kind;
    public InteractionListener listener;
    public View adView;
    public boolean shown = false;

    public interface InteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();

        void onVideoComplete();
    }

    public HeadlineAd(Context context, String code, String kind) {
        this.context = context;
        this.code = code;
        this.kind = kind;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Headline ad " + code;
    }

    public String getDescription() {
        return "A placeholder " + kind + " ad";
    }

    public String getButtonText() {
        return "Open";
    }

    /**
     * The word "Ad" on a blue ground (a click). Shown ads (not native ones, which the app shows)
     * also hold a "Skip" (splash) or "Close" word that closes them, and report their show once on
     * screen.
     */
    public View getAdView(Context ctx) {
        if (adView == null) {
            LinearLayout layout = new LinearLayout(ctx);
            layout.setBackgroundColor(Color.rgb(47, 128, 237));
            TextView word = new TextView(ctx);
            word.setText("Ad");
            word.setTextColor(Color.WHITE);
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tell(CLICK);
                }
            });
            layout.addView(word);
            if (!"native".equals(kind)) {
                TextView close = new TextView(ctx);
                close.setText("splash".equals(kind) ? "Skip" : "Close");
                close.setTextColor(Color.WHITE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        if (parent != null) {
                            parent.removeView(adView);
                        }
                        tell(CLOSE);
                    }
                });
                layout.addView(close);
                layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!shown) {
                            shown = true;
                            tell(SHOW);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            adView = layout;
        }
        return adView;
    }

    /**
     * Video, plaque and plaqueVideo: the placeholder over the whole activity. A video counts as
     * watched once it shows.
     */
    public void showFullScreen(Activity activity) {
        activity.addContentView(getAdView(activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (kind.equals("video") || kind.equals("plaqueVideo")) {
            tell(VIDEO_COMPLETE);
        }
    }

    /**
     * Native ads: the app shows its own views; clicks on the given views count, and the show is
     * reported now.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tell(CLICK);
                }
            });
        }
        tell(SHOW);
    }

    static final int SHOW = 0, CLICK = 1, CLOSE = 2, VIDEO_COMPLETE = 3;

    void tell(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (event == SHOW) {
                    listener.onAdShow();
                } else if (event == CLICK) {
                    listener.onAdClicked();
                } else if (event == CLOSE) {
                    listener.onAdClose();
                } else {
                    listener.onVideoComplete();
                }
            }
        });
    }
}
