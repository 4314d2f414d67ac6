/*
 * Writes debug messages under the TestSuite tag while logEnabled is on; off drops them.
 */
package com.mitavio.testsuite.internal;

import android.util.Log;

public class SuiteLogger {
    public static boolean logEnabled = true;

    public static void log(String message) {
        if (logEnabled) {
            Log.d("TestSuite", message);
        }
    }
}
