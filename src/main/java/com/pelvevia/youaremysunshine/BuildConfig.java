package com.pelvevia.youaremysunshine;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
