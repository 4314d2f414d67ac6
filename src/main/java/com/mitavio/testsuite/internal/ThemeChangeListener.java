/*
 * Told a run's overall status so the screen can restyle for it.
 */
package com.mitavio.testsuite.internal;

public interface ThemeChangeListener {

    void onThemeChanged(ResultStatus status);
}
