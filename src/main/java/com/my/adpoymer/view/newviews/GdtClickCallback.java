package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class GdtClickCallback extends MyLoadLibraryListener {
    final GdtEventListener eventListener;
    final View clickedView;

    public GdtClickCallback(GdtEventListener eventListener, View clickedView){
        this.eventListener = eventListener;
        this.clickedView = clickedView;
    }

    @Override
    public void onClickBuckle(boolean isBuckle) {
        if (!isBuckle) {
            AdReporter.report(InsertAdView2.getContext(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig3(eventListener.renderTask.imageCallback.insertView), 3,
                    "0", 0, clickedView);
        } else {
            AdReporter.report(InsertAdView2.getContext3(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig5(eventListener.renderTask.imageCallback.insertView), 3,
                    "300", 0, clickedView);
        }
    }
}
