package com.my.adpoymer.view.animators;

public class BounceInterpolator {
}
