/*
 * Starts the manifest's application, which must be MainApplication, and its MainActivity as a user
 * launch would. It checks that MainActivity becomes AdSdkManager's current activity and that the
 * adapter class names are in their set order. All four named networks must be among the loaded
 * adapters, and ADManager's activity name check must give opposite answers for the splash screen
 * and the launcher. It then prints the text of every visible view and requires the home button's
 * label among it.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.kuaishou.model.AdSdkManager;

/** Starts the app as its user does and prints what the launcher screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheCleanupHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertSame(activity, AdSdkManager.getInstance().getCurrentActivity());
        // The list is compared with equals, so both the names and their order must match.
        assertEquals(Arrays.asList("com.norneVio.adapter.GDTAdapter", "com.norneVio.adapter.HeadlineAdapter",
                "com.brilavan.ad.adapter.KuaiShouAdapter", "com.norneVio.adapter.QpayAdapter"), AdSdkManager.adapterNames);
        List<String> loaded = new ArrayList<>();
        for (BaseAdapter adapter : AdSdkManager.getInstance().adapters) {
            // Names are lowercased before the comparison, so a network whose name has capitals
            // still matches.
            loaded.add(adapter.getName().toLowerCase());
        }
        // AdSdkManager outlives each test's Application, so earlier starts may have added theirs too
        assertTrue(loaded.containsAll(Arrays.asList("gdt", "headline", "kuaishou", "qpay")));
        // SplashActivity is on the whitelist read at start, the launcher is not
        assertFalse(ADManager.getInstance().checkActivityName("app.splash.ui.SplashActivity"));
        assertTrue(ADManager.getInstance().checkActivityName(activity.getLocalClassName()));

        StringBuilder screen = new StringBuilder();
        // The walk starts at the decor view, so it covers everything in the window.
        printTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + activity.getLocalClassName() + ":\n" + screen);
        assertTrue(screen.toString().contains("垃圾清理"));
    }

    /**
     * Depth-first: a view that is not VISIBLE is skipped along with its whole subtree. Each
     * TextView with text, buttons included, adds one line indented by two spaces.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
