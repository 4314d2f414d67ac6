/*
 * Paints the window's status bar a given color; the draws-system-bar-backgrounds flag must be on
 * for setStatusBarColor to take effect.
 */
package com.mitavio.testsuite.internal;

import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static final StatusBarUtils impl = new StatusBarUtils();

    public void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
