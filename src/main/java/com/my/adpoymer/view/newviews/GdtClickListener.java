package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

/**
 * Reports the click once the check in MyLibraryUril completes, with event type 3.
 */
class GdtClickListener extends MyLoadLibraryListener {
    final GdtEventListener.LayoutListener eventListener;
    final View clickedView;

    public GdtClickListener(GdtEventListener.LayoutListener eventListener, View view) {
        this.eventListener = eventListener;
        this.clickedView = view;
    }

    @Override
    public void onClickBuckle(boolean b) {
        // The callback flag picks the value reported with the click: "0" when false, "300" when
        // true.
        if (!b) {
            AdReporter.report(eventListener.layoutRunnable.imageCallback.adView.getAdContext(), eventListener.layoutRunnable.imageCallback.adView.getAdConfig(), 3, "0", 0, clickedView);
        } else {
            AdReporter.report(eventListener.layoutRunnable.imageCallback.adView.getAdContext(), eventListener.layoutRunnable.imageCallback.adView.getAdConfig(), 3, "300", 0, clickedView);
        }
    }
}
