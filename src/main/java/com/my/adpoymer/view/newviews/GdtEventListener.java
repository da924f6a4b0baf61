package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class GdtEventListener extends TailorEventListener {

    final RenderTask renderTask;

    public GdtEventListener(RenderTask renderTask){
        this.renderTask = renderTask;
    }

    @Override
    public void onAdExposure(Object adData) {
        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdDisplay(DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen7(renderTask.imageCallback.insertView), InsertAdView2.canSkip8(renderTask.imageCallback.insertView)));

        if (InsertAdView2.isFullScreen(renderTask.imageCallback.insertView)) {
            AdReporter.report(InsertAdView2.getContext23(renderTask.imageCallback.insertView), InsertAdView2.getConfig24(renderTask.imageCallback.insertView), 2,
                    DensityUtil.formatDisplayInfo(1, InsertAdView2.isFrequencyOpen9(renderTask.imageCallback.insertView), InsertAdView2.canSkip10(renderTask.imageCallback.insertView)), 0, InsertAdView2.getRootView(renderTask.imageCallback.insertView));
        }
    }

    @Override
    public void onAdClicked(View view) {
        if (!InsertAdView2.isAdClicked(renderTask.imageCallback.insertView)) {
            InsertAdView2.setAdClicked(renderTask.imageCallback.insertView, true);
            MyLibraryUril.tcAdvertisementClick(InsertAdView2.getConfig(renderTask.imageCallback.insertView).getTc(), new GdtClickCallback(this, view));
        }

        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdClick("");

        InsertAdView2.getPopupWindow(renderTask.imageCallback.insertView).dismiss();
    }

    @Override
    public void onAdFailed(Object adError) {
        AdReporter.report(InsertAdView2.getContext5(renderTask.imageCallback.insertView), InsertAdView2.getConfig7(renderTask.imageCallback.insertView), 1, 0, null);
        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdFailed(adError.toString());
    }
}
