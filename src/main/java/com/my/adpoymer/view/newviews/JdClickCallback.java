package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class JdClickCallback extends MyLoadLibraryListener {
    final JdEventListener eventListener;
    final View clickedView;

    public JdClickCallback(JdEventListener eventListener, View clickedView){
        this.eventListener = eventListener;
        this.clickedView = clickedView;
    }

    @Override
    public void onClickBuckle(boolean isBuckle) {
        if (!isBuckle) {
            AdReporter.report(InsertAdView2.getContext12(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig17(eventListener.renderTask.imageCallback.insertView), 3,
                    "0", 0, clickedView);
        } else {
            AdReporter.report(InsertAdView2.getContext16(eventListener.renderTask.imageCallback.insertView), InsertAdView2.getConfig18(eventListener.renderTask.imageCallback.insertView), 3,
                    "300", 0, clickedView);
        }
    }
}
