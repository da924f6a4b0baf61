/*
 * Relays events from the view held on the loader to the request listener; the list and failure
 * callbacks do nothing. On display it settles the price and reports the loader's view, and on
 * close it hands back the inner native view when there is one, else the wrapper.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.interfaces.NativeListener;

import java.util.List;

class UnifiedAdViewListener implements NativeListener {

    final UnifiedAdRequestListener parent;
    final TailorResultForm form;

    public UnifiedAdViewListener(UnifiedAdRequestListener parent, TailorResultForm form) {
        this.parent = parent;
        this.form = form;
    }

    @Override
    public void onAdReceived(List response) {

    }

    @Override
    public void OnAdViewReceived(List response) {

    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdClick() {
        parent.listener.onAdClick();
    }

    @Override
    public void onAdDisplay() {
        try {
            int price = parent.config.getPrice();
            // When getCb() is 1 the form price always replaces the Config price: a price of 0 with
            // a standby price of 5 stores and reports 5. Otherwise the Config price is reported
            // unchanged.
            if (parent.config.getCb() == 1) {
                price = (int) form.getPrice();
                // no bid price from the ad: use the configured standby price
                if (price <= 0)
                    price = parent.config.getStandbyPirce();
                parent.config.setPrice(price);
                parent.config.setCurrentPirce(price);
            }
            if (parent.displayCallback != null) {
                parent.config.setADExposureView(NativeBiddingLoader.getQumengAdView(parent.loader));
                parent.displayCallback.onDisplay(parent.config, NativeBiddingLoader.getQumengAdView(parent.loader), price);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onADClosed(View view) {
        // Nothing is reported when the loader holds no view.
        if (NativeBiddingLoader.getQumengAdView(parent.loader) != null) {
            if (NativeBiddingLoader.getQumengAdView(parent.loader).getNativeAdView() != null)
                parent.listener.onAdClose(NativeBiddingLoader.getQumengAdView(parent.loader).getNativeAdView());
            else
                parent.listener.onAdClose(NativeBiddingLoader.getQumengAdView(parent.loader));
        }
    }
}
