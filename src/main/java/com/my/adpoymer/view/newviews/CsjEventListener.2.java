package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

/**
 * Passes CSJ exposure and click events on. Exposure also carries a price.
 */
class CsjEventListener extends TailorEventListener {
    final LayoutRunnable layoutRunnable;

    public CsjEventListener(LayoutRunnable layoutRunnable) {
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
            int price = DensityUtil.parseInt(o.toString());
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
