/*
 * Keeps the latest run's mediations in a shared static list for the detail screens and uploads
 * them; the upload reads key and list on the caller's thread, posts JSON from a new thread, and
 * reports back through the main looper.
 */
package com.mitavio.testsuite.internal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the run's results and uploads them to the suite's server.
 */
public class UploadManager {
    /**
     * Replaced as a whole by the run worker and by SessionManager.clear; volatile makes each new
     * list visible to readers on other threads.
     */
    public static volatile List<MediationInfo> results = Collections.emptyList();

    /**
     * Linear search by id; null when no mediation has it, as before any run.
     */
    public static MediationInfo findMediationInfo(int id) {
        for (MediationInfo info : results) {
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * POSTs the app key and each mediation's id and status; the listener hears the outcome on the
     * main thread.
     */
    public static void startUpload(final UploadListener listener) {
        listener.showUploading();
        final String appId = SessionManager.getInstance().appId;
        // Read once here, so a run finishing mid-upload does not change what is sent.
        final List<MediationInfo> list = results;
        new Thread(() -> {
            boolean success;
            try {
                JSONArray mediations = new JSONArray();
                for (MediationInfo info : list) {
                    mediations.put(new JSONObject().put("id", info.id).put("status", info.status.name()));
                }
                // Body shape: {"app_key": key, "mediations": [{"id": 3, "status": "SUCCESS"},
                // ...]}.
                byte[] body = new JSONObject().put("app_key", appId).put("mediations", mediations)
                        .toString().getBytes("UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(SessionManager.SERVER + "/upload").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                // Only 200 counts as success; any other code or an exception reports failure.
                success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                SuiteLogger.log("Upload failed: " + e);
                success = false;
            }
            final boolean uploaded = success;
            // Listener calls go through the main looper so they may touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (uploaded) {
                    listener.showUploadSuccess();
                } else {
                    listener.showUploadFailed();
                }
            });
        }).start();
    }
}
