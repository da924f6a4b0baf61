package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK's ad loader, which is not in this build; the plugin only creates
 * it and calls none of its members.
 */
public interface TTAdNative {
}
