/*
 * Receives the outcome of one native ad request for a single config and turns it into config state
 * plus a result callback. For a received ad, the price, title, description and image are copied
 * into the config, and the ad is wrapped in a NativeAdView whose events go through
 * JdAdInteractionListener, which reads this listener's fields. The error and exception paths mark
 * the config not loaded and report flag 1 with an error code string.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.AdViewListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

class JdBiddingRequestListener extends TailorAdRequestListener {


    final Context context;
    final NativeBiddingLoader nativeLoader;
    final NativeKeepListener keepListener;
    final AdDisplayCallback adDisplayCallback;
    final ConfigResponseModel.Config config;
    final AdResultCallback resultCallback;
    /**
     * Kept for JdAdInteractionListener, which asks it again for the price when the ad is shown.
     */
    final IJDRenderingStub stub;

    public JdBiddingRequestListener(
            NativeBiddingLoader nativeLoader,
            IJDRenderingStub stub,
            ConfigResponseModel.Config config,
            Context context,
            NativeKeepListener keepListener,
            AdDisplayCallback adDisplayCallback,
            AdResultCallback resultCallback) {
        super();
        this.nativeLoader = nativeLoader;
        this.stub = stub;
        this.config = config;
        this.context = context;
        this.keepListener = keepListener;
        this.adDisplayCallback = adDisplayCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAdError(int i, Object o) {
        config.setLoaded(false);
        config.onFailMessage(i, String.valueOf(o));
        // Reports the current price with flag 1 and the error code as a string, so code 5 gives
        // "5".
        resultCallback.onResult(config, config.getPrice(), 1, i + "");
    }

    @Override
    public void onAdReceived(Object o) {
        try {
            // Results of any other type get no callback.
            if (o instanceof TailorResultForm) {
                TailorResultForm nad = (TailorResultForm) o;
                nad.setAdObjectStub(stub);
                config.setLoaded(true);
                // The bid is narrowed to int. It replaces the config price only when positive and
                // cb is 1, and only then marks bidding, so a zero bid keeps the configured price.
                int prc = (int) nad.getPrice();
                if (prc > 0 && config.getCb() == 1) {
                    config.setPrice(prc);
                    config.setCurrentPirce(prc);
                    config.setBidding(true);
                }
                TailorUnifiedAdData ad = (TailorUnifiedAdData) nad.getAdObject();
                if (ad != null) {
                    config.setAdtitle(ad.getTitle());
                    config.setAddesc(ad.getDescription());
                    config.setAdimageurl(ad.getImageUrl());

                    AdViewListener mCallBack = new JdAdInteractionListener(this, ad);
                    NativeAdView nativeAdView = new NativeAdView(false, context, config, "jingdongzxr", ad, mCallBack);
                    List<AdConfigModel> list = new ArrayList<>();
                    // Built after the bid check, so the single AdConfigModel carries the possibly
                    // updated price.
                    list.add(new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), nativeAdView));
                    config.setAdConfigModelList(list);
                    keepListener.onAdReceived();
                    resultCallback.onResult(config, config.getPrice(), 1, "0");
                } else {
                    config.setLoaded(false);
                    config.onFailMessage(TailorUtils.convertStringToInt("20001"), "jd List data null");
                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                }
            }
        } catch (Exception e) {
            // Reports code 20001 as in the null-ad case, and anything thrown while reporting is
            // dropped rather than rethrown.
            try {
                config.setLoaded(false);
                resultCallback.onResult(config, config.getPrice(), 1, "20001");
            } catch (Throwable ignored) {
            }
        }
    }
}
