/*
 * Checks three storage parts under Robolectric. A new-user time set through the shared
 * NewUserStore instance must be read back by a freshly made store. A tracked home banner click
 * must raise the reporter's count for its event by one. The Lottie network cache must hide a
 * written file until it is committed, find committed entries by URL with their extension, and
 * forget them after clear.
 */
package parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import app.core.data.local.stats.EventTracker;
import app.core.data.local.stats.NewUserStore;
import app.stats.event.report.EventReporter;

import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.NetworkCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsStoreTest {
    @Test
    public void newUserTimeOutlivesItsStore() {
        // MainApplication has initialized MMKV
        NewUserStore.companion.getInstance().setNewUser(1700000000000L);
        // The assertion holds only if the time is kept outside the instance that wrote it, since
        // this store is new and gets null.
        assertEquals(1700000000000L, new NewUserStore(null).getNewUser());
    }

    @Test
    public void trackerEventsReachTheReporter() {
        // The count may be absent before the first click, so null is taken as zero; the check
        // stays right whatever other tests tracked first.
        Integer before = EventReporter.INSTANCE.counts.get("Z_home_banner_click");
        EventTracker.instance.trackHomeBannerClick();
        assertEquals((before == null ? 0 : before) + 1, (int) EventReporter.INSTANCE.counts.get("Z_home_banner_click"));
    }

    @Test
    public void cacheWritesCommitsFindsAndClearsByUrl() throws IOException {
        NetworkCache cache = new NetworkCache(RuntimeEnvironment.getApplication());
        String json = "https://example.com/anim.json";
        String zip = "https://example.com/anim.zip";
        cache.writeToCache(json, new ByteArrayInputStream("{\"v\":1}".getBytes()), FileExtension.JSON);
        // Before commitTempFile the written bytes are not found, so the fetch gives null.
        assertNull(cache.fetchCachedResult(json));
        cache.commitTempFile(json, FileExtension.JSON);
        cache.writeToCache(zip, new ByteArrayInputStream(new byte[]{1, 2}), FileExtension.ZIP);
        cache.commitTempFile(zip, FileExtension.ZIP);

        Pair<FileExtension, InputStream> hit = cache.fetchCachedResult(json);
        assertEquals(FileExtension.JSON, hit.first);
        assertEquals("{\"v\":1}", new String(hit.second.readAllBytes()));
        hit.second.close();
        assertEquals(FileExtension.ZIP, cache.fetchCachedResult(zip).first);
        // A URL that was never written misses, even though its extension matches a stored one.
        assertNull(cache.fetchCachedResult("https://example.com/other.json"));

        cache.clear();
        assertNull(cache.fetchCachedResult(json));
        assertNull(cache.fetchCachedResult(zip));
    }
}
