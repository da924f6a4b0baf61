/*
 * Forwards one ad view's click, close and show events to its parent request listener. On show it
 * picks the price to report and, when a display callback is set, passes the exposed view and that
 * price to it through the shared adConfig; any exception is ignored.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.interfaces.AdViewListener;

class ExposureCallbackListener implements AdViewListener {

    final KuaishouRequestListener parent;
    final TailorResultForm form;

    public ExposureCallbackListener(KuaishouRequestListener parent, TailorResultForm form) {
        this.parent = parent;
        this.form = form;
    }

    @Override
    public void onAdFailed(String errorInfo) {

    }

    @Override
    public void onAdClick() {
        parent.keepListener.onAdClick();
    }

    @Override
    public void onAdShow(View view) {
        try {
            int price = (int) form.getPrice();
            // A form price of 12.7 becomes 12 and replaces the config price; 0.4 truncates to 0,
            // so the config price is reported instead.
            if (price > 0 && parent.adConfig.getCb() == 1) {
                parent.adConfig.setPrice(price);
                parent.adConfig.setCurrentPirce(price);
            } else
                price = parent.adConfig.getPrice();
            if (parent.displayCallback != null) {
                parent.adConfig.setADExposureView(view);
                parent.displayCallback.onDisplay(parent.adConfig, view, price);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onADClosed(View view) {
        parent.keepListener.onAdClose(view);
    }
}
