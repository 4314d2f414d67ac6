/*
 * Inflates a subclass's layout into a frame; the code-built path also fills the caption and text
 * views from a ViewConfig, while the XML path only inflates.
 */
package com.mitavio.testsuite.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitavio.testsuite.R;

/**
 * A detail row: inflates getLayoutId() and shows the caption and text of its ViewConfig.
 */
public abstract class BaseDetailView extends FrameLayout {

    public BaseDetailView(Context context, ViewConfig viewConfig) {
        super(context);
        // getLayoutId() runs here, before the subclass's own field initializers, so it must return
        // a value that needs none of them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ((TextView) findViewById(R.id.adts_caption)).setText(viewConfig.caption);
        ((TextView) findViewById(R.id.adts_text)).setText(viewConfig.text);
    }

    public BaseDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Leaves the caption and text views as the layout has them.
     */
    public BaseDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    public abstract int getLayoutId();
}
