package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

/**
 * Passes Qumeng exposure and click events on.
 */
class MultiEventListener extends TailorEventListener {
    final LayoutRunnable layoutRunnable;

    public MultiEventListener(LayoutRunnable layoutRunnable) {
        this.layoutRunnable = layoutRunnable;
    }

    @Override
    public void onAdClicked(View view) {
        // Only the first click goes through the check in MyLibraryUril. There is no try block, so
        // an exception here reaches the SDK caller.
        if (!layoutRunnable.imageCallback.adView.isClicked()) {
            layoutRunnable.imageCallback.adView.setClicked(true);
            MyLibraryUril.tcAdvertisementClick(layoutRunnable.imageCallback.adView.getAdConfig().getTc(), new MultiClickListener(this, view));
        }
        layoutRunnable.imageCallback.adView.getListener().onAdClick("");
        // Throws if the popup was never created by show().
        layoutRunnable.imageCallback.adView.getPopupWindow().dismiss();
    }

    @Override
    public void onAdExposure(Object o) {
        // Here the listener is notified before the exposure report, the reverse of the GDT and KS
        // order.
        layoutRunnable.imageCallback.adView.getListener().onAdDisplay(DensityUtil.formatDisplayInfo(1, layoutRunnable.imageCallback.adView.isOpenfre(), layoutRunnable.imageCallback.adView.isCansc()));
        if (layoutRunnable.imageCallback.adView.isReportExposure()) {
            AdReporter.report(layoutRunnable.imageCallback.adView.getAdContext(), layoutRunnable.imageCallback.adView.getAdConfig(), 2, DensityUtil.formatDisplayInfo(1, layoutRunnable.imageCallback.adView.isOpenfre(), layoutRunnable.imageCallback.adView.isCansc()), 0, layoutRunnable.imageCallback.adView.getView());
        }
    }

    @Override
    public void onAdFailed(Object o) {
        super.onAdFailed(o);
    }
}
