/*
 * Holds what a QumengNativeContainer needs to bind its ad: the request listener, the multi-ad
 * stub, the ad data and the container itself.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.view.qumeng.QumengNativeContainer;

class QumengViewAttachListener implements QumengNativeContainer.QumengAttachListener {

    final QumengRequestListener request;
    final IMultiAdObjectStub stub;
    final TailorUnifiedAdData adData;
    final QumengNativeContainer container;

    public QumengViewAttachListener(
            QumengRequestListener request,
            IMultiAdObjectStub stub,
            TailorUnifiedAdData adData,
            QumengNativeContainer container
    ){
        this.request = request;
        this.stub = stub;
        this.adData = adData;
        this.container = container;
    }

    @Override
    public void onAttachedToWindow() {
        // Each call binds the ad into the container with a new QumengEventListener, which receives
        // the exposure and click events.
        stub.bindView(request.context, adData.getAdObject(), container, new QumengEventListener(this));
    }

}
