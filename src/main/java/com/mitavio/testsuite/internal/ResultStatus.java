/*
 * Each status carries the color resource for its row text; its name() is the shown and uploaded
 * label.
 */
package com.mitavio.testsuite.internal;

import com.mitavio.testsuite.R;

/**
 * Status of one mediation and of a whole run.
 */
public enum ResultStatus {
    NONE(R.color.adts_1A7DF1),
    WARNING(R.color.adts_F59B00),
    FAILED(R.color.adts_DF2E30),
    SUCCESS(R.color.adts_0CA050);

    public final int colorId;

    ResultStatus(int colorId) {
        this.colorId = colorId;
    }
}
