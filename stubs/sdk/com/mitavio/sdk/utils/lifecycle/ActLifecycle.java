package com.mitavio.sdk.utils.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the SDK's activity tracker: keeps the current activity.
 */
public class ActLifecycle {
    private static final ActLifecycle INSTANCE = new ActLifecycle();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActLifecycle getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
