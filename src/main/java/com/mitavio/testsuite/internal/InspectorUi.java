/*
 * Static UI hooks for the suite: the application context for toasts, set by init, and the single
 * run worker that the home screen shares.
 */
package com.mitavio.testsuite.internal;

import android.app.Application;
import android.os.HandlerThread;
import android.widget.Toast;

public class InspectorUi {
    public static StatusHandler handler;
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void showToast(int resId) {
        Toast.makeText(application, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the run's worker, again once an earlier one has stopped.
     */
    public static synchronized void ensureHandler() {
        // A worker whose looper was quit by MSG_QUIT has a dead thread, so it is replaced rather
        // than reused.
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("TestSuiteRun");
            thread.start();
            handler = new StatusHandler(thread.getLooper());
        }
    }
}
