/*
 * Robolectric tests of the home screen. They cover launching the suite for an app key, the list of
 * mediations and their statuses, the header color chosen from those statuses, search, and the two
 * ways to exit. Each test starts from launchHome, which returns only once the suite's background
 * run has finished, so the list and the colors are final when read. Exiting through the menu and
 * exiting with a second back press both finish the activity and clear the SessionManager's appId.
 */
package com.mitavio.testsuite;

import static com.mitavio.testsuite.SuiteTestSupport.headerColor;
import static com.mitavio.testsuite.SuiteTestSupport.launchHome;
import static com.mitavio.testsuite.SuiteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.internal.ResultAdapter;
import com.mitavio.testsuite.internal.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Expected header colors, compared with the color of the toolbar's ColorDrawable background
     * and, for SUCCESS, also with the status bar color.
     */
    private static final int SUCCESS = 0xFF0CA050;
    private static final int WARNING = 0xFFF59B00;
    private static final int FAILED = 0xFFDF2E30;

    @Test
    public void launchListsMediationsWithStatusAndExitsFromMoreMenu() {
        TsHomeActivity activity = launchHome("all_integrated");
        // A tip dialog is shown on launch, and its OK button must dismiss it.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.adts_tip_ok).performClick();
        assertFalse(tip.isShowing());

        ListView list = (ListView) activity.contentFragment.getView();
        // "all_integrated" lists a single mediation, AdMob. Its SUCCESS status also colors the
        // header and the status bar.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("AdMob", ((TextView) row.findViewById(R.id.adts_item_title)).getText().toString());
        assertEquals("SUCCESS", ((TextView) row.findViewById(R.id.adts_item_status)).getText().toString());
        assertEquals(SUCCESS, headerColor(activity));
        assertEquals(SUCCESS, activity.getWindow().getStatusBarColor());

        // Selecting the more item opens a PopupMenu. Its first item is the exit entry, reached
        // here through the click listener that the shadow exposes.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.adts_menu_more));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertTrue(activity.isFinishing());
        // Exiting clears the app id kept by the SessionManager singleton.
        assertNull(SessionManager.getInstance().appId);
    }

    @Test
    public void unknownKeyListsNothingAndShowsFailed() {
        // An unknown key loads no mediations, and with an empty list the header shows FAILED.
        TsHomeActivity activity = launchHome("no_such_key");
        assertEquals(0, activity.contentFragment.adapter.getCount());
        assertEquals(FAILED, headerColor(activity));
    }

    @Test
    public void mixedStatusesGiveWarning() {
        TsHomeActivity activity = launchHome("demo");
        ResultAdapter adapter = activity.contentFragment.adapter;
        // "demo" has one SUCCESS and one FAILED mediation. That mix gives WARNING, which colors
        // the search bar background as well as the header.
        assertEquals("SUCCESS", adapter.getItem(0).status.name());
        assertEquals("FAILED", adapter.getItem(1).status.name());
        assertEquals(WARNING, headerColor(activity));
        assertEquals(WARNING, ((android.graphics.drawable.ColorDrawable) activity.searchView.getBackground()).getColor());
    }

    @Test
    public void firstBackPressWarnsAndSecondExits() {
        TsHomeActivity activity = launchHome("demo");
        // The same ACTION_DOWN event is sent twice. The first press only shows the exit toast; the
        // second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.adts_exit_suite), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertNull(SessionManager.getInstance().appId);
    }

    @Test
    public void searchFiltersRowsByTitleAndCloseListsAllAgain() {
        TsHomeActivity activity = launchHome("demo");
        ResultAdapter adapter = activity.contentFragment.adapter;
        // Opening search hides the toolbar, shows the search view and focuses its edit field.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.adts_search));
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());
        assertTrue(activity.searchView.searchEdit.isFocused());

        activity.searchView.searchEdit.setText("Unity");
        // The filtered count is waited for rather than read at once. "Unity" matches only the row
        // titled "Unity Ads".
        waitFor(() -> adapter.getCount() == 1);
        assertEquals("Unity Ads", adapter.getItem(0).title);

        // The close button brings back the full list of two rows and the toolbar.
        activity.searchView.findViewById(R.id.adts_search_close_view).performClick();
        waitFor(() -> adapter.getCount() == 2);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, activity.searchView.getVisibility());
    }
}
