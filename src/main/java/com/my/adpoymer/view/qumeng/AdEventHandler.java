/*
 * Receives the ad SDK's click and exposure callbacks for one splash view, which it reaches through
 * the ImageReadyTask that bound it and that task's SplashImageCallback. A click is reported to the
 * network only once per view, through MyLibraryUril with a ClickBuckleHandler that handles the
 * result, but onAdClick goes to the SpreadListener on every click. An exposure can also send an
 * AdReporter report, and it always forwards onAdDisplay.
 */
package com.my.adpoymer.view.qumeng;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class AdEventHandler extends TailorEventListener {
    public AdEventHandler(final ImageReadyTask readyTask) {
        this.readyTask = readyTask;
    }

    @Override
    public void onAdClicked(View view) {
        // The ad space id is copied onto the config before anything is reported. getClickConfig
        // and getClickReportConfig return the same mBean, so the click report sees the id.
        SplashQumengView.getClickConfig(readyTask.callback.splashView).setAdSpaceId(SplashQumengView.getAdSpaceId(readyTask.callback.splashView));
        if (!SplashQumengView.hasClicked(readyTask.callback.splashView)) {
            // The flag is set before the report call, so any later click on this view skips the
            // report.
            SplashQumengView.setHasClicked(readyTask.callback.splashView,true);
            MyLibraryUril.tcAdvertisementClick(SplashQumengView.getClickReportConfig(readyTask.callback.splashView).getTc(), new ClickBuckleHandler(this));
        }
        SplashQumengView.getSpreadListener(readyTask.callback.splashView).onAdClick();
        // The listener hears every click, and hasclickad is set after it; hasClicked, by contrast,
        // only controls the one-time report.
        SplashQumengView.setHasClickAd(readyTask.callback.splashView,true);
    }

    @Override
    public void onAdClose(View view) {
        super.onAdClose(view);
    }

    @Override
    public void onAdExposure(Object o) {
        // The exposure report is sent only when needsExposureReport is true. onAdDisplay fires on
        // every exposure, with the same formatDisplayInfo arguments.
        SplashQumengView.getAdConfig(readyTask.callback.splashView).setAdSpaceId(SplashQumengView.getAdSpaceId(readyTask.callback.splashView));
        if (SplashQumengView.needsExposureReport(readyTask.callback.splashView)){
            AdReporter.report(SplashQumengView.getExposureContext(readyTask.callback.splashView), SplashQumengView.getExposureConfig(readyTask.callback.splashView), 2, DensityUtil.formatDisplayInfo(1, SplashQumengView.isOpenFre(readyTask.callback.splashView), SplashQumengView.isSkippableForExposure(readyTask.callback.splashView)), 0, SplashQumengView.getAdContainer(readyTask.callback.splashView));
        }
        SplashQumengView.getSpreadListener(readyTask.callback.splashView).onAdDisplay(DensityUtil.formatDisplayInfo(1, SplashQumengView.isOpenFreForDisplay(readyTask.callback.splashView), SplashQumengView.isSkippableForDisplay(readyTask.callback.splashView)));
    }

    @Override
    public void onAdFailed(Object o) {
        super.onAdFailed(o);
    }

    final ImageReadyTask readyTask;
}
