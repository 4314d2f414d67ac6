/*
 * Builds a scrolling column of rows for the mediation that the id argument names in the latest
 * results. Subclasses override rowsOf to choose the rows and may extend showRows; this base gives
 * a single row captioned with the adapter class name.
 */
package com.mitavio.testsuite.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.views.CaptionDetailView;

import java.util.Collections;
import java.util.List;

/**
 * A detail tab: rows of CaptionDetailView for the mediation of the "mediation_id" argument. This
 * one shows the status check of the adapter class.
 */
public class StatusFragment extends Fragment {
    public MediationInfo info;
    public LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up again on each view creation; when the id is not in the latest results, info
        // stays null and the column stays empty.
        info = UploadManager.findMediationInfo(getArguments().getInt("mediation_id"));
        ScrollView scrollView = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        if (info != null) {
            showRows(rowsOf(info));
        }
        return scrollView;
    }

    public List<ViewConfig> rowsOf(MediationInfo info) {
        return Collections.singletonList(new ViewConfig(info.adapter,
                getString(info.isFailed() ? R.string.adts_adapter_missing : R.string.adts_adapter_found)));
    }

    public void showRows(List<ViewConfig> configs) {
        // Clears first so repeated calls, such as a filter change, replace the rows rather than
        // add to them.
        rows.removeAllViews();
        for (ViewConfig config : configs) {
            rows.addView(new CaptionDetailView(getContext(), config));
        }
    }
}
