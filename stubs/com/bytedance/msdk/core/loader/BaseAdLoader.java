package com.bytedance.msdk.core.loader;

/**
 * Stand-in for the CSJ mediation SDK's loader base, whose Callback AdLoader.load takes. The SDK
 * is not served; no member of it is called.
 */
public abstract class BaseAdLoader {

    public interface Callback {
    }
}
