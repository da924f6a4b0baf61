package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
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
            int lastBidPrice = DensityUtil.parseInt(adData.toString());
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

}
