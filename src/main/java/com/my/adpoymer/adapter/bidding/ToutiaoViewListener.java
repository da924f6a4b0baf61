/*
 * Forwards close, click and show events from a Toutiao NativeAdView to the request listener's
 * callbacks, and settles the bid price when the ad is shown.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.interfaces.AdViewListener;
import com.my.adpoymer.view.NativeAdView;

import java.util.List;

class ToutiaoViewListener implements AdViewListener {

    /**
     * count and tailorResultForms are the request's full result list and its size, used to find
     * the ad that was shown.
     */
    final ToutiaoRequestListener owner;
    final int count;
    final List tailorResultForms;

    public ToutiaoViewListener(ToutiaoRequestListener arg, int count, List tailorResultForms) {
        this.owner = arg;
        this.count = count;
        this.tailorResultForms = tailorResultForms;
    }

    @Override
    public void onADClosed(View v) {
        // Once the loader's method stub is cleared, a later onAdShow skips the stub lookup and
        // keeps the config price.
        NativeBiddingLoader.setCsjMethodStub(this.owner.loader, (ICSJADMethodStub) null);
        this.owner.keepListener.onAdClose(v);
    }

    @Override
    public void onAdClick() {
        this.owner.keepListener.onAdClick();
    }

    @Override
    public void onAdFailed(String reason) {
    }

    @Override
    public void onAdShow(View v) {
        // The price defaults to the config price. With cb 1 and a NativeAdView, it looks for the
        // list entry identical to the view's object. On a match, and only while the loader still
        // holds a method stub, it asks the stub for that ad's price.
        int price = this.owner.adConfig.getPrice();

        try {
            if((this.owner.adConfig.getCb() == 1) && (v instanceof NativeAdView)){
                int i;
                for(i = 0; i < this.count; ++i) {
                    if((((NativeAdView)v).getObject() == null) || (((NativeAdView)v).getObject() != this.tailorResultForms.get(i))) {
                        continue;
                    }

                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) ((NativeAdView)v).getObject();
                    if((NativeBiddingLoader.getCsjMethodStub(this.owner.loader) != null) && (tailorUnifiedAdData != null)){
                        price = NativeBiddingLoader.getCsjMethodStub(this.owner.loader).getPrice(tailorUnifiedAdData.getAdObject());
                    }
                    break;
                }

                // A price of exactly 0 falls back to standby. For example, an unmatched view with
                // a config price of 0 gets the standby price.
                if(price == 0) {
                    price = this.owner.adConfig.getStandbyPirce();
                }
            }
            // The settled price is written back on every show, even when cb is not 1.
            this.owner.adConfig.setPrice(price);
            this.owner.adConfig.setCurrentPirce(price);
            if(this.owner.displayCallback != null) {
                // The shown view is recorded as the exposure view only when a display callback
                // exists.
                this.owner.adConfig.setADExposureView(v);
                this.owner.displayCallback.onDisplay(this.owner.adConfig, v, price);
            }

        } catch (Exception e) {
        }
    }
}
