/*
 * Tests the photo scan flow from a route to the result page. A real 40 x 30 PNG goes in a temp
 * folder, and the ARouter path /photo/scan is navigated with its path. ScanActivity is created
 * from the captured intent and checked after onCreate alone: the current scan must carry the path,
 * and the loading dialog must be added. Starting and resuming the activity then leads it to start
 * ScanResultActivity and finish. The result page's text must match the resource string formatted
 * with the path and size.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.core.common.ScanManager;
import com.app.core.ui.dialog.result.LoadingResultDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.launch.R;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scanRecordsPathShowsDialogThenOpensResultAndFinishes() throws Exception {
        File image = tmp.newFile("photo.png");
        // A real PNG is written so decoding yields the 40 and 30 expected at the end.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        Application app = RuntimeEnvironment.getApplication();
        // navigation gets no context here, so the started intent is read from the application's
        // shadow.
        ARouter.getInstance().build("/photo/scan").withString("path", image.getPath()).navigation();
        // Only create() runs, so the checks below see the state right after onCreate, before start
        // and resume.
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, shadowOf(app).getNextStartedActivity()).create();
        ScanActivity activity = controller.get();

        assertEquals(image.getPath(), ScanManager.Companion.getCurrent().getPath());
        FragmentManager fragments = activity.getSupportFragmentManager();
        // A fragment added with an ordinary commit is attached only once pending transactions run,
        // so they are run before the lookup by tag.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("LoadingResultDialogFragment") instanceof LoadingResultDialogFragment);

        controller.start().resume();
        // Idling runs what resume posted, which starts the result page and finishes this activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ScanResultActivity page = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        // The result page's first content child is the TextView.
        TextView text = (TextView) page.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(app.getString(R.string.scan_result_image, image.getPath(), 40, 30), text.getText().toString());
    }
}
