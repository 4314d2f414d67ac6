package com.mitavio.testsuite.adinspector.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the ad inspector's screens: adInspectorLauncher is true while one of them is open.
 */
public class TsAiBaseActivity extends AppCompatActivity {
    public static boolean adInspectorLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInspectorLauncher = true;
    }

    @Override
    protected void onDestroy() {
        adInspectorLauncher = false;
        super.onDestroy();
    }
}
