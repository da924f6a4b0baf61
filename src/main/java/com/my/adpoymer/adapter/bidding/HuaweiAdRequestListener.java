/*
 * Takes the result of a single native ad load: it attaches the rendering stub to the form, records
 * the price, wraps the ad in a NativeAdView with its own exposure listener and reports success.
 * Errors arrive through onAdError and are recorded on the Config before the result callback is
 * called. The exposure listener later reads this object's config, listener, resultCallback and
 * displayCallback.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Load callback that wraps the form in a NativeAdView and reports "0" on success or "20001"
 * on any exception.
 */
class HuaweiAdRequestListener extends TailorAdRequestListener {

    final NativeBiddingLoader loader;
    final ConfigResponseModel.Config config;
    final AdResultCallback resultCallback;
    /**
     * stub is attached to each received form before the form's ad object is read.
     */
    final IRenderingStub stub;
    final NativeKeepListener listener;
    final Context context;
    final AdDisplayCallback displayCallback;

    public HuaweiAdRequestListener(NativeBiddingLoader loader, ConfigResponseModel.Config config, AdResultCallback resultCallback, IRenderingStub stub, NativeKeepListener listener, Context context, AdDisplayCallback displayCallback) {
        this.loader = loader;
        this.config = config;
        this.resultCallback = resultCallback;
        this.stub = stub;
        this.listener = listener;
        this.context = context;
        this.displayCallback = displayCallback;
    }

    @Override
    public void onAdReceived(Object response) {
        try {
            // A response that is not a TailorResultForm produces no result callback at all.
            if (response instanceof TailorResultForm) {
                TailorResultForm form = (TailorResultForm) response;
                form.setAdObjectStub(stub);
                config.setLoaded(true);
                int price = (int) form.getPrice();
                // A form price of 8.9 truncates to 8; since 8 is above 0, with getCb() at 1 both
                // Config prices and the bidding flag are set.
                if (price > 0 && config.getCb() == 1) {
                    config.setPrice(price);
                    config.setCurrentPirce(price);
                    config.setBidding(true);
                }
                List<AdConfigModel> list = new ArrayList<>();
                NativeAdView view = buildAdView((TailorUnifiedAdData) form.getAdObject(), form);
                // The model gets the truncated form price even when that price was not applied to
                // the Config, for example when it is 0 or getCb() is not 1.
                AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(), price, config.getCbrt(), view);
                list.add(adConfigModel);
                config.setAdConfigModelList(list);
                listener.onAdReceived();
                resultCallback.onResult(config, config.getPrice(), 1, "0");
            }
        } catch (Exception e) {
            try {
                config.setLoaded(false);
                resultCallback.onResult(config, config.getPrice(), 1, "20001");
            } catch (Throwable throwable) {
            }
        }
    }

    @Override
    public void onAdError(int code, Object msg) {
        try {
            config.setLoaded(false);
            config.onFailMessage(code, TailorUtils.getError(code, msg));
            // The message text, not the numeric code, becomes the result code here; with no
            // message the fixed "8303" is sent.
            resultCallback.onResult(config, config.getPrice(), 1, msg != null ? msg.toString() : "8303");
        } catch (Exception ignored) {
        }
    }

    private NativeAdView buildAdView(TailorUnifiedAdData data, TailorResultForm form) {
        return new NativeAdView(false, context, config, "huawei", data, new HuaweiExposureListener(this, form));
    }
}
