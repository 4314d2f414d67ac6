/*
 * Toggles only the light-status-bar bit of the window's system UI flags, leaving the other bits as
 * they were.
 */
package com.mitavio.testsuite.internal;

import android.view.View;
import android.view.Window;

/**
 * Dark status bar icons over a light header, light icons over a dark one.
 */
public class LightStatusHelper {
    public static final LightStatusHelper impl = new LightStatusHelper();

    public void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the bit; AND with its complement clears it.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
