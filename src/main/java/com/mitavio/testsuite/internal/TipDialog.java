/*
 * Shows the tip layout in a dialog of the given theme; findViewById works in the constructor
 * because setContentView runs first.
 */
package com.mitavio.testsuite.internal;

import android.app.Dialog;
import android.content.Context;

import com.mitavio.testsuite.R;

/**
 * The suite's tip, closed by its OK button.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.adts_dialog_tip);
        findViewById(R.id.adts_tip_ok).setOnClickListener(v -> dismiss());
    }
}
