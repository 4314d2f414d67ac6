/*
 * Does one run on its own looper thread: fetches the config, loads each adapter class by name to
 * set its status, derives an overall status, then stores the list and posts it to the main thread.
 */
package com.mitavio.testsuite.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * The run's worker: message 1 checks the config of the session's app key, message 3 stops the
 * worker. running is true while a run is on.
 */
public class StatusHandler extends Handler {
    public static final int MSG_RUN = 1;
    public static final int MSG_QUIT = 3;
    public volatile boolean running;

    public StatusHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_QUIT) {
            getLooper().quit();
            return;
        }
        if (msg.what != MSG_RUN) {
            return;
        }
        final List<MediationInfo> list = SessionManager.getInstance().fetchConfig();
        int failed = 0;
        for (MediationInfo info : list) {
            // Throwable, not Exception, so a class that is present but fails to link or initialize
            // also counts as FAILED.
            try {
                Class.forName(info.adapter);
                info.status = ResultStatus.SUCCESS;
            } catch (Throwable e) {
                info.status = ResultStatus.FAILED;
                failed++;
            }
        }
        // failed == size is tested first, so an empty list counts as FAILED: 3 of 3 failed gives
        // FAILED, 0 of 3 SUCCESS, 1 of 3 WARNING.
        final ResultStatus overall = failed == list.size() ? ResultStatus.FAILED
                : failed == 0 ? ResultStatus.SUCCESS : ResultStatus.WARNING;
        // A run whose flag was cleared meanwhile is dropped: neither the stored results nor the
        // screen change.
        if (!running) {
            return;
        }
        UploadManager.results = list;
        new Handler(Looper.getMainLooper()).post(() -> ActivityHelper.showResults(list, overall));
        running = false;
    }
}
