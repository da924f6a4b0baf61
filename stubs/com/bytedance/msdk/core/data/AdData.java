package com.bytedance.msdk.core.data;

/**
 * Stand-in for the CSJ mediation SDK's ad data, the element type of AdLoader.getAds. The SDK is
 * not served; no member of it is called.
 */
public class AdData {
}
