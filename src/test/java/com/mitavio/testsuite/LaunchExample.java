/*
 * Prints each home-screen row for the "demo" key as its title and status text, then names the
 * status whose color matches the header. It asserts nothing itself, so it fails only if launching
 * times out or a step throws.
 */
package com.mitavio.testsuite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.internal.ResultStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a host app launches the suite for the "demo" app key; prints the home screen's rows
 * and its header status. Run by `bash .ci/run example`, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() {
        TsHomeActivity home = SuiteTestSupport.launchHome("demo");
        ListView list = (ListView) home.contentFragment.getView();
        System.out.println("Test suite for app key demo lists:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.adts_item_title)).getText()
                    + ": " + ((TextView) row.findViewById(R.id.adts_item_status)).getText());
        }
        // Maps the header color back to a status by comparing it with each ResultStatus color in
        // declaration order. The first match is printed, and nothing is printed if none matches.
        for (ResultStatus status : ResultStatus.values()) {
            if (ContextCompat.getColor(home, status.colorId) == SuiteTestSupport.headerColor(home)) {
                System.out.println("Header status: " + status);
                break;
            }
        }
    }
}
