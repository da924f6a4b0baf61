/*
 * Handles events for a Qumeng ad bound into a QumengNativeContainer. It reaches the request state
 * through the attach listener's request, stub, adData and container. On exposure it settles the
 * price, passes the container to the display callback and logs the exposure. Clicks go to
 * NativeBiddingLoader.handleQumengClick.
 */
package com.my.adpoymer.adapter.bidding;

import android.text.TextUtils;
import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.util.DensityUtil;

class QumengEventListener extends TailorEventListener {

    final QumengViewAttachListener attachListener;

    public QumengEventListener(QumengViewAttachListener attachListener){
        this.attachListener = attachListener;
    }

    @Override
    public void onAdExposure(Object o) {
        try {
            // The price starts at the standby price. With cb 1, the stub's eCPM for this ad
            // replaces it, and a value of 0 or below falls back to standby. For example, an eCPM
            // of -1 yields the standby price, which is also written into the config.
            int price = attachListener.request.adConfig.getStandbyPirce();
            if(attachListener.request.adConfig.getCb() == 1){
                price = attachListener.stub.getECPM(attachListener.adData.getAdObject());
                if(price <= 0){
                    price = attachListener.request.adConfig.getStandbyPirce();
                }
                attachListener.request.adConfig.setPrice(price);
                attachListener.request.adConfig.setCurrentPirce(price);
            }
            // Without a display callback the exposure view is not recorded, but the exposure is
            // still logged below.
            if(attachListener.request.displayCallback != null) {
                attachListener.request.adConfig.setADExposureView(attachListener.container);
                attachListener.request.displayCallback.onDisplay(attachListener.request.adConfig, attachListener.container, price);
            }
            // The logged image is the ad's image URL, or its icon URL when the image URL is empty.
            if(!TextUtils.isEmpty(attachListener.adData.getImageUrl())){
                DensityUtil.logExposure(NativeBiddingLoader.getContext(attachListener.request.loader),
                        attachListener.request.adConfig.getSpaceId(), "qumeng",
                        null,attachListener.adData.getTitle(),attachListener.adData.getDescription(),attachListener.adData.getImageUrl(),1);
            }else{
                DensityUtil.logExposure(NativeBiddingLoader.getContext(attachListener.request.loader),
                        attachListener.request.adConfig.getSpaceId(), "qumeng",
                        null,attachListener.adData.getTitle(),attachListener.adData.getDescription(),attachListener.adData.getIconUrl(),1);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onAdClicked(View view) {
        NativeBiddingLoader.handleQumengClick(attachListener.request.loader, attachListener.stub,
                attachListener.request.adConfig, attachListener.request.keepListener);
    }

    /**
     * Close and failure add nothing beyond the base listener's handling.
     */
    @Override
    public void onAdClose(View view) {
        super.onAdClose(view);
    }

    @Override
    public void onAdFailed(Object o) {
        super.onAdFailed(o);
    }

}
