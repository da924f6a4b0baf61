package com.jd.ad.sdk.splash;

public class JADSplash {
}
