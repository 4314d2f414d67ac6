/*
 * An immutable pair of strings, also used for instances, where id holds the instance name.
 */
package com.mitavio.testsuite.internal;

/**
 * One test id of a mediation: its ad type and id.
 */
public class TestIdEntry {
    public final String adType;
    public final String id;

    public TestIdEntry(String adType, String id) {
        this.adType = adType;
        this.id = id;
    }
}
