package com.bytedance.msdk.api.request;

/**
 * Stand-in for the CSJ mediation SDK's load request, which AdLoader.load takes. The SDK is not
 * served; no member of it is called.
 */
public class LoadAdRequest {
}
