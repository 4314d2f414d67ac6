/*
 * Runs under Robolectric and checks the launch gate of the ad inspector in order: no SDK init,
 * then no test device, then a launch that shows recorded events, then refusal while the inspector
 * is open; it also checks the log switch.
 */
package com.mitavio.testsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.testsuite.adinspector.activities.TsAiHomeActivity;
import com.mitavio.testsuite.internal.SuiteLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdInspectorTest {

    private static String lastLog() {
        // The newest message under SuiteLogger's tag; it throws when nothing was logged under it.
        return ShadowLog.getLogsForTag("TestSuite").get(ShadowLog.getLogsForTag("TestSuite").size() - 1).msg;
    }

    /**
     * The only test that inits the SDK stand-in, so it starts before the host app's init.
     */
    @Test
    public void launchRefusesUntilSdkInitAndTestDeviceAndWhileOpen() {
        Application app = RuntimeEnvironment.getApplication();
        TestSuite.launchAdInspector(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Launcher Ad Inspector failed, please init OM SDK first!", lastLog());

        OmAds.init(app, "demo");
        TestSuite.launchAdInspector(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Launcher Ad Inspector failed, please add you test device first!", lastLog());

        // The test expects an enabled inspector to pass the test-device check, and the added event
        // gives the list a row to assert on.
        InspectorManager.getInstance().setEnable(true);
        InspectorManager.getInstance().addEvent("Banner loaded");
        TestSuite.launchAdInspector(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup drives the activity through create, start and resume, so its onCreate has built
        // the list and set adInspectorShowing.
        ActivityController<TsAiHomeActivity> inspector = Robolectric.buildActivity(TsAiHomeActivity.class, intent).setup();
        ViewGroup content = inspector.get().findViewById(android.R.id.content);
        assertEquals("Banner loaded", ((ListView) content.getChildAt(0)).getAdapter().getItem(0));

        // The inspector is still open, so no activity is expected to start; after destroy clears
        // adInspectorShowing, a launch starts one again.
        TestSuite.launchAdInspector(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        inspector.pause().stop().destroy();
        TestSuite.launchAdInspector(app);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logSwitchSilencesAndRestoresLogger() {
        // With logging off, nothing may reach the log under the tag at all.
        TestSuite.setLogEnable(false);
        SuiteLogger.log("hidden");
        assertEquals(0, ShadowLog.getLogsForTag("TestSuite").size());
        TestSuite.setLogEnable(true);
        SuiteLogger.log("shown");
        assertEquals("shown", lastLog());
    }
}
