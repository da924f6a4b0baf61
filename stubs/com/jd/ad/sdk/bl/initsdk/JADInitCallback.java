package com.jd.ad.sdk.bl.initsdk;

public class JADInitCallback {
}
