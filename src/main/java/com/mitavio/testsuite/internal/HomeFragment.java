/*
 * Starts a run when created and shows its mediations in a list; tapping a row opens the detail
 * screen with that mediation's id as the "mediation_id" extra.
 */
package com.mitavio.testsuite.internal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mitavio.testsuite.activities.TsDetailActivity;

/**
 * The home screen's list of mediations; starts the run that fills it.
 */
public class HomeFragment extends Fragment {
    public final ResultAdapter adapter = new ResultAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the same monitor as the static synchronized ensureHandler, so the handler cannot
        // be replaced between being made, flagged and messaged.
        synchronized (InspectorUi.class) {
            InspectorUi.ensureHandler();
            // Set before the message is sent, because the handler drops a run's results when
            // running is false.
            InspectorUi.handler.running = true;
            InspectorUi.handler.sendEmptyMessage(StatusHandler.MSG_RUN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(getContext(), TsDetailActivity.class).putExtra("mediation_id", adapter.getItem(position).id)));
        return listView;
    }
}
