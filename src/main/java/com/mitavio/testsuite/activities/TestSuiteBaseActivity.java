/*
 * Shared base for the suite's screens that moves a floating upload button through its states. A
 * click on the view with id adts_upload_fab calls UploadManager.startUpload with this activity as
 * listener. showUploading then shows a spinning white ring and disables the button.
 * showUploadSuccess or showUploadFailed recolour it and schedule resetUploadButton two seconds
 * later. Subclasses must assign uploadButton in onCreate, and every method that uses it checks it
 * for null and otherwise does nothing.
 */
package com.mitavio.testsuite.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.ResultStatus;
import com.mitavio.testsuite.internal.LoadingDrawable;
import com.mitavio.testsuite.internal.ThemeChangeListener;
import com.mitavio.testsuite.internal.UploadListener;
import com.mitavio.testsuite.internal.UploadManager;

public class TestSuiteBaseActivity extends AppCompatActivity
        implements UploadListener, View.OnClickListener, ThemeChangeListener {

    public ExtendedFloatingActionButton uploadButton;
    /**
     * Built on the first showUploading and reused by later uploads, so the ring colour, stroke and
     * radius setup runs only once.
     */
    public LoadingDrawable loadingDrawable;

    @Override
    public void showUploading() {
        if (null != uploadButton) {
            uploadButton.setVisibility(View.VISIBLE);
            if (loadingDrawable == null) {
                loadingDrawable = new LoadingDrawable(this);
                // white ring color, starting at the first color
                loadingDrawable.ring.colors = new int[]{Color.WHITE};
                loadingDrawable.ring.setColorIndex(0);
                loadingDrawable.invalidateSelf();
                float strokeWidth = getResources().getDimension(R.dimen.adts_2dp);
                loadingDrawable.ring.strokeWidth = strokeWidth;
                loadingDrawable.ring.paint.setStrokeWidth(strokeWidth);
                loadingDrawable.invalidateSelf();
                loadingDrawable.ring.centerRadius = getResources().getDimension(R.dimen.adts_9dp);
                loadingDrawable.invalidateSelf();
            }
            // The ring is restarted on every upload, because the success and failure paths stop
            // it.
            loadingDrawable.start();
            uploadButton.setIcon(loadingDrawable);
            uploadButton.setText(R.string.adts_uploading);
            uploadButton.extend();
            // The button stays disabled through the success or failure display; only
            // resetUploadButton enables it again.
            uploadButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.adts_upload_fab) {
            UploadManager.startUpload(this);
        }
    }

    private void resetUploadButton() {
        // Skipped when the activity is finishing, since the delayed post can fire after the user
        // has left the screen.
        if (uploadButton != null && !isFinishing()) {
            uploadButton.setIcon(ContextCompat.getDrawable(this, R.drawable.adts_upload_bg_state_list));
            uploadButton.setEnabled(true);
            uploadButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.adts_1A7DF1)));
            // shrink collapses the extended button back to its icon, hiding the status text set
            // earlier.
            uploadButton.shrink();
        }
    }

    @Override
    public void showUploadFailed() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        if (uploadButton != null) {
            uploadButton.setText(R.string.adts_upload_failed);
            uploadButton.setIcon(ContextCompat.getDrawable(this, R.drawable.adts_upload_failed));
            uploadButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.adts_F5493E)));
            resetButtonDelayed();
        }
    }

    @Override
    public void onThemeChanged(ResultStatus status) {

    }

    @Override
    public void showUploadSuccess() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        if (uploadButton != null) {
            uploadButton.setText(R.string.adts_upload_success);
            uploadButton.setIcon(ContextCompat.getDrawable(this, R.drawable.adts_icon_check));
            uploadButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.adts_1AC80B)));
            resetButtonDelayed();
        }
    }

    public final void resetButtonDelayed() {
        if (uploadButton != null) {
            // The reset is posted on the button's own message queue. For example, a failure shown
            // at time t stays red until t + 2000 ms and then returns to the blue upload state.
            uploadButton.postDelayed(this::resetUploadButton, 2000L);
        }
    }
}
