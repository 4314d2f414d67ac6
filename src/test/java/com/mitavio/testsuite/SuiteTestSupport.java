/*
 * Helpers shared by the suite's tests. launchHome starts the home screen and uses waitFor to hold
 * until the suite's run ends. waitFor pumps the main looper until a condition holds, and
 * headerColor reads the header's color for the status assertions.
 */
package com.mitavio.testsuite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.internal.InspectorUi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the home screen as the host app does, against the server stand-in, and waits for its run.
 */
public abstract class SuiteTestSupport {

    /**
     * TestSuite.launch starts the home activity through the application. Robolectric records that
     * start instead of performing it, and the recorded intent builds the activity here.
     */
    public static TsHomeActivity launchHome(String appKey) {
        Application app = RuntimeEnvironment.getApplication();
        TestSuite.launch(app, appKey);
        TsHomeActivity activity = Robolectric.buildActivity(TsHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Returns only after InspectorUi.handler reports no run in progress, so callers see the
        // loaded list.
        waitFor(() -> !InspectorUi.handler.running);
        return activity;
    }

    public static void waitFor(BooleanSupplier done) {
        // Polls for at most 15 seconds of wall-clock time and fails with "timed out" after that.
        // Each round idles the main looper, so that work posted from background threads runs, then
        // sleeps 20 ms to let those threads advance.
        long end = System.currentTimeMillis() + 15000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, a last idle runs any main-looper tasks that are still queued,
        // such as view updates posted together with the state change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int headerColor(TsHomeActivity activity) {
        // Throws ClassCastException if the toolbar background is not a ColorDrawable.
        return ((ColorDrawable) activity.toolbar.getBackground()).getColor();
    }
}
