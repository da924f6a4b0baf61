/*
 * Handles events from the jingdongzxr widget registered in BindImageRunnable. A close or a click
 * closes the insert, and a click also sends one tracked click and notifies the host. An exposure
 * stores a positive price, reports when the host asks for it, then tells the host's listener of
 * the display.
 */
package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class JdAdEventListener extends TailorEventListener {
    final BindImageRunnable runnable;

    public JdAdEventListener(BindImageRunnable bindImageRunnable) {
        this.runnable = bindImageRunnable;
    }

    @Override
    public void onAdClose(View view) {
        InsertAdView4.closeInsert(runnable.callback.host);
    }

    @Override
    public void onAdClicked(View clickView) {
        // Only the first click sends the tracked click, through MyLibraryUril with a
        // JdClickBuckleListener. Every click notifies the listener, sets hasclickad and closes the
        // insert.
        if (!InsertAdView4.isClicked(runnable.callback.host)) {
            InsertAdView4.setClickFlag(runnable.callback.host, true);
            MyLibraryUril.tcAdvertisementClick((InsertAdView4.getConfigBean(runnable.callback.host)).getTc(), new JdClickBuckleListener(this, clickView));
        }
        InsertAdView4.getListener(runnable.callback.host).onAdClick("");
        InsertAdView4.setHasClickAd(runnable.callback.host, true);
        InsertAdView4.closeInsert(runnable.callback.host);
    }

    @Override
    public void onAdExposure(Object ad) {
        // Only a TailorResultForm carries the price. Any other value, including null, returns
        // before both the report and onAdDisplay, so the host's listener never hears of that
        // display.
        if (!(ad instanceof TailorResultForm)) {
            return;
        }
        TailorResultForm form = (TailorResultForm) ad;
        int price = (int) form.getPrice();
        // A positive price is written to both the config's price and its current price. Zero or
        // less leaves both unchanged.
        if (price > 0) {
            (InsertAdView4.getConfigBean(runnable.callback.host)).setPrice(price);
            (InsertAdView4.getConfigBean(runnable.callback.host)).setCurrentPirce(price);
        }
        if (InsertAdView4.needsReport(runnable.callback.host)) {
            AdReporter.report(InsertAdView4.getContext(runnable.callback.host), InsertAdView4.getConfigBean(runnable.callback.host), 2, DensityUtil.formatDisplayInfo(1, InsertAdView4.getOpenFre(runnable.callback.host), InsertAdView4.getCansc(runnable.callback.host)), 0, InsertAdView4.getRootView(runnable.callback.host));
        }
        InsertAdView4.getListener(runnable.callback.host).onAdDisplay(DensityUtil.formatDisplayInfo(1, InsertAdView4.getOpenFre(runnable.callback.host), InsertAdView4.getCansc(runnable.callback.host)));
    }
}
