/*
 * Holds the app key under test in a process-wide singleton and fetches its config as a JSON array
 * of mediation objects over HTTP, parsing each into a MediationInfo; clear drops the key and the
 * last results.
 */
package com.mitavio.testsuite.internal;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suite's session: the app key under test, and the fetch of its mediation config.
 */
public class SessionManager {
    static final String SERVER = "https://testsuite.mitavio.example";
    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * volatile so a key written on one thread is seen by the worker threads that fetch and upload
     * with it.
     */
    public volatile String appId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The mediations configured for appId; empty when the server does not know the key or can't
     * be reached.
     */
    public List<MediationInfo> fetchConfig() {
        List<MediationInfo> list = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "/config?app_key="
                    + URLEncoder.encode(appId, "UTF-8")).openConnection();
            // Any answer other than 200 returns at once, without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SuiteLogger.log("No config for app key " + appId);
                return list;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at end of stream; decoding waits until all bytes are
                // in, so a UTF-8 character split across reads stays whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray mediations = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < mediations.length(); i++) {
                list.add(new MediationInfo(mediations.getJSONObject(i)));
            }
        } catch (Exception e) {
            SuiteLogger.log("Config fetch failed: " + e);
            // A failure partway through, such as one malformed mediation, discards those already
            // parsed, so the result is all or nothing.
            list.clear();
        }
        return list;
    }

    public void clear() {
        appId = null;
        UploadManager.results = Collections.emptyList();
    }
}
