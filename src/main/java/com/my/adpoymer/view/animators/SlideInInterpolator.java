package com.my.adpoymer.view.animators;

import android.view.animation.DecelerateInterpolator;

/**
 * Slide-in timing: fast at the start, settling softly into place.
 */
public class SlideInInterpolator extends DecelerateInterpolator {

    public SlideInInterpolator() {
        super(1.5f);
    }
}
