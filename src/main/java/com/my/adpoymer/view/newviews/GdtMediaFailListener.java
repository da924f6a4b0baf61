package com.my.adpoymer.view.newviews;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

/**
 * Handles failure to bind the GDT video view.
 */
class GdtMediaFailListener extends TailorEventListener {
    final LayoutRunnable layoutRunnable;

    public GdtMediaFailListener(LayoutRunnable layoutRunnable) {
        this.layoutRunnable = layoutRunnable;
    }

    @Override
    public void onAdFailed(Object o) {
        // Uses "8506", kept separate from the "8502" layout failures, and sends no AdReporter
        // failure.
        layoutRunnable.imageCallback.adView.getListener().onAdFailed("8506");
    }
}
