package com.jd.ad.sdk.bl.initsdk;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): the callback of its
 * initialisation.
 */
public interface JADInitCallback {

    void onInitSuccess();

    void onInitFailure(int code, String msg);
}
