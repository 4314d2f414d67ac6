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
        id = json.getInt("id");
        title = json.getString("name");
        adapter = json.getString("adapter");
        JSONArray ids = json.optJSONArray("test_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            testIds.add(new TestIdEntry(ids.getJSONObject(i).getString("ad_type"), ids.getJSONObject(i).getString("id")));
        }
        JSONArray list = json.optJSONArray("instances");
        for (int i = 0; list != null && i < list.length(); i++) {
            instances.add(new TestIdEntry(list.getJSONObject(i).getString("ad_type"), list.getJSONObject(i).getString("name")));
        }
    }

    public boolean isFailed() {
        return status == ResultStatus.FAILED;
    }
}
