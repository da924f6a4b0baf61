package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class CsjEventListener extends TailorEventListener {

    final RenderTask renderTask;

    public CsjEventListener(RenderTask task) {
        super();
        this.renderTask = task;
    }

    @Override
    public void onAdExposure(Object adData) {
        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdDisplay(DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen8(renderTask.imageCallback.insertView), InsertAdView2.canSkip9(renderTask.imageCallback.insertView)));

        try {
            int lastBidPrice = TailorUtils.convertStringToInt(adData.toString());
            if (lastBidPrice > 0 && InsertAdView2.getConfig23(renderTask.imageCallback.insertView).getCb() == 1) {
                InsertAdView2.getConfig25(renderTask.imageCallback.insertView).setCurrentPirce(lastBidPrice);
            }
        } catch (Exception e) {
        }


        if (InsertAdView2.isFullScreen(renderTask.imageCallback.insertView)) {
            AdReporter.report(InsertAdView2.getContext24(renderTask.imageCallback.insertView), InsertAdView2.getConfig26(renderTask.imageCallback.insertView), 2,
                    DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen10(renderTask.imageCallback.insertView), InsertAdView2.canSkip(renderTask.imageCallback.insertView)), 0, InsertAdView2.getRootView(renderTask.imageCallback.insertView));
        }
    }

    @Override
    public void onAdClicked(View view) {
        if (!InsertAdView2.isAdClicked(renderTask.imageCallback.insertView)) {
            InsertAdView2.setAdClicked(renderTask.imageCallback.insertView, true);

            MyLibraryUril.tcAdvertisementClick(InsertAdView2.getConfig2(renderTask.imageCallback.insertView).getTc(), new CsjClickCallback(this, view));
        }

        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdClick("");

        InsertAdView2.setHasClickedFlag(renderTask.imageCallback.insertView, true);
    }

    @Override
    public void onAdFailed(Object adError) {
        super.onAdFailed(adError);
    }

    /**
     * The form of this listener that LayoutRunnable (InsertAdView3) binds.
     * Passes CSJ exposure and click events on. Exposure also carries a price.
     */
    static class LayoutListener extends TailorEventListener {
        final LayoutRunnable layoutRunnable;

        public LayoutListener(LayoutRunnable layoutRunnable) {
            this.layoutRunnable = layoutRunnable;
        }

        @Override
        public void onAdClicked(View view) {
            // Only the first click goes through the check in MyLibraryUril. There is no try block, so
            // an exception here reaches the SDK caller.
            if (!layoutRunnable.imageCallback.adView.isClicked()) {
                layoutRunnable.imageCallback.adView.setClicked(true);
                MyLibraryUril.tcAdvertisementClick(layoutRunnable.imageCallback.adView.getAdConfig().getTc(), new CsjClickListener(this, view));
            }
            layoutRunnable.imageCallback.adView.getListener().onAdClick("");
            layoutRunnable.imageCallback.adView.getPopupWindow().dismiss();
            // Runs after dismiss(), so it is skipped if dismissing throws.
            layoutRunnable.imageCallback.adView.setHasClickAd(true);
        }

        /**
         * The exposure object carries a price, which is stored on the config before reporting.
         */
        @Override
        public void onAdExposure(Object o) {
            try {
                int price = TailorUtils.convertStringToInt(o.toString());
                // Only positive prices overwrite the config. Zero, negative or unparsable values leave
                // it unchanged.
                if (price > 0) {
                    layoutRunnable.imageCallback.adView.getAdConfig().setPrice(price);
                    layoutRunnable.imageCallback.adView.getAdConfig().setCurrentPirce(price);
                }
            } catch (Exception e) {

            }
            // Runs even when price parsing failed.
            layoutRunnable.imageCallback.adView.getListener().onAdDisplay(DensityUtil.formatDisplayInfo(1, layoutRunnable.imageCallback.adView.isOpenfre(), layoutRunnable.imageCallback.adView.isCansc()));
            if (layoutRunnable.imageCallback.adView.isReportExposure()) {
                AdReporter.report(layoutRunnable.imageCallback.adView.getAdContext(), layoutRunnable.imageCallback.adView.getAdConfig(), 2, DensityUtil.formatDisplayInfo(1, layoutRunnable.imageCallback.adView.isOpenfre(), layoutRunnable.imageCallback.adView.isCansc()), 0, layoutRunnable.imageCallback.adView.getView());
            }
        }


        @Override
        public void onAdFailed(Object o) {
            super.onAdFailed(o);
        }
        @Override
        public void onRenderSuccess(View view) {
            super.onRenderSuccess(view);
        }
    }
}
