package com.jd.ad.sdk.dl.baseinfo;

public class JADLocation {
}
