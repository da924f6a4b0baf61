/*
 * Receives the outcome of the click report that AdEventHandler starts, and sends one AdReporter
 * event of type 3 to the view's container.
 */
package com.my.adpoymer.view.qumeng;

import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class ClickBuckleHandler extends MyLoadLibraryListener {
    public ClickBuckleHandler(final AdEventHandler adEventHandler) {
        this.adEventHandler = adEventHandler;
    }

    @Override
    public void onClickBuckle(boolean isBuckle) {
        // The two branches differ only in the string passed, "0" when isBuckle is false and "300"
        // when true. Both context accessors return the view's context, and both config accessors
        // return its mBean.
        if (!isBuckle) {
            AdReporter.report(SplashQumengView.getClickContext(adEventHandler.readyTask.callback.splashView), SplashQumengView.getBuckleConfig(adEventHandler.readyTask.callback.splashView), 3, "0", 0, SplashQumengView.getAdContainer(adEventHandler.readyTask.callback.splashView));
        } else {
            AdReporter.report(SplashQumengView.getClickBuckleContext(adEventHandler.readyTask.callback.splashView), SplashQumengView.getBuckleTrueConfig(adEventHandler.readyTask.callback.splashView), 3, "300", 0, SplashQumengView.getAdContainer(adEventHandler.readyTask.callback.splashView));
        }
    }

    final AdEventHandler adEventHandler;
}
