package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class QmClickCallback extends MyLoadLibraryListener {
    final QmEventListener eventListener;
    final View clickedView;

    public QmClickCallback(QmEventListener eventListener, View clickedView){
        this.eventListener = eventListener;
        this.clickedView = clickedView;
    }

    @Override
    public void onClickBuckle(boolean isBuckle) {
        if (!isBuckle) {
            AdReporter.report(InsertAdView2.getContext19(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig21(eventListener.renderTask.imageCallback.insertView), 3,
                    "0", 0, clickedView);
        } else {
            AdReporter.report(InsertAdView2.getContext20(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig22(eventListener.renderTask.imageCallback.insertView), 3,
                    "300", 0, clickedView);
        }
    }
}
