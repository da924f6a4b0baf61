/*
 * Receives a list of Toutiao result forms from the tailor layer and fills the shared config for
 * the bidding loader. A result installs a new CSJ method stub on the loader and sets the bid price
 * from the first form. It then applies the GroMore level and turns each usable form into a view
 * entry. Entries after the first are priced through that stub. ToutiaoViewListener later reads the
 * stub for display prices and clears it on close. Errors and non-list payloads report failure
 * through AdResultCallback.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

class ToutiaoRequestListener extends TailorAdRequestListener {

    /**
     * ToutiaoViewListener reads these fields through this instance.
     */
    final NativeBiddingLoader loader;
    final ConfigResponseModel.Config adConfig;
    final AdResultCallback resultCallback;
    final ICSJRenderingStub renderingStub;
    final Context context;
    final NativeKeepListener keepListener;
    final AdDisplayCallback displayCallback;

    public ToutiaoRequestListener(
            NativeBiddingLoader loader,
            ConfigResponseModel.Config adConfig,
            AdResultCallback resultCallback,
            ICSJRenderingStub icsjRenderingStub,
            Context context,
            NativeKeepListener keepListener,
            AdDisplayCallback displayCallback){
        this.loader = loader;
        this.adConfig = adConfig;
        this.resultCallback = resultCallback;
        this.renderingStub = icsjRenderingStub;
        this.context = context;
        this.keepListener = keepListener;
        this.displayCallback = displayCallback;
    }

    @Override
    public void onAdError(int code, Object s) {
        try {
            adConfig.setLoaded(false);
            adConfig.onFailMessage(code,TailorUtils.getError(code,s));
            // The numeric error code is reported as text, so 40029 becomes "40029".
            resultCallback.onResult(adConfig,adConfig.getPrice(),1,""+code);
        }catch (Exception e){
        }
    }

    @Override
    public void onAdReceived(Object object) {
        try{
            String code = "0";
            if(object instanceof List){
                // A new method stub is created for each result and stored on the loader before any
                // pricing below uses it.
                NativeBiddingLoader.setCsjMethodStub(loader, CSJAdapterFactory.crateICSJADMethodStub());
                List tailorResultForms =  (List) object;
                // An empty list throws here, and the catch block reports it as 20001.
                TailorResultForm tailorResultForm =  (TailorResultForm) tailorResultForms.get(0);
                // Only the first form receives the rendering stub.
                tailorResultForm.setAdObjectStub(renderingStub);

                double price = tailorResultForm.getPrice();
                // The price is truncated to int, so 15.8 becomes 15. Bidding and the price change
                // apply only when it is positive and cb is 1.
                int adprice = (int) price;
                if(adprice > 0 && adConfig.getCb()==1){
                    adConfig.setBidding(true);
                    adConfig.setPrice(adprice);
                    adConfig.setCurrentPirce(adprice);
                }
                adConfig.setLoaded(true);
                // The first form's GroMore level object is applied to the context before any views
                // are built.
                Object renderingObject = tailorResultForm.getAdGromoreLeve();
                ScreenUtil.applyGromoreLevel(context,renderingObject);
                List<AdConfigModel> adList = new ArrayList<>();
                int count = tailorResultForms.size();
                for (int i = 0; i < count; i++) {
                    TailorResultForm tailorResultForm0 = (TailorResultForm) tailorResultForms.get(i);
                    // Null forms and forms without ad data are skipped, so adList may hold fewer
                    // entries than count.
                    if(tailorResultForm0 == null || tailorResultForm0.getAdObject() == null){
                        continue;
                    }
                    TailorUnifiedAdData tailorUnifiedAdData0 = (TailorUnifiedAdData)tailorResultForm0.getAdObject();
                    View adView;
                    // An ad object that is already a View is used directly. Otherwise it is
                    // wrapped in a NativeAdView whose ToutiaoViewListener receives the whole
                    // result list and its size.
                    if (tailorUnifiedAdData0.getAdObject() instanceof View) {
                        adView = (View) tailorUnifiedAdData0.getAdObject();
                    } else {
                        adView = new NativeAdView(false, context, adConfig,"toutiaozxr", tailorUnifiedAdData0,
                                new ToutiaoViewListener(this,count,tailorResultForms));
                    }
                    AdConfigModel adConfigModel;
                    // Index 0 uses the config price set above. Every other entry asks the loader's
                    // method stub for its own price. If index 0 was skipped, no entry uses the
                    // config price.
                    if (i == 0) {
                        adConfigModel = new AdConfigModel(adConfig.getPlatformId(), adConfig.getPrice(), adConfig.getCbrt(), adView);
                    } else {
                        int price0 = NativeBiddingLoader.getCsjMethodStub(loader).getPrice(tailorUnifiedAdData0.getAdObject());
                        adConfigModel = new AdConfigModel(adConfig.getPlatformId(), price0, adConfig.getCbrt(), adView);
                    }
                    adList.add(adConfigModel);
                }
                adConfig.setAdConfigModelList(adList);
                // keepListener is notified before the result callback reports code "0".
                keepListener.onAdReceived();
                resultCallback.onResult(adConfig,adConfig.getPrice(),1,code);
            }else {
                // A non-list payload reports 20001 with the loaded flag cleared.
                adConfig.setLoaded(false);
                resultCallback.onResult(adConfig,adConfig.getPrice(),1,"20001");
            }
        }catch (Exception e){
            // Any exception during parsing or view building reports 20001. Failures while
            // reporting are swallowed.
            try {
                adConfig.setLoaded(false);
                resultCallback.onResult(adConfig,adConfig.getPrice(),1,"20001");
            }catch (Throwable e0){
            }
        }
    }

}
