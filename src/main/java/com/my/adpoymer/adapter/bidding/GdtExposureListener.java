/*
 * Relays one native ad view's events to the request listener that built it. On show it reports the
 * stub's price when that price is positive and getCb() is 1, else the Config price, and passes the
 * view and price to the display callback if one is set.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.interfaces.AdViewListener;

class GdtExposureListener implements AdViewListener {

    final GdtAdRequestListener parent;
    final IGDTADMethodStub stub;
    final TailorUnifiedAdData data;

    public GdtExposureListener(GdtAdRequestListener parent, IGDTADMethodStub stub, TailorUnifiedAdData data) {
        this.parent = parent;
        this.stub = stub;
        this.data = data;
    }

    @Override
    public void onAdFailed(String errorInfo) {
        // A render failure is recorded on the Config with the fixed code -9999 and the given text;
        // no result callback is sent.
        parent.config.onFailMessage(-9999, errorInfo);
    }

    @Override
    public void onAdClick() {
        parent.listener.onAdClick();
    }

    @Override
    public void onAdShow(View view) {
        try {
            int price = parent.config.getPrice();
            // The stub is queried twice, once for the check and once for the value stored below.
            if (stub != null && stub.getPrice(data.getAdObject()) > 0 && parent.config.getCb() == 1) {
                price = stub.getPrice(data.getAdObject());
                parent.config.setPrice(price);
                parent.config.setCurrentPirce(price);
            }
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
