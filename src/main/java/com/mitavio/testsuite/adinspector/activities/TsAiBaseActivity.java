/*
 * Keeps one static flag up from any inspector screen's creation to its destruction; subclasses get
 * this only by calling super in both callbacks.
 */
package com.mitavio.testsuite.adinspector.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the ad inspector's screens: adInspectorShowing is true while one of them is open.
 */
public class TsAiBaseActivity extends AppCompatActivity {
    /**
     * One flag for all screens, not a count: with two screens open, destroying either one clears
     * it.
     */
    public static boolean adInspectorShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInspectorShowing = true;
    }

    @Override
    protected void onDestroy() {
        adInspectorShowing = false;
        super.onDestroy();
    }
}
