/*
 * Backs the home list with two views of the same data: all, the full run result, and shown, what
 * the list displays. setData resets both; SearchFilter scans all on a background thread and
 * publishes the matches into shown on the UI thread.
 */
package com.mitavio.testsuite.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitavio.testsuite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row per mediation: its title and status.
 */
public class ResultAdapter extends BaseAdapter {
    private List<MediationInfo> all = Collections.emptyList();
    /**
     * Starts as the same empty list as all, so the list stays empty until the first setData.
     */
    private List<MediationInfo> shown = all;

    public void setData(List<MediationInfo> list) {
        all = list;
        // Resets any earlier filter: a new run shows every mediation until the next search.
        shown = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public MediationInfo getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the mediation id as row id, so a row keeps its id when filtered.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and inflates only when none is given; every field is set again
        // below, so no old text carries over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.adts_item_result, parent, false);
        MediationInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.adts_item_title)).setText(info.title);
        TextView status = view.findViewById(R.id.adts_item_status);
        status.setText(info.status.name());
        status.setTextColor(ContextCompat.getColor(parent.getContext(), info.status.colorId));
        return view;
    }

    /**
     * Keeps the rows whose title contains the search text.
     */
    public class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<MediationInfo> found = new ArrayList<>();
            for (MediationInfo info : all) {
                // Case-sensitive substring test: searching "ab" keeps a title "Tab" but not "TAB".
                if (info.title.contains(constraint)) {
                    found.add(info);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shown = (List<MediationInfo>) results.values;
            notifyDataSetChanged();
        }
    }
}
