/*
 * Relays one native ad view's events to its request listener; a render failure is reported as a
 * failed load, with the given text as the code. On show nothing is reported unless a display
 * callback is set, and then the form's truncated price is used when it is positive and getCb() is
 * 1, else the Config price.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.interfaces.AdViewListener;

class HuaweiExposureListener implements AdViewListener {

    final HuaweiAdRequestListener parent;
    final TailorResultForm form;

    public HuaweiExposureListener(HuaweiAdRequestListener parent, TailorResultForm form) {
        this.parent = parent;
        this.form = form;
    }

    @Override
    public void onAdFailed(String errorInfo) {
        try {
            parent.config.setLoaded(false);
            parent.resultCallback.onResult(parent.config, parent.config.getPrice(), 1, errorInfo);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdClick() {
        parent.listener.onAdClick();
    }

    @Override
    public void onAdShow(View view) {
        try {
            if (parent.displayCallback != null) {
                // The exposed view is stored on the Config before the price is settled and
                // reported.
                parent.config.setADExposureView(view);
                int price = (int) form.getPrice();
                if (price > 0 && parent.config.getCb() == 1) {
                    parent.config.setPrice(price);
                    parent.config.setCurrentPirce(price);
                } else
                    price = parent.config.getPrice();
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
