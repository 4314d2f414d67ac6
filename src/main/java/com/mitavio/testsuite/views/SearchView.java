/*
 * Provides a search bar whose text drives filtering of the home screen's result list. Text changes
 * and the keyboard search action both pass the current text to a new SearchFilter on the adapter,
 * reached through the listener's activity. The close icon empties the text, resets the filter,
 * shows the toolbar again, hides the keyboard and hides the activity's search view. No filtering
 * happens until setOnActionListener has been called.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.HomeSearchListener;
import com.mitavio.testsuite.internal.ResultAdapter;
import com.mitavio.testsuite.activities.TsHomeActivity;

public class SearchView extends RelativeLayout {
    public EditText searchEdit;
    /**
     * Although typed as the empty ActionListener, every use casts it to HomeSearchListener, so it
     * must be that type to reach the activity.
     */
    public ActionListener listener;

    public interface ActionListener {

    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Final because every constructor calls it. Inflating into this view makes the layout's views
     * its children, which is why the findViewById lookups below succeed.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.adts_search_detail_view, this);
        searchEdit = findViewById(R.id.adts_search_text);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        ImageView closeSearch = findViewById(R.id.adts_search_close_view);
        closeSearch.setOnClickListener(this::clearSearch);
        searchEdit.setOnEditorActionListener(this::submitSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every keystroke, so the list filters as the user types; before a
                // listener is set, typing only edits the text.
                if (listener != null && s != null) {
                        String search = s.toString();
                        ResultAdapter adapter = ((HomeSearchListener)listener).activity.contentFragment.adapter;
                        adapter.new SearchFilter().filter(search);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void clearSearch(View v) {
        // Clearing the text also triggers onTextChanged, which filters by the empty string as
        // well.
        searchEdit.setText("");
        if (listener != null) {
            TsHomeActivity activity = ((HomeSearchListener)listener).activity;
            ResultAdapter adapter = activity.contentFragment.adapter;
            adapter.new SearchFilter().filter("");
            activity.toolbar.setVisibility(View.VISIBLE);
            // This acts on the activity's registered search view, not necessarily on this
            // instance.
            SearchView searchView = activity.searchView;
            searchView.searchEdit.clearFocus();
            // A failure to hide the keyboard is ignored, so the view below is still hidden.
            try {
                InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.searchEdit.getWindowToken(), 0);
            }catch (Exception ex){}
            searchView.setVisibility(View.GONE);
        }
    }

    private boolean submitSearch(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for any other action leaves it to
        // the editor's default handling. The keyboard is hidden even when no listener is set.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (listener != null) {
                String search = searchEdit.getText().toString();
                ResultAdapter adapter = ((HomeSearchListener)listener).activity.contentFragment.adapter;
                adapter.new SearchFilter().filter(search);
            }
            try {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }catch (Exception ex){}
            return true;
        }
        return false;
    }

    public void setOnActionListener(ActionListener listener) {
        this.listener = listener;
    }
}
