/*
 * Handles the result of a template native ad load: the form gets the stub, its price may become
 * the Config price, and a PicThreeNativeAdView is built, stored on the loader, tagged and bound to
 * the ad data. Which view goes into the AdConfigModel list depends on which init class is present.
 * Success reports "0"; an ad object of another type or any exception reports "20001", and
 * onAdError reports the mapped code. The view listener created here reads the same loader slot
 * later, on display and on close.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.qumeng.PicThreeNativeAdView;

import java.util.ArrayList;
import java.util.List;

class UnifiedAdRequestListener extends TailorAdRequestListener {

    final NativeBiddingLoader loader;
    final ITemplateNativeStub stub;
    final ConfigResponseModel.Config config;
    final Context context;
    final NativeKeepListener listener;
    final AdDisplayCallback displayCallback;
    final AdResultCallback resultCallback;

    public UnifiedAdRequestListener(NativeBiddingLoader loader, ITemplateNativeStub stub, ConfigResponseModel.Config config, Context context, NativeKeepListener listener, AdDisplayCallback displayCallback, AdResultCallback resultCallback) {
        this.loader = loader;
        this.stub = stub;
        this.config = config;
        this.context = context;
        this.listener = listener;
        this.displayCallback = displayCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onAdReceived(Object response) {
        try {
            // A response of any other type produces no callback.
            if (response instanceof TailorResultForm) {
                TailorResultForm form = (TailorResultForm) response;
                form.setAdObjectStub(stub);
                config.setLoaded(true);
                // A price of 15.6 passes the check and is stored as 15 in both price fields.
                double price = form.getPrice();
                if (price > 0 && config.getCb() == 1) {
                    config.setPrice((int) price);
                    config.setCurrentPirce((int) price);
                    config.setBidding(true);
                }
                if (form.getAdObject() instanceof TailorUnifiedAdData) {
                    TailorUnifiedAdData data = (TailorUnifiedAdData) form.getAdObject();
                    config.setAdtitle(data.getTitle());
                    config.setAddesc(data.getDescription());
                    config.setAdimageurl(data.getImageUrl());
                    List<AdConfigModel> list = new ArrayList<>();
                    // The view is kept on the loader rather than in a local variable, because the
                    // view listener fetches it from there on display and close.
                    NativeBiddingLoader.setQumengAdView(loader, new PicThreeNativeAdView(false, context, config, data, new UnifiedAdViewListener(this, form)));
                    NativeBiddingLoader.getQumengAdView(loader).setTag("ubix");
                    // bindAdData runs after the tag is set and before the view is placed in any
                    // model.
                    NativeBiddingLoader.getQumengAdView(loader).bindAdData();
                    // If the first init constant tested is present, the inner native view is
                    // listed; otherwise, if the second is present, the wrapper itself is listed;
                    // with neither, the list stays empty but success is still reported.
                    if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                        // The model carries the Config price, which already holds the bid price
                        // when it was applied above.
                        AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), NativeBiddingLoader.getQumengAdView(loader).getNativeAdView());
                        list.add(adConfigModel);
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                        AdConfigModel adConfigModel = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), NativeBiddingLoader.getQumengAdView(loader));
                        list.add(adConfigModel);
                    }
                    config.setAdConfigModelList(list);
                    listener.onAdReceived();
                    resultCallback.onResult(config, config.getPrice(), 1, "0");
                } else {
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                }
            }
        } catch (Exception e) {
            config.setLoaded(false);
            resultCallback.onResult(config, config.getPrice(), 1, "20001");
        }
    }

    @Override
    public void onAdError(int code, Object msg) {
        try {
            config.setLoaded(false);
            // a zero error code is reported as the generic -9999
            config.onFailMessage(code == 0 ? -9999 : code, TailorUtils.getError(code, msg));
            // The same mapped code is reported, so a zero code reaches resultCallback as "-9999"
            // like onFailMessage.
            resultCallback.onResult(config, config.getPrice(), 1, (code == 0 ? -9999 : code) + "");
        } catch (Exception ignored) {
        }
    }
}
