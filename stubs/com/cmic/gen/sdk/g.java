package com.cmic.gen.sdk;

/**
 * Stand-in for the China Mobile login SDK's result type, which oaid.ResultCallback hands on. The
 * SDK is not served; no member of it is called.
 */
public class g {
}
