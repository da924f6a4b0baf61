package com.my.adpoymer.view.qumeng;

import android.view.View;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class ClickBuckleListener extends MyLoadLibraryListener {
    final View view;
    final com.my.adpoymer.view.qumeng.AdEventListener adEventListener;

    public ClickBuckleListener(com.my.adpoymer.view.qumeng.AdEventListener adEventListener, View view) {
        this.adEventListener = adEventListener;
        this.view = view;
    }

    @Override
    public void onClickBuckle(boolean prefresh) {
        QumengSplashView buzzSplashView = adEventListener.imageLayoutRunnable.drawableLoadCallback.splashView;
        if (!prefresh) {
        AdReporter.report(QumengSplashView.getContextForClick(buzzSplashView), QumengSplashView.getConfigForLayout(buzzSplashView), 3, "0", 0, view);
        } else{
        AdReporter.report(QumengSplashView.getContextForLayout(buzzSplashView), QumengSplashView.getConfigForSpread(buzzSplashView), 3, "300", 0, QumengSplashView.getContainer(buzzSplashView));
        }
    }
}
