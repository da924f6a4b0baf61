package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class CsjClickCallback extends MyLoadLibraryListener {
    final CsjEventListener eventListener;
    final View clickedView;

    public CsjClickCallback(CsjEventListener eventListener, View clickedView) {
        this.eventListener = eventListener;
        this.clickedView = clickedView;
    }

    @Override
    public void onClickBuckle(boolean isBuckle) {
        if (!isBuckle) {
            AdReporter.report(InsertAdView2.getContext2(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig4(eventListener.renderTask.imageCallback.insertView), 3,
                    "0", 0, clickedView);
        } else {
            AdReporter.report(InsertAdView2.getContext4(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig6(eventListener.renderTask.imageCallback.insertView), 3,
                    "300", 0, clickedView);
        }
    }
}
