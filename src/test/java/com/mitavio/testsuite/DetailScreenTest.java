/*
 * Robolectric tests of the per-mediation detail screen. Each test first runs launchHome for an app
 * key, then builds TsDetailActivity from an intent whose mediation_id picks one of that key's
 * mediations. The helpers tabs and rows flatten the tab titles, and the row views of each tab's
 * StatusFragment, into strings that end every entry with '|'. A whole tab is then checked with one
 * assertEquals, so an extra, missing or reordered row fails it.
 */
package com.mitavio.testsuite;

import static com.mitavio.testsuite.SuiteTestSupport.launchHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mitavio.testsuite.activities.TsDetailActivity;
import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.internal.StatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    /**
     * Builds the detail screen directly, as the home list's row click would. setup() drives it
     * through create, start and resume, so its tabs and fragments exist before the caller reads
     * them.
     */
    private static TsDetailActivity open(int mediationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsDetailActivity.class)
                .putExtra("mediation_id", mediationId);
        return Robolectric.buildActivity(TsDetailActivity.class, intent).setup().get();
    }

    /**
     * With no tabs the result is the empty string; three tabs give, for example, "Status|Test
     * ID|Instance|".
     */
    private static String tabs(TsDetailActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            titles.append(activity.tabLayout.getTabAt(i).getText()).append('|');
        }
        return titles.toString();
    }

    /**
     * Each row of a tab as "caption: text"; other views as their text.
     */
    private static String rows(TsDetailActivity activity, int tab) {
        // Casts the pager's fragment at index tab, so every page the tests read must be a
        // StatusFragment.
        ViewGroup rows = ((StatusFragment) activity.pagerAdapter.fragments.get(tab)).rows;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A plain TextView child, such as the "Filter by ad type" header of the third tab, is
            // taken whole. Any other child must hold both the caption view and the text view, or
            // findViewById returns null and the test throws.
            text.append(row instanceof TextView ? ((TextView) row).getText()
                    : ((TextView) row.findViewById(R.id.adts_caption)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.adts_text)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void rowTapOpensDetailWithItsTabsAndBackArrowCloses() {
        TsHomeActivity home = launchHome("demo");
        ListView list = (ListView) home.contentFragment.getView();
        // Clicks the first row as the list would, with position 0 and id 1. The home screen
        // answers with startActivity, which Robolectric records instead of launching.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Replays the recorded intent, so the detail screen receives exactly the extras the home
        // screen put in it.
        TsDetailActivity detail = Robolectric.buildActivity(TsDetailActivity.class, intent).setup().get();

        Toolbar toolbar = detail.findViewById(R.id.adts_main_toolbar);
        assertEquals("AdMob", toolbar.getTitle().toString());
        // For the "demo" key, the first row's mediation shows three tabs: adapter status, test ids
        // per ad type, and instances under a filter header.
        assertEquals("Status|Test ID|Instance|", tabs(detail));
        assertEquals("com.mitavio.demo.AdMobAdapter: Adapter found|", rows(detail, 0));
        assertEquals("Banner: admob-banner-test|Interstitial: admob-interstitial-test|", rows(detail, 1));
        assertEquals("Filter by ad type|Home banner: Banner|Level end: Interstitial|Shop banner: Banner|",
                rows(detail, 2));

        // The back arrow is taken as the toolbar's ImageButton child, and clicking it must finish
        // the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tabsFollowStatusAndTestIdsAndUnknownIdFinishes() {
        launchHome("demo");
        // Mediation 2 of "demo" has no adapter, and its screen shows only the Status tab.
        TsDetailActivity failed = open(2);
        assertEquals("Status|", tabs(failed));
        assertEquals("com.mitavio.demo.UnityAdapter: Adapter not found|", rows(failed, 0));
        // An id that none of the key's mediations has makes the screen finish during setup.
        assertTrue(open(99).isFinishing());

        launchHome("all_integrated");
        // Mediation 7 of "all_integrated" shows Status and Instance but no Test ID tab.
        assertEquals("Status|Instance|", tabs(open(7)));
    }

    @Test
    public void filterKeepsOnlyTheChosenAdType() {
        launchHome("demo");
        TsDetailActivity detail = open(1);
        ViewGroup rows = ((StatusFragment) detail.pagerAdapter.fragments.get(2)).rows;
        // The first child of the instance tab is the filter header; clicking it opens the ad-type
        // filter panel.
        rows.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, detail.filterView.getVisibility());
        ViewGroup panel = (ViewGroup) detail.filterView.getChildAt(0);
        // For demo's mediation 1 the panel offers two choices, and child 1 is "Interstitial".
        assertEquals(2, panel.getChildCount());
        assertEquals("Interstitial", ((TextView) panel.getChildAt(1)).getText().toString());
        panel.getChildAt(1).performClick();

        // After the choice, only the header and the one interstitial instance remain; both banner
        // rows are gone.
        assertEquals("Filter by ad type|Level end: Interstitial|", rows(detail, 2));
        // The panel is hidden by main-looper work that falls due within a second, so idleFor has
        // to run that work before GONE is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.filterView.getVisibility());
    }
}
