/*
 * Checks two lifecycle-bound helpers. SinglePageAppManager receives local broadcasts only while
 * its activity is resumed, and its SinglePageReceiver finishes the activity on
 * "single.page.close". LifecycleCounter counts only the event it was built with, and also counts
 * that event when it is replayed to a late observer.
 */
package parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.modules.base.manager.SinglePageReceiver;
import app.modules.base.util.LifecycleCounter;

import com.vellafen.baselib.manager.SinglePageAppManager;

import kotlin.LazyKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PartsLifecycleTest {
    @Test
    public void receiverGetsLocalBroadcastsOnlyWhileResumed() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = page.get();
        SinglePageAppManager manager = new SinglePageAppManager();
        // The fields are set before the manager is added as an observer, because the observer can
        // register the receiver as soon as it is added.
        manager.context = activity;
        manager.receiver = new SinglePageReceiver(activity);
        manager.intentFilterHolder = LazyKt.lazyOf(new IntentFilter("single.page.close"));
        // The lifecycle is already RESUMED, so AndroidX replays ON_CREATE, ON_START and ON_RESUME
        // to the new observer at once.
        activity.getLifecycle().addObserver(manager);

        page.pause();
        // sendBroadcastSync delivers on this thread before returning, so the assertion can follow
        // with no looper idle.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("single.page.close"));
        assertFalse(activity.isFinishing());
        page.resume();
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("single.page.close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void counterTriggersOnItsEventOnly() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Created while the activity is resumed, so the replayed ON_RESUME counts once.
        LifecycleCounter counter = new LifecycleCounter(page.get().getLifecycle(), Lifecycle.Event.ON_RESUME);
        page.pause().resume().pause();
        // The replayed ON_RESUME counts 1 and the explicit resume makes 2. Neither pause counts.
        assertEquals(2, counter.count);
    }
}
