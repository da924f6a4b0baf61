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
}
