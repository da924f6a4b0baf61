package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class KsClickCallback extends MyLoadLibraryListener {
    final KsEventListener eventListener;
    final View clickedView;

    public KsClickCallback(KsEventListener eventListener, View clickedView){
        this.eventListener = eventListener;
        this.clickedView = clickedView;
    }

    @Override
    public void onClickBuckle(boolean isBuckle) {
        if (!isBuckle) {
            AdReporter.report(InsertAdView2.getContext10(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig14(eventListener.renderTask.imageCallback.insertView), 3,
                    "0", 0, clickedView);
        } else {
            AdReporter.report(InsertAdView2.getContext11(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig15(eventListener.renderTask.imageCallback.insertView), 3,
                    "300", 0, clickedView);
        }
    }
}
