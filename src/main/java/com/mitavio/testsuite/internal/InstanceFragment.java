/*
 * Lists each instance of the mediation as a row of id and ad type; a button above the rows opens a
 * panel with one choice per ad type, and a choice redraws the rows with only that type and closes
 * the panel.
 */
package com.mitavio.testsuite.internal;

import android.widget.Button;
import android.widget.LinearLayout;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.activities.TsDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Instance tab: each instance as its name and ad type, with a filter by ad type.
 */
public class InstanceFragment extends StatusFragment {

    @Override
    public List<ViewConfig> rowsOf(MediationInfo info) {
        return rowsOf(info, null);
    }

    /**
     * A null adType keeps every instance; otherwise only exact, case-sensitive matches are kept.
     */
    private List<ViewConfig> rowsOf(MediationInfo info, String adType) {
        List<ViewConfig> configs = new ArrayList<>();
        for (TestIdEntry instance : info.instances) {
            if (adType == null || adType.equals(instance.adType)) {
                configs.add(new ViewConfig(instance.id, instance.adType));
            }
        }
        return configs;
    }

    @Override
    public void showRows(List<ViewConfig> configs) {
        super.showRows(configs);
        Button filter = new Button(getContext());
        filter.setText(R.string.adts_filter);
        filter.setOnClickListener(v -> showFilter());
        // Index 0 puts the button above the rows; showRows runs again on each filter choice, and
        // super.showRows removes the old button along with the rows.
        rows.addView(filter, 0);
    }

    private void showFilter() {
        final TsDetailActivity activity = (TsDetailActivity) requireActivity();
        final LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // LinkedHashSet gives one choice per type in first-seen order: instance types banner,
        // video, banner yield two buttons.
        Set<String> adTypes = new LinkedHashSet<>();
        for (TestIdEntry instance : info.instances) {
            adTypes.add(instance.adType);
        }
        for (final String adType : adTypes) {
            Button choice = new Button(activity);
            choice.setText(adType);
            choice.setOnClickListener(v -> {
                showRows(rowsOf(info, adType));
                activity.hideFilterView(panel);
            });
            panel.addView(choice);
        }
        activity.showFilterView(panel);
    }
}
