package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

/**
 * Passes KS exposure and click events on. Failures are left to TailorEventListener.
 */
class KsEventListener extends TailorEventListener {
    final LayoutRunnable layoutRunnable;

    public KsEventListener(LayoutRunnable layoutRunnable) {
        this.layoutRunnable = layoutRunnable;
    }

    @Override
    public void onAdExposure(Object o) {
        // The exposure is reported only when reportExposure is set. The listener is notified
        // either way.
        if (layoutRunnable.imageCallback.adView.isReportExposure()) {
            AdReporter.report(layoutRunnable.imageCallback.adView.getAdContext(), layoutRunnable.imageCallback.adView.getAdConfig(), 2, DensityUtil.formatDisplayInfo(1, layoutRunnable.imageCallback.adView.isOpenfre(), layoutRunnable.imageCallback.adView.isCansc()), 0, layoutRunnable.imageCallback.adView.getView());
        }
        layoutRunnable.imageCallback.adView.getListener().onAdDisplay(DensityUtil.formatDisplayInfo(1, layoutRunnable.imageCallback.adView.isOpenfre(), layoutRunnable.imageCallback.adView.isCansc()));

    }

    @Override
    public void onAdClicked(View view) {
        try {
            // Only the first click goes through the check in MyLibraryUril. Later clicks still
            // notify the listener and dismiss the popup.
            if (!layoutRunnable.imageCallback.adView.isClicked()) {
                layoutRunnable.imageCallback.adView.setClicked(true);
                MyLibraryUril.tcAdvertisementClick(layoutRunnable.imageCallback.adView.getAdConfig().getTc(), new KsClickListener(this, view));
            }
            layoutRunnable.imageCallback.adView.getListener().onAdClick("");
            // A null popup before show() is swallowed by the empty catch.
            layoutRunnable.imageCallback.adView.getPopupWindow().dismiss();
        } catch (Exception e) {
        }
    }
}
