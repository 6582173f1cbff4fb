/*
 * Drives two custom views under Robolectric inside a FragmentActivity. A TTCountDownView built
 * with a text attribute has its countdown run forward on the paused main looper until its listener
 * hears onFinish. A CustomFitViewTextView with oversized text is measured, laid out and drawn at a
 * width of 100 pixels, and its text must shrink to the minimum size its attributes give.
 */
package parts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View.MeasureSpec;

import androidx.fragment.app.FragmentActivity;

import app.launch.R;

import com.brilavan.core.kinetic.ui.CustomFitViewTextView;
import com.norneVio.HeadlineNativeAD.TTCountDownView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartsViewsTest {
    @Test
    public void countDownReachesItsFinish() {
        Activity activity = Robolectric.setupActivity(FragmentActivity.class);
        TTCountDownView view = new TTCountDownView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.text, "Skip").build());
        assertEquals("Skip", view.text);
        boolean[] finished = {false};
        view.setCountDownTimerListener(new TTCountDownView.CountDownListener() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });

        view.startCountDown();
        // After 4000 ms of simulated main-looper time the countdown must not have finished, and
        // 1100 ms more (5100 in all) must end it, so the test places the finish within that
        // window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(finished[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(finished[0]);
        assertEquals(360f, view.progress, 0f);
    }

    @Test
    public void customFitShrinksTextThatDoesNotFitToItsStyledMinimum() {
        Activity activity = Robolectric.setupActivity(FragmentActivity.class);
        CustomFitViewTextView view = new CustomFitViewTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customMinTextSize, "12px").addAttribute(R.attr.customMargin, "0px").build());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText("a line far too long to fit ".repeat(20));

        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 100, view.getMeasuredHeight());
        // The size is checked only after measure, layout and draw, so the shrink may happen in any
        // of these steps.
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // Twenty repeats of the phrase at 40 px cannot fit in 100 px with a zero margin, so the
        // size must drop all the way to the 12 px minimum.
        assertEquals(12f, view.getTextSize(), 0f);
    }
}
