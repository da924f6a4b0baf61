package com.bytedance.msdk.impl.setting.config;

/**
 * Stand-in for the CSJ mediation SDK's loader settings, which AdLoader.getConfig returns. The SDK
 * is not served; no member of it is called.
 */
public class LoaderConfig {
}
