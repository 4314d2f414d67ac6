/*
 * Shows the inspector's recorded ad events as a plain text list, built in code with no layout
 * file.
 */
package com.mitavio.testsuite.adinspector.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitavio.sdk.inspector.InspectorManager;

/**
 * Lists the ad events that the SDK recorded for the inspector.
 */
public class TsAiHomeActivity extends TsAiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // simple_list_item_1 puts each event's toString() into a single TextView per row.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                InspectorManager.getInstance().getEvents()));
        setContentView(listView);
    }
}
