package com.bytedance.msdk.api;

/**
 * Stand-in for the CSJ mediation SDK's cached ad, the value type of AdLoader's cache. The SDK is
 * not served; no member of it is called.
 */
public class CachedAd {
}
