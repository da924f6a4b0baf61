package com.my.adpoymer.config;

import android.content.Context;

/**
 * SDK-wide settings. serverUrl is the one setting that gives the SDK server's base address
 * (scheme, host and port, no trailing slash); it has no default, so until it is set every call to
 * the server fails.
 */
public class AdConfig {
    public static String serverUrl;

    /** True while a hot start forces the shortened splash budget. */
    public static boolean adHotStartTime;

    public final Context context;

    public AdConfig(Context context) {
        this.context = context;
    }
}
