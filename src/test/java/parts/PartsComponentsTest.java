/*
 * Checks that BlankActivity finishes in its own onCreate, and that EmptyReceiver and the content
 * provider for the checked authority are declared in the manifest Robolectric loads.
 */
package parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import app.launch.BlankActivity;
import app.receiver.EmptyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsComponentsTest {
    @Test
    public void blankActivityFinishesAtOnce() {
        // Only create() runs, so finishing must be requested inside onCreate.
        assertTrue(Robolectric.buildActivity(BlankActivity.class).create().get().isFinishing());
    }

    @Test
    public void receiverAndProviderAreDeclared() {
        Context app = RuntimeEnvironment.getApplication();
        // The explicit intent must resolve to exactly one receiver entry.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(new Intent(app, EmptyReceiver.class), 0).size());
        // The provider has to be found by its authority alone.
        assertNotNull(app.getPackageManager().resolveContentProvider("app.launch.qqprovider", 0));
    }
}
