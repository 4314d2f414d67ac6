/*
 * Turns each test id of the mediation into one row captioned with its ad type; no test ids leaves
 * the tab empty.
 */
package com.mitavio.testsuite.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The Test ID tab: each test id as its ad type and id.
 */
public class TestIdFragment extends StatusFragment {

    @Override
    public List<ViewConfig> rowsOf(MediationInfo info) {
        List<ViewConfig> configs = new ArrayList<>();
        for (TestIdEntry entry : info.testIds) {
            configs.add(new ViewConfig(entry.adType, entry.id));
        }
        return configs;
    }
}
