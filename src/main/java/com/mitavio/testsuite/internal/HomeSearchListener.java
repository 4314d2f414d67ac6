/*
 * Binds the home activity to the search view's action callbacks; the class only stores that
 * activity.
 */
package com.mitavio.testsuite.internal;

import com.mitavio.testsuite.activities.TsHomeActivity;
import com.mitavio.testsuite.views.SearchView;

public class HomeSearchListener implements SearchView.ActionListener {
    public final TsHomeActivity activity;

    public HomeSearchListener(TsHomeActivity activity) {
        this.activity = activity;
    }
}
