package com.jd.ad.sdk.bl.initsdk;

import com.jd.ad.sdk.dl.baseinfo.JADLocation;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): the app's answers to what device
 * data the SDK may use.
 */
public abstract class JADPrivateController {

    public abstract boolean isCanUseLocation();

    public abstract JADLocation getLocation();

    public abstract boolean isCanUseIP();

    public abstract String getIP();

    public abstract String getOaid();
}
