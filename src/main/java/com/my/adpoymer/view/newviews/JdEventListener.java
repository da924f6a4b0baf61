package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class JdEventListener extends TailorEventListener {

    final RenderTask renderTask;

    public JdEventListener(RenderTask task) {
        super();
        renderTask = task;
    }

    @Override
    public void onAdExposure(Object adData) {
        if (adData instanceof TailorResultForm) {
            int lastBidPrice = (int) ((TailorResultForm) adData).getPrice();
            if (lastBidPrice > 0 && InsertAdView2.getConfig8(renderTask.imageCallback.insertView).getCb() == 1) {
                InsertAdView2.getConfig9(renderTask.imageCallback.insertView).setPrice(lastBidPrice);
                InsertAdView2.getConfig11(renderTask.imageCallback.insertView).setCurrentPirce(lastBidPrice);
            }
            InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdDisplay(DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen3(renderTask.imageCallback.insertView), InsertAdView2.canSkip4(renderTask.imageCallback.insertView)));

            if (InsertAdView2.isFullScreen(renderTask.imageCallback.insertView)) {
                AdReporter.report(InsertAdView2.getContext9(renderTask.imageCallback.insertView), InsertAdView2.getConfig13(renderTask.imageCallback.insertView), 2,
                        DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen4(renderTask.imageCallback.insertView), InsertAdView2.canSkip5(renderTask.imageCallback.insertView)), 0, InsertAdView2.getRootView(renderTask.imageCallback.insertView));
            }
        }
    }

    @Override
    public void onAdClicked(View view) {
        if (!InsertAdView2.isAdClicked(renderTask.imageCallback.insertView)) {
            InsertAdView2.setAdClicked(renderTask.imageCallback.insertView, true);
            MyLibraryUril.tcAdvertisementClick(InsertAdView2.getConfig16(renderTask.imageCallback.insertView).getTc(), new JdClickCallback(this, view));
        }

        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdClick("");

        InsertAdView2.setHasClicked(renderTask.imageCallback.insertView, true);
    }

    @Override
    public void onAdClose(View view) {
        InsertAdView2.closeAdStatic(renderTask.imageCallback.insertView);
    }

}
