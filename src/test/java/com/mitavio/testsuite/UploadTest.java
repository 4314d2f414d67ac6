/*
 * Tests of the home screen's upload button against the suite's server. The upload helper clicks
 * the button, checks the in-progress state at once, then waits for the result text; each test then
 * checks the button tint for that result. The success test also reads back the body the server
 * received. The failure test makes every HTTPS connection fail by swapping the default TLS socket
 * factory for the duration of the upload.
 */
package com.mitavio.testsuite;

import static com.mitavio.testsuite.SuiteTestSupport.launchHome;
import static com.mitavio.testsuite.SuiteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitavio.testsuite.activities.TsHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * resultText is a string resource id. The helper waits, up to waitFor's 15 seconds, for the
     * button to show that text, and then expects the loading animation to have stopped.
     */
    private static void upload(TsHomeActivity activity, int resultText) {
        activity.uploadButton.performClick();
        // Checked straight after the click, before any looper idling. The click itself must
        // therefore disable the button, set the uploading label and start the animation.
        assertFalse(activity.uploadButton.isEnabled());
        assertEquals(activity.getString(R.string.adts_uploading), activity.uploadButton.getText().toString());
        assertTrue(activity.loadingDrawable.isRunning());
        waitFor(() -> activity.uploadButton.getText().toString().equals(activity.getString(resultText)));
        assertFalse(activity.loadingDrawable.isRunning());
    }

    @Test
    public void uploadPostsEachMediationStatusThenResetsButton() throws Exception {
        TsHomeActivity activity = launchHome("demo");
        upload(activity, R.string.adts_upload_success);
        assertEquals(0xFF1AC80B, activity.uploadButton.getBackgroundTintList().getDefaultColor());

        // Reads back the last posted body with a GET on the upload path. Its mediations array
        // holds the id and status of each mediation, in list order.
        try (InputStream in = new URL("https://testsuite.mitavio.example/upload").openStream()) {
            JSONObject body = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            assertEquals("demo", body.getString("app_key"));
            assertEquals("[{\"id\":1,\"status\":\"SUCCESS\"},{\"id\":2,\"status\":\"FAILED\"}]",
                    body.getJSONArray("mediations").toString());
        }

        // Two seconds of main-looper time later the button is enabled again with its normal tint,
        // so the result state is only temporary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.uploadButton.isEnabled());
        assertEquals(0xFF1A7DF1, activity.uploadButton.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void uploadFailsWhenServerCannotBeReached() throws Exception {
        TsHomeActivity activity = launchHome("demo");
        // trusting no certificate, the suite can't reach its server
        KeyStore empty = KeyStore.getInstance("PKCS12");
        empty.load(null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(empty);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // The default factory is shared by every HttpsURLConnection in the JVM, so it is restored
        // in finally to let later tests connect. It is swapped only after launchHome, so the
        // config load still succeeds.
        SSLSocketFactory original = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            upload(activity, R.string.adts_upload_failed);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(original);
        }
        assertEquals(0xFFF5493E, activity.uploadButton.getBackgroundTintList().getDefaultColor());
    }
}
