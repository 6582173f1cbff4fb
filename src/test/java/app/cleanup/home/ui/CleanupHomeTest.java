/*
 * Robolectric tests that drive the cleanup home fragment inside a plain FragmentActivity and check
 * its views against the shared AutoScanManager scan state. Each test clicks the button or a
 * layout, then compares the views with state(). waitForState polls that state while draining the
 * main looper, so results posted back from other threads reach the views. State reads 1 just after
 * a scan starts, reaches 2 once the junk size is shown, and is 0 when idle or cancelled. Junk
 * files are written with real byte counts, so the sizes and the deletions can be checked exactly.
 */
package app.cleanup.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ad.sdk.base.common.context.ContextProvider;
import app.cleaner.cleanup.home.databinding.CleanupHomeBinding;
import app.cleaner.scan.auto.manager.AutoScanManager;
import app.core.base.common.utils.format.SizeFormatter;

// A plain Application host: the home screen does not depend on the ad SDK that MainApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanupHomeTest {
    private Application app;
    private FragmentActivity activity;
    private CleanupHomeBinding binding;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric builds a new Application for each test, so the provider is pointed at this
        // one before the fragment is created rather than keeping an earlier test's.
        ContextProvider.getInstance().init(app);
        // The manager is a singleton that outlives each test, so a scan left running by an earlier
        // test is cancelled first; every test then starts idle, at state 0.
        AutoScanManager.getInstance().cancelScan();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CleanupHomeFragment fragment = new CleanupHomeFragment();
        // commitNow runs the transaction synchronously, so the fragment's view and binding exist
        // by the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        binding = fragment.getBinding();
    }

    private int state() {
        // This reads the manager's latest scan data, not the fragment's views, so it can differ
        // from what the screen shows until the looper is idled.
        return AutoScanManager.getInstance().getScanData().getValue().getState();
    }

    private void waitForState(int state) throws InterruptedException {
        // The loop runs at most 500 rounds of a 10 ms sleep, about 5 s, and idles the main looper
        // each round so posted updates run. The assertEquals after it turns a timeout into a
        // failure that shows the expected and actual state.
        for (int i = 0; i < 500 && state() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, state());
    }

    private static File write(File file, int size) throws IOException {
        // Parent folders are created first so nested paths such as img/b.jpg can be written. The
        // file holds exactly size zero bytes, so its length equals size.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * The idle look: the scan layout is shown, the scanning layout is gone, and the main button
     * shows its idle label.
     */
    private void assertIdle() {
        assertEquals(View.VISIBLE, binding.scanLayout.getVisibility());
        assertEquals(View.GONE, binding.scanningLayout.getVisibility());
        assertEquals("垃圾清理", binding.contentSmartBtn.getText().toString());
    }

    @Test
    public void opensIdle() {
        assertIdle();
        assertEquals("清理", binding.titleLayout.toolbar.getTitle().toString());
        assertEquals(View.GONE, binding.titleRemindIv.getVisibility());
    }

    @Test
    public void scanShowsScanningThenTheJunkSizeThenCleans() throws Exception {
        // Android 13 and later grant READ_EXTERNAL_STORAGE only to an app that targets 32 or lower
        assertTrue(app.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.S_V2);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File storage = Environment.getExternalStorageDirectory();
        // The three junk files come to 1000 + 2000 + 3000 = 6000 bytes: this app's cache, a nested
        // cache file, and another app's cache under Android/data. The Download file must survive.
        File own = write(new File(app.getCacheDir(), "a.tmp"), 1000);
        File nested = write(new File(app.getCacheDir(), "img/b.jpg"), 2000);
        File other = write(new File(storage, "Android/data/com.other/cache/c"), 3000);
        File kept = write(new File(storage, "Download/keep.txt"), 4000);

        binding.contentSmartBtn.performClick();
        assertEquals(View.VISIBLE, binding.scanningLayout.getVisibility());
        assertEquals("停止扫描", binding.contentSmartBtnScanning.getText().toString());
        assertEquals("正在扫描中", binding.scanningDescTv.getText().toString());

        waitForState(2);
        // 6000 / 1024 = 5.86, shown with one decimal as 5.9 and the unit KB in a separate view.
        assertEquals("5.9", binding.scanningSizeTv.getText().toString());
        assertEquals("KB", binding.scanningUnitTv.getText().toString());
        assertEquals("一键清理", binding.contentSmartBtnScanning.getText().toString());

        binding.scanningDescTv.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanDetailActivity.class.getName(), detail.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(ScanDetailActivity.class, detail).setup().get().findViewById(android.R.id.content);
        // The detail list has three rows, the same count as the junk files written above.
        assertEquals(3, ((ListView) content.getChildAt(0)).getAdapter().getCount());

        // A tap after the size is shown cleans and returns the view to idle at once. Deletion goes
        // on afterwards, so the loop waits up to about 5 s for the other app's file before all
        // three are checked.
        binding.scanningLayout.performClick();
        assertIdle();
        for (int i = 0; i < 500 && other.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(own.exists() || nested.exists() || other.exists());
        // The Download file keeps all 4000 bytes.
        assertEquals(4000, kept.length());
    }

    @Test
    public void tapDuringScanCancelsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        binding.contentSmartBtn.performClick();
        // The scan has started synchronously by the time the click returns.
        assertEquals(1, state());

        binding.scanningLayout.performClick();
        assertIdle();
        // The wait and idle let any late result from the cancelled scan arrive. The state must
        // then be 0 and the view must still be idle, not back to scanning.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, state());
        assertIdle();
    }

    @Test
    public void withoutPermissionAsksForItAndStartsNothing() {
        // No permission is granted here, so the click asks for READ_EXTERNAL_STORAGE and no scan
        // starts.
        binding.contentSmartBtn.performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, state());
        assertIdle();
    }

    @Test
    public void sizeFormatterSplitsNumberAndUnit() {
        SizeFormatter f = SizeFormatter.INSTANCE;
        // 1023 stays in bytes with no decimal, and 1024 becomes 1.0 KB. 1536 << 10 = 1,572,864
        // bytes = 1.5 MB. 2 << 40 is two terabytes, shown as 2048.0 GB, so GB is the largest unit.
        assertEquals("1023 B", f.formatSize(1023) + " " + f.formatUnit(1023));
        assertEquals("1.0 KB", f.formatSize(1024) + " " + f.formatUnit(1024));
        assertEquals("1.5 MB", f.formatSize(1536L << 10) + " " + f.formatUnit(1536L << 10));
        assertEquals("3.0 GB", f.formatSize(3L << 30) + " " + f.formatUnit(3L << 30));
        assertEquals("2048.0 GB", f.formatSize(2L << 40) + " " + f.formatUnit(2L << 40));
    }
}
