/*
 * Home screen of the test suite. onCreate registers this activity with the SDK lifecycle tracker,
 * initialises InspectorUi, stores the launching intent's app id in SessionManager, wires the
 * upload button and search view, places a HomeFragment in the content area, and shows a tip
 * dialog. onThemeChanged recolours the toolbar, search view and status bar for a result status.
 * Back must be pressed twice within three seconds to leave. finish stops the InspectorUi status
 * handler and clears the session before closing.
 */
package com.mitavio.testsuite.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.mitavio.sdk.utils.lifecycle.ActLifecycle;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.internal.LightStatusHelper;
import com.mitavio.testsuite.internal.StatusBarUtils;
import com.mitavio.testsuite.internal.ResultStatus;
import com.mitavio.testsuite.internal.MoreMenu;
import com.mitavio.testsuite.internal.ActivityHelper;
import com.mitavio.testsuite.internal.SessionManager;
import com.mitavio.testsuite.internal.StatusHandler;
import com.mitavio.testsuite.internal.InspectorUi;
import com.mitavio.testsuite.internal.TipDialog;
import com.mitavio.testsuite.internal.HomeSearchListener;
import com.mitavio.testsuite.internal.HomeFragment;
import com.mitavio.testsuite.views.SearchView;

public class TsHomeActivity extends TestSuiteBaseActivity {
    public static final int INITIAL_INDEX = 0;
    public HomeFragment contentFragment;

    public Toolbar toolbar;
    public SearchView searchView;
    public AppBarLayout appBarLayout;

    public long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable from lifecycle setup is swallowed, so the suite still opens if that step
        // fails.
        try {
            ActLifecycle.getInstance().init();
            ActLifecycle.getInstance().setActivity(this);
        } catch (Throwable ignored) {
        }
        InspectorUi.init(getApplication());
        setContentView(R.layout.adts_activity_home);

        toolbar = findViewById(R.id.adts_main_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.adts_test_suite_name));

        String appKey = getIntent().getStringExtra("app_id");
        ActivityHelper.attach(this);
        // The value comes from TestSuite.launch under "app_id"; it is null if the activity was
        // started without that extra.
        SessionManager.getInstance().appId = appKey;

        uploadButton = findViewById(R.id.adts_upload_fab);
        uploadButton.setOnClickListener(this);
        appBarLayout = findViewById(R.id.adts_appbar);
        appBarLayout.setVisibility(View.GONE);
        searchView = findViewById(R.id.adts_search_view);

        // Search actions are routed to a HomeSearchListener that is given this activity.
        searchView.setOnActionListener(new HomeSearchListener(this));

        setUpContentFragment();

        TipDialog tipDialog = new TipDialog(this, R.style.adts_DialogTheme);
        tipDialog.show();

    }

    private void setUpContentFragment() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        contentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.adts_layout_content, contentFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.adts_search) {
            // The search view takes the toolbar's place and asks for the keyboard on its edit
            // field; any failure to show the keyboard is ignored.
            toolbar.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            searchView.searchEdit.requestFocus();
            try {
                ((InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(searchView.searchEdit, 0);
            } catch (Exception ignored) {
            }
        } else if (item.getItemId() == R.id.adts_menu_more) {
            MoreMenu menu = new MoreMenu(this, toolbar);
            // Choosing close from the more menu calls finish, so the cleanup in finish also runs.
            menu.callback = this::finish;
            menu.show();
        }
        // Returns true for every item, including unmatched ones, so no item falls through to the
        // default handling.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adts_menu_search, menu);
        return true;
    }

    @Override
    public void onThemeChanged(ResultStatus status) {
        int headBackgroundColor;
        boolean lightStatusBar = true;
        // Other statuses keep the current theme.
        switch (status) {
            case WARNING:
                getTheme().applyStyle(R.style.adts_ThemeWarning, true);
                break;
            case FAILED:
                getTheme().applyStyle(R.style.adts_ThemeFailed, true);
                break;
            case SUCCESS:
                getTheme().applyStyle(R.style.adts_ThemeSuccess, true);
                break;
            default:
                break;
        }
        // colorId is read from the status for every status, including those that left the theme
        // unchanged.
        headBackgroundColor = ContextCompat.getColor(this, status.colorId);
        // weighted brightness of the header color decides the status bar icon style
        if ((Color.red(headBackgroundColor) * 38 + Color.green(headBackgroundColor) * 75
                + Color.blue(headBackgroundColor) * 15) >> 7 <= 225) {
            // The weights 38, 75 and 15 add up to 128, so the shift by 7 gives a 0 to 255 weighted
            // average. For example, pure green gives 255 * 75 >> 7 = 149, which is at most 225, so
            // the light status bar style is turned off. White gives 255, which keeps it on.
            lightStatusBar = false;
        }
        Window window = getWindow();
        // Masking with FLAG_FULLSCREEN yields either 0 or the flag bit, so the status bar is
        // recoloured only when the window is not fullscreen.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) <= 0) {
            StatusBarUtils.impl.setStatusBarColor(window, headBackgroundColor);
            LightStatusHelper.impl.setLightStatusBar(window, lightStatusBar);
        }
        toolbar.setBackgroundColor(headBackgroundColor);
        searchView.setBackgroundColor(headBackgroundColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. For
            // example, presses at 10000 ms and 12500 ms differ by 2500 ms and finish the activity.
            // A second press at 14000 ms would instead show the toast again and restart the
            // three-second window.
            if (System.currentTimeMillis() - lastBackPressTime < 3000L) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                InspectorUi.showToast(R.string.adts_exit_suite);
            }
            // Back is consumed either way, so the default back handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Under the InspectorUi class lock, running is cleared and MSG_QUIT sent only once per
        // run, even if finish() is called again.
        synchronized (InspectorUi.class) {
            // Runs before InspectorUi.handler is read, inside the same lock.
            InspectorUi.ensureHandler();
            StatusHandler handler = InspectorUi.handler;
            if (handler.running) {
                handler.running = false;
                handler.sendEmptyMessage(StatusHandler.MSG_QUIT);
            }
        }
        // The session is cleared on every path that reaches finish: the double back press, the
        // more menu callback, or a direct call.
        SessionManager.getInstance().clear();
        super.finish();
    }
}
