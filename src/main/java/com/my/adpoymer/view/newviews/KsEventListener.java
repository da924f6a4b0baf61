package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class KsEventListener extends TailorEventListener {

    final RenderTask renderTask;

    public KsEventListener(RenderTask renderTask){
        this.renderTask = renderTask;
    }

    @Override
    public void onAdClicked(View view) {
        if (!InsertAdView2.isAdClicked(renderTask.imageCallback.insertView)) {
            InsertAdView2.setAdClicked(renderTask.imageCallback.insertView, true);
            MyLibraryUril.tcAdvertisementClick(InsertAdView2.getConfig12(renderTask.imageCallback.insertView).getTc(), new KsClickCallback(this, view));
        }

        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdClick("");

        InsertAdView2.getPopupWindow(renderTask.imageCallback.insertView).dismiss();
    }
    @Override
    public void onAdClose(View view) {
        super.onAdClose(view);
    }

    @Override
    public void onAdExposure(Object adData) {
        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdDisplay(DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen(renderTask.imageCallback.insertView), InsertAdView2.canSkip2(renderTask.imageCallback.insertView)));

        if (InsertAdView2.isFullScreen(renderTask.imageCallback.insertView)) {
            AdReporter.report(InsertAdView2.getContext8(renderTask.imageCallback.insertView), InsertAdView2.getConfig10(renderTask.imageCallback.insertView), 2,
                    DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen2(renderTask.imageCallback.insertView), InsertAdView2.canSkip3(renderTask.imageCallback.insertView)), 0, InsertAdView2.getRootView(renderTask.imageCallback.insertView));
        }
    };

    /**
     * The form of this listener that LayoutRunnable (InsertAdView3) binds.
     * Passes KS exposure and click events on. Failures are left to TailorEventListener.
     */
    static class LayoutListener extends TailorEventListener {
        final LayoutRunnable layoutRunnable;

        public LayoutListener(LayoutRunnable layoutRunnable) {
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
}
