/*
 * Reacts to display and close of a QumengAdView built by QumengRequestListener; the other
 * NativeListener callbacks do nothing.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.NativeListener;

import java.util.List;

class QumengNativeListener implements NativeListener {

    final QumengRequestListener request;
    final TailorUnifiedAdData adData;

    public QumengNativeListener(
            QumengRequestListener request,
            TailorUnifiedAdData adData
    ){
        this.request = request;
        this.adData = adData;
    }

    @Override
    public void onAdFailed(String msg) {}

    @Override
    public void onAdDisplay() {
        try {
            // The price starts at the config price. With cb 1 it is replaced by the eCPM from the
            // multi-ad stub of the loader's stored feed view, when both the view and the stub
            // exist. A value of 0 or below then falls back to standby.
            int price = request.adConfig.getPrice();
            if(request.adConfig.getCb()==1){
                if(NativeBiddingLoader.getQumengFeedView(request.loader) != null && NativeBiddingLoader.getQumengFeedView(request.loader).getMultiAdObjectStub() != null){
                    price = NativeBiddingLoader.getQumengFeedView(request.loader).getMultiAdObjectStub().getECPM(adData.getAdObject());
                }
                if(price <= 0){
                    price = request.adConfig.getStandbyPirce();
                }
                request.adConfig.setPrice(price);
                request.adConfig.setCurrentPirce(price);
            }
            // This runs for every cb value, so the current price matches the stored price even
            // when no bidding lookup happened.
            request.adConfig.setCurrentPirce(request.adConfig.getPrice());
            if(request.displayCallback != null) {
                // Both the exposure view and the display callback use the feed view the loader
                // holds at this moment.
                request.adConfig.setADExposureView(NativeBiddingLoader.getQumengFeedView(request.loader));
                request.displayCallback.onDisplay(request.adConfig, NativeBiddingLoader.getQumengFeedView(request.loader), price);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void OnAdViewReceived(List views) {}

    @Override
    public void onAdClick() {}

    @Override
    public void onADClosed(View view) {
        // Close is the only event forwarded to keepListener.
        request.keepListener.onAdClose(view);
    }

    @Override
    public void onAdReceived(List list) {}

}
