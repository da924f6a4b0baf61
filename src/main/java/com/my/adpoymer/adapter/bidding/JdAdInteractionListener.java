/*
 * Forwards show, click and close events of one native ad to the callbacks held by its
 * JdBiddingRequestListener, and refreshes the config's price when the ad is shown.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.AdViewListener;

class JdAdInteractionListener implements AdViewListener {
    private final TailorUnifiedAdData adData;
    final JdBiddingRequestListener requestListener;

    public JdAdInteractionListener(JdBiddingRequestListener requestListener, TailorUnifiedAdData adData) {
        this.requestListener = requestListener;
        this.adData = adData;
    }


    @Override
    public void onAdShow(View view) {
        // Exceptions from the price lookup or the display callback are swallowed, so they never
        // reach the caller of onAdShow.
        try {
            int prc = requestListener.config.getPrice();
            // Example: config price 50 with cb 1. A stub price of 80 makes prc 80, a stub price of
            // 0 keeps 50, and either value is written back to price and currentPirce.
            if (requestListener.config.getCb() == 1) {
                if (requestListener.stub.getPrice(adData.getAdObject()) > 0) {
                    prc = requestListener.stub.getPrice(adData.getAdObject());
                }
                requestListener.config.setPrice(prc);
                requestListener.config.setCurrentPirce(prc);
            }
            if (requestListener.adDisplayCallback != null) {
                requestListener.config.setADExposureView(view);
                requestListener.adDisplayCallback.onDisplay(requestListener.config, view, prc);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdClick() {
        requestListener.keepListener.onAdClick();
    }

    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public void onADClosed(View paramView) {
        requestListener.keepListener.onAdClose(paramView);
    }
}
