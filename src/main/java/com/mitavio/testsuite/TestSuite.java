/*
 * Static entry points into the test suite UI. launch opens the home screen and passes the app key
 * as an intent extra. launchAdInspector opens the inspector home only if three guards pass in
 * order: the SDK is initialised, the inspector is enabled, and no inspector screen is already
 * showing. The class also holds a logging switch and a version getter, and it cannot be
 * instantiated.
 */
package com.mitavio.testsuite;

import android.content.Context;
import android.content.Intent;

import com.mitavio.sdk.OmAds;
import com.mitavio.sdk.inspector.InspectorManager;
import com.mitavio.testsuite.internal.SessionManager;
import com.mitavio.testsuite.internal.SuiteLogger;
import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiBaseActivity;
import com.mitavio.testsuite.adinspector.activities.TsAiHomeActivity;

public class TestSuite {

    /**
     * Launch test suite
     *
     * @param context Context
     * @param appKey  AppKey
     */
    public static void launch(Context context, String appKey) {
        Intent intent = new Intent(context, TsHomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
        // as an Application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // TsHomeActivity reads this same "app_id" key and stores the value in SessionManager.
        intent.putExtra("app_id", appKey);
        context.startActivity(intent);
    }

    /**
     * Launch ad inspector
     *
     * @param context Context
     */
    public static void launchAdInspector(Context context) {
        // If any guard fails, the method only logs or returns, so no activity is started.
        if (!OmAds.isInit()) {
            SuiteLogger.log("Launcher Ad Inspector failed, please init OM SDK first!");
            return;
        }
        if (!InspectorManager.getInstance().isEnable()) {
            SuiteLogger.log("Launcher Ad Inspector failed, please add you test device first!");
            return;
        }
        // While TsAiBaseActivity.adInspectorShowing is set, return without starting another
        // inspector screen.
        if (isAdInspectorShowing()) {
            return;
        }
        Intent intent = new Intent(context, TsAiHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * SET true log enable
     */
    public static void setLogEnable(boolean isLogEnable) {
        SuiteLogger.logEnabled = isLogEnable;
    }

    private TestSuite() {
    }

    public static String getVersion() {
        // The getInstance result is discarded; the call is kept only for its effect before the
        // fixed string is returned.
        SessionManager.getInstance();
        return "2.0.2";
    }

    private static boolean isAdInspectorShowing() {
        return TsAiBaseActivity.adInspectorShowing;
    }
}
