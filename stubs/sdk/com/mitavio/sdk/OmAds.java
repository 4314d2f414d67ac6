package com.mitavio.sdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (the SDK is an ad service, not rebuilt here): it only
 * records whether the host app's init call has run.
 */
public class OmAds {
    private static boolean init;

    /**
     * The host app's own init call with its app key.
     */
    public static void init(Context context, String appKey) {
        init = true;
    }

    public static boolean isInit() {
        return init;
    }
}
