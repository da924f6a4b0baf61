/*
 * Handles results from one rendering stub. On receive it applies a positive bid when getCb() is 1
 * and unwraps the ad data into an insert view chosen by the config's draw type. It stores that
 * view as the loaded object before reporting. Each view gets a RenderingInsertListener that sends
 * its later events back through the fields held here. Failures mark the config unloaded and report
 * through resultCallback.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayListener;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.InsertRecommendView;
import com.my.adpoymer.view.newviews.InsertAdView4;

class RenderingRequestListener extends TailorAdRequestListener {
    /**
     * All fields are fixed at construction. RenderingInsertListener reads adapter, config,
     * displayListener and resultCallback directly.
     */
    final BiddingAdapter adapter;
    final ConfigResponseModel.Config config;
    final AdResultCallback resultCallback;
    final IRenderingStub renderingStub;
    final AdDisplayListener displayListener;
    final Context context;

    public RenderingRequestListener(BiddingAdapter adapter, ConfigResponseModel.Config config, AdResultCallback resultCallback, IRenderingStub renderingStub, AdDisplayListener displayListener, Context context) {
        this.adapter = adapter;
        this.config = config;
        this.resultCallback = resultCallback;
        this.renderingStub = renderingStub;
        this.displayListener = displayListener;
        this.context = context;
    }

    /**
     * Unwraps two levels. The form's ad object must be a TailorUnifiedAdData, and that object's
     * own ad object is what the view shows. A null or differently typed object throws, and
     * onAdReceived turns that into an unloaded result.
     */
    private Object renderAd(TailorResultForm form, IRenderingStub stub) {
        TailorUnifiedAdData adData = (TailorUnifiedAdData)form.getAdObject();
        RenderingInsertListener listener = new RenderingInsertListener(this, stub);
        return this.createRenderView(adData.getAdObject(), listener);
    }

    // 按 drawType 选择插屏视图，不支持的类型返回 null
    private Object createRenderView(Object object, InsertListener callback) {
        Object adapterView = null;
        // With a draw type of 5, neither test matches and null comes back. The null guard on the
        // second test would keep the first view if both tests could match.
        if ((this.config.getDrawType() == 3 || this.config.getDrawType() == 8) && adapterView == null) {
            adapterView = new InsertRecommendView(this.context, this.config, "", object, true, callback);
        }
        if ((this.config.getDrawType() == 4 || this.config.getDrawType() == 9) && adapterView == null) {
            adapterView = new InsertAdView4(this.context, this.config, "", object, true, callback);
        }
        return adapterView;
    }

    @Override
    public void onAdError(int code, Object msg) {
        try {
            this.config.setLoaded(false);
            this.config.onFailMessage(code, TailorUtils.getError(code, msg));
            AdResultCallback adResultCallback = this.resultCallback;
            ConfigResponseModel.Config config = this.config;
            int price = config.getPrice();
            // The status is the message text, or empty when there is no message, rather than the
            // numeric code used by most listeners in BiddingAdapter.
            String data = msg != null ? msg.toString() : "";
            adResultCallback.onResult(config, price, 1, data);
        }
        catch (Exception exception) {}
    }

    @Override
    public void onAdReceived(Object adObject) {
        try {
            if (adObject instanceof TailorResultForm) {
                TailorResultForm resultForm = (TailorResultForm)adObject;
                resultForm.setAdObjectStub(this.renderingStub);
                int price = (int)resultForm.getPrice();
                if (price > 0 && this.config.getCb() == 1) {
                    this.config.setPrice(price);
                    this.config.setCurrentPirce(price);
                    this.config.setBidding(true);
                }
                // The bid is applied before the view is built, so a draw type with no view still
                // leaves the bid price in the config.
                Object adView = this.renderAd(resultForm, this.renderingStub);
                if (adView != null) {
                    this.config.setLoaded(true);
                    this.config.setObject(adView);
                    this.displayListener.onAdReceived();
                    AdResultCallback data = this.resultCallback;
                    ConfigResponseModel.Config config = this.config;
                    data.onResult(config, config.getPrice(), 1, "");
                } else {
                    // When the draw type yields no view, the load fails with code 20001 and an
                    // empty message and status.
                    this.config.setLoaded(false);
                    this.config.onFailMessage(20001, "");
                    AdResultCallback data = this.resultCallback;
                    ConfigResponseModel.Config config = this.config;
                    data.onResult(config, config.getPrice(), 1, "");
                }
            }
        }
        catch (Exception exception) {
            // An exception marks the load unloaded and reports an empty status without recording a
            // failure message.
            try {
                this.config.setLoaded(false);
                this.resultCallback.onResult(this.config, this.config.getPrice(), 1, "");
            }
            catch (Throwable throwable) {}
        }
    }

}
