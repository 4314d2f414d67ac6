package com.mitavio.testsuite.internal;

import com.mitavio.testsuite.R;

/**
 * Status of one mediation and of a whole run. TsHomeActivity switches on the ordinals of WARNING
 * (2), FAILED (3) and SUCCESS (4).
 */
public enum ResultStatus {
    NONE(R.color.adts_1A7DF1),
    CHECKING(R.color.adts_1A7DF1),
    WARNING(R.color.adts_F59B00),
    FAILED(R.color.adts_DF2E30),
    SUCCESS(R.color.adts_0CA050);

    public final int colorId;

    ResultStatus(int colorId) {
        this.colorId = colorId;
    }
}
