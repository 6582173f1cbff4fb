/*
 * Tests the settings and tab pages as a user reaches them. PageRouter starts
 * ContainerTitleActivity with a route, and startedPage builds that started activity and returns
 * the fragment in its open_container. setUp sets up the context provider and ARouter on a plain
 * Application and clears EventReporter's counts. The tests compare those counts as a sorted map
 * string. store is the SettingsStore instance the pages read and write, so a test sets values
 * there before opening a page and reads them after a click.
 */
package com.vellafen.openlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.TwoStatePreference;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vellafen.openlib.ui.container.ContainerTitleActivity;
import com.vellafen.openlib.ui.setting.SettingsFragment;
import com.vellafen.openlib.ui.setting.other.CardScreenMoreSettingsFragment;
import com.vellafen.openlib.ui.setting.other.LscNewsMoreSettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TreeMap;

import ad.sdk.base.common.context.ContextProvider;
import app.cleanup.home.ui.CleanupHomeFragment;
import app.open.lib.R;
import app.open.lib.config.SettingsStore;
import app.open.lib.router.PageRouter;
import app.open.lib.ui.tab.base.BaseTabFragment;
import app.stats.event.report.EventReporter;

// A plain Application host that starts what these pages use of MainApplication's onCreate, not the ad SDK.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPagesTest {
    /**
     * Milliseconds per hour, used to place stored times 23 and 25 hours back.
     */
    private static final long HOUR = 3600_000L;
    private final SettingsStore store = SettingsStore.Companion.getInstance();

    @Before
    public void setUp() {
        ContextProvider.getInstance().init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        EventReporter.INSTANCE.counts.clear();
    }

    /** The page the last started container activity hosts, as its user sees it. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T startedPage() {
        // Takes the intent most recently queued by startActivity. The assert fails if it is not
        // the container.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerTitleActivity.class.getName(), intent.getComponent().getClassName());
        ContainerTitleActivity activity = Robolectric.buildActivity(ContainerTitleActivity.class, intent).setup().get();
        // The container's title view has to show the title the page set on its activity.
        assertEquals(activity.getTitle(), activity.titleView.getText());
        // The cast is unchecked, so a wrong fragment type only fails where the caller assigns the
        // result.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.open_container);
    }

    private static <T extends Fragment> T open(String route) {
        PageRouter.open(RuntimeEnvironment.getApplication(), "/open/activity/container_title", route);
        return startedPage();
    }

    @Test
    public void settingsOpenFromTheHomeScreenAndEachDaySwitchStoresAndReports() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CleanupHomeFragment homePage = new CleanupHomeFragment();
        // commitNow makes the home fragment's binding ready before its settings icon is clicked.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, homePage).commitNow();
        homePage.getBinding().titleSettingIv.performClick();
        // Clears whatever the home click reported, so the expected counts below hold only what the
        // settings page reports.
        EventReporter.INSTANCE.counts.clear();
        SettingsFragment page = startedPage();
        assertEquals("设置", page.getActivity().getTitle());
        TwoStatePreference news = page.findPreference(page.getNewsClose24hKey());
        TwoStatePreference card = page.findPreference(page.getCardClose24hKey());
        assertFalse(news.isChecked() || card.isChecked());

        news.performClick();
        // Turning a switch on stores the current time. The check allows one second of delay.
        assertTrue(System.currentTimeMillis() - store.getNewsClose24hTime() < 1000);
        card.performClick();
        assertTrue(System.currentTimeMillis() - store.getCardClose24hTime() < 1000);
        news.performClick();
        card.performClick();
        // Turning each switch off stores 0 again, and one sum checks both values.
        assertEquals(0L, store.getNewsClose24hTime() + store.getCardClose24hTime());
        // Each switch reports once on and once off, and showing the page reports set_show once.
        // TreeMap sorts the keys, so the string is stable.
        assertEquals("{functionset_news_close24h_turnoff=1, functionset_news_close24h_turnon=1, "
                + "functionset_recommend_close24h_turnoff=1, functionset_recommend_close24h_turnon=1, set_show=1}",
                new TreeMap<>(EventReporter.INSTANCE.counts).toString());
    }

    @Test
    public void daySwitchReadsOnWithin24HoursAndOffAfter() {
        // 23 hours ago is still within 24 hours, so the news switch reads on. The card time, 25
        // hours ago, reads off.
        store.setNewsClose24hTime(System.currentTimeMillis() - 23 * HOUR);
        store.setCardClose24hTime(System.currentTimeMillis() - 25 * HOUR);
        SettingsFragment page = open("/open/fragment/setting");
        assertTrue(((TwoStatePreference) page.findPreference(page.getNewsClose24hKey())).isChecked());
        assertFalse(((TwoStatePreference) page.findPreference(page.getCardClose24hKey())).isChecked());
    }

    @Test
    public void eachMoreSettingsEntryOpensItsPageWithTheStoredState() {
        // Set before the page opens, so the page must read the stored value when it is built.
        store.setNewsCloseForever(true);
        SettingsFragment settings = open("/open/fragment/setting");
        settings.findPreference(settings.getNewsMoreSettingsKey()).performClick();
        LscNewsMoreSettingsFragment news = startedPage();
        assertEquals("更多设置", news.getActivity().getTitle());
        // The switch keys come from string resources, not from getters as on the main settings
        // page.
        TwoStatePreference newsForever = news.findPreference(news.getString(R.string.open_key_lsc_news_close_forever));
        assertTrue(newsForever.isChecked());
        newsForever.performClick();
        assertFalse(store.isNewsCloseForever());

        settings.findPreference(settings.getCardMoreSettingsKey()).performClick();
        CardScreenMoreSettingsFragment card = startedPage();
        TwoStatePreference cardForever = card.findPreference(card.getString(R.string.open_key_cs_close_forever));
        assertFalse(cardForever.isChecked());
        cardForever.performClick();
        assertTrue(store.isCardCloseForever());
        // The counts show the news toggle turned off, the card toggle turned on and the settings
        // page shown once. The more-settings pages add no show event of their own.
        assertEquals("{functionset_news_close_turnoff=1, functionset_recommend_close_turnon=1, set_show=1}",
                new TreeMap<>(EventReporter.INSTANCE.counts).toString());
    }

    @Test
    public void eachTabOpensByRouteWithItsId() {
        // Route and expected tab id, given as a string.
        String[][] tabs = {{"/open/tab/e_commerce", "5"}, {"/open/tab/news", "4"}, {"/open/tab/video", "3"}};
        for (String[] tab : tabs) {
            BaseTabFragment page = open(tab[0]);
            assertEquals(tab[1], page.getTabId());
            // Every tab has the same root tag, the binding tag of the tab container layout, so
            // they all inflate that one layout.
            assertEquals("layout/open_fragment_tab_container_0", page.getView().getTag());
        }
    }
}
