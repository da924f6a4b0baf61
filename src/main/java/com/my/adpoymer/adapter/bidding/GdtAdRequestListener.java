/*
 * Handles the result of a native ad load. On success it records the first ad's price and text in
 * the shared Config, wraps each returned ad in a NativeAdView with its own exposure listener, and
 * reports code "0" through AdResultCallback. A non-list response or any exception marks the Config
 * unloaded and reports "20001", and onNoAd reports the code it is given. The exposure listeners
 * built here later read this object's config, listener and displayCallback, so they share its
 * state.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

class GdtAdRequestListener extends TailorAdRequestListener {

    /**
     * loader is used only when building views through NativeBiddingLoader.buildGdtAdsFor.
     */
    final NativeBiddingLoader loader;
    final ConfigResponseModel.Config config;
    final AdResultCallback resultCallback;
    final NativeKeepListener listener;
    final Context context;
    /**
     * displayCallback may be null; the exposure listener checks it before reporting a display.
     */
    final AdDisplayCallback displayCallback;

    public GdtAdRequestListener(NativeBiddingLoader loader, ConfigResponseModel.Config config, AdResultCallback resultCallback, NativeKeepListener listener, Context context, AdDisplayCallback displayCallback) {
        this.loader = loader;
        this.config = config;
        this.resultCallback = resultCallback;
        this.listener = listener;
        this.context = context;
        this.displayCallback = displayCallback;
    }

    @Override
    public void onAdReceived(Object object) {
        try {
            if (object instanceof List) {
                List<TailorResultForm> list = (List<TailorResultForm>) object;
                // Only the first form supplies the price, title, description and image URL; an
                // empty list throws here and ends in the "20001" report.
                TailorResultForm form = list.get(0);
                config.setLoaded(true);
                int price = (int) form.getPrice();
                // The bid price counts only when it is positive after truncation and getCb() is 1;
                // otherwise the Config keeps its configured price, which is the price the final
                // report carries.
                if (price > 0 && config.getCb() == 1) {
                    config.setPrice(price);
                    config.setCurrentPirce(price);
                    config.setBidding(true);
                }
                TailorUnifiedAdData data = (TailorUnifiedAdData) form.getAdObject();
                config.setAdtitle(data.getTitle());
                config.setAddesc(data.getDescription());
                config.setAdimageurl(data.getImageUrl());
                // One stub is shared by every view built below; each exposure listener asks it for
                // its ad's price when the ad is shown.
                IGDTADMethodStub stub = GDTAdapterFactory.crateIGDTADMethodStub();
                List<AdConfigModel> adConfigModels = new ArrayList<>();
                // When this channel check passes and the template-draw switch is off,
                // NativeBiddingLoader builds the views and they are stored on the Config instead
                // of the AdConfigModel list; the other two branches build the same list.
                if (ChannelFreemeControl.isYupao("sfcz")) {
                    if (!config.isTemplateDrawSwitch()) {
                        ArrayList gdtAdViews = NativeBiddingLoader.buildGdtAdsFor(loader, list, config);
                        config.setMyUnifiedAdViews(gdtAdViews);
                    } else {
                        int size1 = list.size();
                        for (int i1 = 0; i1 < size1; i1++) {
                            TailorResultForm tailorResultForm = list.get(i1);
                            // Null forms and forms without an ad object are skipped, so the list
                            // can be shorter than the response.
                            if (tailorResultForm != null && tailorResultForm.getAdObject() != null) {
                                NativeAdView adView = buildAdView((TailorUnifiedAdData) tailorResultForm.getAdObject(), stub);
                                // Each model carries that form's own price, not the Config price
                                // set above.
                                AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(), tailorResultForm.getPrice(), config.getCbrt(), adView);
                                adConfigModels.add(adConfigModel);
                            }
                        }
                        config.setAdConfigModelList(adConfigModels);
                    }
                } else {
                    int size1 = list.size();
                    for (int i1 = 0; i1 < size1; i1++) {
                        TailorResultForm tailorResultForm = list.get(i1);
                        if (tailorResultForm != null && tailorResultForm.getAdObject() != null) {
                            NativeAdView adView = buildAdView((TailorUnifiedAdData) tailorResultForm.getAdObject(), stub);
                            AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(), tailorResultForm.getPrice(), config.getCbrt(), adView);
                            adConfigModels.add(adConfigModel);
                        }
                    }
                    config.setAdConfigModelList(adConfigModels);
                }
                // The keep listener is notified before the result callback, and both only after
                // the Config is fully populated.
                listener.onAdReceived();
                resultCallback.onResult(config, config.getPrice(), 1, "0");
            } else {
                config.setLoaded(false);
                resultCallback.onResult(config, config.getPrice(), 1, "20001");
            }
        } catch (Exception e) {
            // The inner catch stops an exception thrown by the callback itself from escaping.
            try {
                config.setLoaded(false);
                resultCallback.onResult(config, config.getPrice(), 1, "20001");
            } catch (Throwable throwable) {
            }
        }
    }

    @Override
    public void onNoAd(Object s, Object s1) {
        try {
            config.setLoaded(false);
            // A null s makes toString throw, and the catch then drops the whole failure report.
            // s goes to onFailMessage as an int but is reported as text.
            config.onFailMessage(TailorUtils.convertStringToInt(s.toString()), String.valueOf(s1));
            resultCallback.onResult(config, config.getPrice(), 1, s + "");
        } catch (Exception ignored) {
        }
    }

    /**
     * Each view gets its own exposure listener, bound to this request listener, the shared stub
     * and that view's ad data.
     */
    private NativeAdView buildAdView(TailorUnifiedAdData data, IGDTADMethodStub stub) {
        return new NativeAdView(false, context, config, "zxr", data, new GdtExposureListener(this, stub, data));
    }
}
