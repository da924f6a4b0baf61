package com.my.adpoymer.view.animators;

/**
 * Drop timing that bounces at the end: the framework's bounce curve.
 */
public class BounceInterpolator extends android.view.animation.BounceInterpolator {
}
