/*
 * Supplies the caption layout to the shared detail-view base class. Its three constructors only
 * forward to the base, so the one thing that sets it apart is the layout resource returned by
 * getLayoutId.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.BaseDetailView;
import com.mitavio.testsuite.internal.ViewConfig;

public class CaptionDetailView extends BaseDetailView {

    public CaptionDetailView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    public CaptionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        // Overrides the base hook with the caption layout resource.
        return R.layout.adts_view_detail_caption;
    }
}
