/*
 * Forwards events from an insert view built by RenderingRequestListener to that listener's
 * adapter, config and display listener, using the rendering stub as the click key so repeated
 * clicks on one stub are reported once.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;

class RenderingInsertListener implements InsertListener {
    final RenderingRequestListener outer;
    final IRenderingStub renderingStub;

    public RenderingInsertListener(RenderingRequestListener requestListener, IRenderingStub stub) {
        this.outer = requestListener;
        this.renderingStub = stub;
    }

    @Override
    public void onAdClick(String msg) {
        // Clicks are deduplicated by the stub rather than by the view.
        this.outer.adapter.handleAdClick(this.renderingStub, this.outer.config, this.outer.displayListener);
    }

    @Override
    public void onAdDismiss(String msg) {
        this.outer.displayListener.onAdDismiss();
    }

    @Override
    public void onAdDisplay(String msg) {
        this.outer.displayListener.onAdDisplay();
    }

    @Override
    public void onAdFailed(String msg) {
        try {
            this.outer.config.setLoaded(false);
            this.outer.config.onFailMessage(-9999, msg);
            ConfigResponseModel.Config config = this.outer.config;
            this.outer.resultCallback.onResult(config, config.getPrice(), 1, msg);
        }
        catch (Exception exception) {
        }
    }

    /**
     * Only the display listener is told here; the load result was already reported by
     * RenderingRequestListener when the view was built.
     */
    @Override
    public void onAdReceived(String msg) {
        this.outer.displayListener.onAdReceived();
    }

    @Override
    public void onRenderSuccess() {
    }
}
