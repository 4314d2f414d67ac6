/*
 * Progress callbacks of an upload: uploading first, then exactly one of success or failed.
 */
package com.mitavio.testsuite.internal;

public interface UploadListener {

    void showUploading();

    void showUploadSuccess();

    void showUploadFailed();
}
