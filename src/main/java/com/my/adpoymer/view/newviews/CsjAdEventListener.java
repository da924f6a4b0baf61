/*
 * Handles events for the toutiaozxr creative bound in BindImageRunnable. An exposure notifies the
 * host's listener, stores a positive price on the config and reports when the host asks for it. A
 * click sends one tracked click, notifies the listener and closes the insert.
 */
package com.my.adpoymer.view.newviews;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class CsjAdEventListener extends TailorEventListener {
    final BindImageRunnable runnable;

    public CsjAdEventListener(BindImageRunnable r) {
        this.runnable = r;
    }

    @Override
    public void onAdExposure(Object value) {
        // The listener hears of the display before the price is parsed, so it is told even when
        // parsing fails.
        InsertAdView4.getListener(runnable.callback.host).onAdDisplay(DensityUtil.formatDisplayInfo(1, InsertAdView4.getOpenFre(runnable.callback.host), InsertAdView4.getCansc(runnable.callback.host)));
        try {
            // Any exception, including one from a null value, is swallowed. Only a price above
            // zero replaces the config's current price.
            int price = TailorUtils.convertStringToInt(value.toString());
            if (price > 0)
                InsertAdView4.getConfigBean(runnable.callback.host).setCurrentPirce(price);
        } catch (Exception ignored) {
        }

        if (InsertAdView4.needsReport(runnable.callback.host)) {
            AdReporter.report(InsertAdView4.getContext(runnable.callback.host), InsertAdView4.getConfigBean(runnable.callback.host), 2, DensityUtil.formatDisplayInfo(1, InsertAdView4.getOpenFre(runnable.callback.host), InsertAdView4.getCansc(runnable.callback.host)), 0, InsertAdView4.getRootView(runnable.callback.host));
        }
    }

    @Override
    public void onAdClicked(View view) {
        // hasClickAd gates the tracked click, so repeated clicks send it once, while onAdClick and
        // the close still run on every click.
        if (!InsertAdView4.isClicked(runnable.callback.host)) {
            InsertAdView4.setClickFlag(runnable.callback.host, true);
            MyLibraryUril.tcAdvertisementClick((InsertAdView4.getConfigBean(runnable.callback.host)).getTc(), new CsjClickBuckleListener(this, view));
        }
        InsertAdView4.getListener(runnable.callback.host).onAdClick("");
        // Writes the inherited hasclickad flag, which is separate from the hasClickAd gate above.
        InsertAdView4.setHasClickAd(runnable.callback.host, true);
        InsertAdView4.closeInsert(runnable.callback.host);
    }

    @Override
    public void onAdFailed(Object value) {
        super.onAdFailed(value);
    }
}
