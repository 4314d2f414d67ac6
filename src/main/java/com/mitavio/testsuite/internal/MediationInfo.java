/*
 * Parses one mediation object of the config JSON into its id, name, adapter class name and two
 * lists of ad-type entries; the run later sets status, which starts as NONE.
 */
package com.mitavio.testsuite.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One mediation of the app's config. Its status is SUCCESS when its adapter class loads, FAILED
 * when not.
 */
public class MediationInfo {
    public final int id;
    public final String title;
    public final String adapter;
    public final List<TestIdEntry> testIds = new ArrayList<>();
    /**
     * Instances, each as its ad type and, in id, its name.
     */
    public final List<TestIdEntry> instances = new ArrayList<>();
    public ResultStatus status = ResultStatus.NONE;

    public MediationInfo(JSONObject json) throws JSONException {
        // id, name and adapter are required, so a missing one throws JSONException; test_ids and
        // instances may be absent and leave their lists empty.
        id = json.getInt("id");
        title = json.getString("name");
        adapter = json.getString("adapter");
        addEntries(json.optJSONArray("test_ids"), "id", testIds);
        addEntries(json.optJSONArray("instances"), "name", instances);
    }

    /**
     * Adds each object of array, if any, as its "ad_type" and the value under idKey.
     */
    private static void addEntries(JSONArray array, String idKey, List<TestIdEntry> entries) throws JSONException {
        // The null check sits in the loop test, so a missing array adds nothing; an entry lacking
        // ad_type or idKey throws and aborts the whole parse.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            entries.add(new TestIdEntry(entry.getString("ad_type"), entry.getString(idKey)));
        }
    }

    public boolean isFailed() {
        return status == ResultStatus.FAILED;
    }
}
