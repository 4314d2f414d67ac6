/*
 * Passes a finished run's results from the worker to the home screen, which it holds only weakly
 * so a closed activity can still be collected.
 */
package com.mitavio.testsuite.internal;

import android.app.Activity;

import com.mitavio.testsuite.activities.TsHomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the home activity that a run reports to.
 */
public class ActivityHelper {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void attach(Activity act) {
        activity = new WeakReference<>(act);
    }

    static void showResults(List<MediationInfo> list, ResultStatus overall) {
        Activity act = activity.get();
        // Results are dropped when the held activity is gone, finishing, or not the home screen.
        if (act instanceof TsHomeActivity && !act.isFinishing()) {
            ((TsHomeActivity) act).contentFragment.adapter.setData(list);
            ((ThemeChangeListener) act).onThemeChanged(overall);
        }
    }
}
