package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.interfaces.AdViewListener;

/**
 * Exposure listener for KuaishouRequestListener views. Render failures are ignored.
 */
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
        parent.listener.onAdClick();
    }

    /**
     * The price update runs before the displayCallback check, so a positive bid with cb 1 reaches
     * config even when no display callback is set.
     */
    @Override
    public void onAdShow(View view) {
        try {
            int price = (int) form.getPrice();
            if (price > 0 && parent.config.getCb() == 1) {
                parent.config.setPrice(price);
                parent.config.setCurrentPirce(price);
            } else
                price = parent.config.getPrice();
            if (parent.displayCallback != null) {
                parent.config.setADExposureView(view);
                parent.displayCallback.onDisplay(parent.config, view, price);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onADClosed(View view) {
        parent.listener.onAdClose(view);
    }
}
