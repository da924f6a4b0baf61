package com.my.adpoymer.view.newviews;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

class GdtFailListener extends TailorEventListener {
    final RenderTask renderTask;

    public GdtFailListener(RenderTask renderTask) {
        this.renderTask = renderTask;
    }

    @Override
    public void onAdFailed(Object adError) {
        InsertAdView2.getInsertListener(renderTask.imageCallback.insertView).onAdFailed("8502");
    }
}
