package com.jd.ad.sdk.dl.baseinfo;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): a device location; empty by
 * default.
 */
public class JADLocation {
}
