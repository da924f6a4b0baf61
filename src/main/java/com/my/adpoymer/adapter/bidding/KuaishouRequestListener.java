/*
 * Receives Kuaishou native ad results from the tailor layer and writes them into the shared
 * ConfigResponseModel.Config that the bidding loader reads. An error or an empty list clears the
 * loaded flag and reports failure through AdResultCallback. A non-empty list does four things: it
 * sets the bid price, copies the first ad's title, description and image, wraps each usable ad in
 * a NativeAdView, then notifies NativeKeepListener before AdResultCallback. Exposure of each view
 * goes to an ExposureCallbackListener that holds this listener and that ad's result form.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

class KuaishouRequestListener extends TailorAdRequestListener {

    /**
     * Every field is set once by the constructor. ExposureCallbackListener receives this instance,
     * so it can reach them. adConfig is changed in place, so the loader sees each update made
     * here.
     */
    final Context context;
    final AdResultCallback resultCallback;
    final ConfigResponseModel.Config adConfig;
    final NativeBiddingLoader loader;
    final NativeKeepListener keepListener;
    final AdDisplayCallback displayCallback;

    public KuaishouRequestListener(
            NativeBiddingLoader loader,
            ConfigResponseModel.Config adConfig,
            AdResultCallback resultCallback,
            NativeKeepListener keepListener,
            Context context,
            AdDisplayCallback displayCallback){
        this.loader = loader;
        this.adConfig = adConfig;
        this.resultCallback = resultCallback;
        this.keepListener = keepListener;
        this.context = context;
        this.displayCallback = displayCallback;
    }

    @Override
    public void onAdError(int code, Object s) {
        try {
            // The loaded flag is cleared before reporting, so the result marks the request as
            // unfilled. The numeric code goes out as text, so code 40003 is reported as "40003".
            adConfig.setLoaded(false);
            adConfig.onFailMessage(code,TailorUtils.getError(code,s));
            resultCallback.onResult(adConfig,adConfig.getPrice(),1,""+code);
        }catch (Exception e){
        }
    }

    @Override
    public void onAdReceived(Object object) {
        try{
            String code = "0";
            // Only a List payload is processed. The cast to a list of TailorResultForm is
            // unchecked, so a wrong element type shows up as a ClassCastException in the catch
            // below.
            if(object instanceof List){
                List<TailorResultForm> tailorResultForms =  (List<TailorResultForm>) object;
                // An empty list counts as a no-fill. It records fail message -9999 and reports
                // 20001, the same code the catch block uses.
                if(tailorResultForms.isEmpty()){
                    adConfig.setLoaded(false);
                    adConfig.onFailMessage(-9999,"KUAISHOUZXR KsFeedAd array size 0");
                    resultCallback.onResult(adConfig,adConfig.getPrice(),1,"20001");
                    return;
                }
                TailorResultForm tailorResultForm = tailorResultForms.get(0);
                double price = tailorResultForm.getPrice();
                // The price is truncated toward zero, so 12.9 becomes 12 and 0.7 becomes 0. A
                // result of 0 or below, or a cb other than 1, leaves the configured price
                // unchanged and bidding off.
                int adprice = (int) price;
                adConfig.setLoaded(true);
                if(adprice > 0 && adConfig.getCb()==1){
                    adConfig.setPrice(adprice);
                    adConfig.setCurrentPirce(adprice);
                    adConfig.setBidding(true);
                }
                // Only the first ad's text and image describe the config. The image URL falls back
                // to the icon URL when it is empty.
                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData)tailorResultForm.getAdObject();
                adConfig.setAdtitle(tailorUnifiedAdData.getTitle());
                adConfig.setAddesc(tailorUnifiedAdData.getDescription());
                if(!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())){
                    adConfig.setAdimageurl(tailorUnifiedAdData.getImageUrl());
                }else {
                    adConfig.setAdimageurl(tailorUnifiedAdData.getIconUrl());
                }
                List<AdConfigModel> adList = new ArrayList<>();
                // Under the isYupao("sfcz") check, the per-ad view list is built only when a
                // template switch is on. Otherwise NativeBiddingLoader.buildTailorResultsFor
                // builds the views, and they are stored through setMyUnifiedAdViews instead of the
                // AdConfigModel list.
                if(ChannelFreemeControl.isYupao("sfcz")){
                    boolean platform = adConfig.isTemplatePlatformSwitch();
                    boolean draw = adConfig.isTemplateDrawSwitch();
                    if(platform || draw){
                        int count = tailorResultForms.size();
                        for (int i = 0; i < count; i++) {
                            TailorResultForm tailorResultForm0 = tailorResultForms.get(i);
                            TailorUnifiedAdData tailorUnifiedAdData0 = (TailorUnifiedAdData)tailorResultForm0.getAdObject();
                            // Ads with no unified data or no inner ad object are skipped. So
                            // adList can be shorter than the result list, or even empty, while the
                            // request still reports success.
                            if (tailorUnifiedAdData0 != null && tailorUnifiedAdData0.getAdObject() != null) {
                                NativeAdView adView = getZFBFeedListAdView(false, "kuaishouzxr", tailorUnifiedAdData0,tailorResultForm0);
                                // Each entry carries its own ad's price from its result form, not
                                // the truncated config price set above.
                                adList.add(new AdConfigModel(adConfig.getPlatformId(), tailorResultForm0.getPrice(), adConfig.getCbrt(), adView));
                            }
                        }
                        adConfig.setAdConfigModelList(adList);
                    }else {
                        ArrayList myUnifiedAdViewList = NativeBiddingLoader.buildTailorResultsFor(loader,tailorResultForms,adConfig);
                        adConfig.setMyUnifiedAdViews(myUnifiedAdViewList);
                    }
                }else {
                    // Outside the isYupao branch, this filtering loop runs whatever the template
                    // switches say.
                    int count = tailorResultForms.size();
                    for (int i = 0; i < count; i++) {
                        TailorResultForm tailorResultForm0 = tailorResultForms.get(i);
                        TailorUnifiedAdData tailorUnifiedAdData0 = (TailorUnifiedAdData)tailorResultForm0.getAdObject();
                        if (tailorUnifiedAdData0 != null && tailorUnifiedAdData0.getAdObject() != null) {
                            NativeAdView adView = getZFBFeedListAdView(false, "kuaishouzxr", tailorUnifiedAdData0,tailorResultForm0);
                            adList.add(new AdConfigModel(adConfig.getPlatformId(), tailorResultForm0.getPrice(), adConfig.getCbrt(), adView));
                        }
                    }
                    adConfig.setAdConfigModelList(adList);
                }
                // keepListener is told first. The result callback then reports code "0" with the
                // price, which may have been updated above.
                keepListener.onAdReceived();
                resultCallback.onResult(adConfig,adConfig.getPrice(),1,code);
            }
        }catch (Exception e){
            // Any exception while parsing reports 20001 with the loaded flag cleared. An example
            // is unified data of the wrong type. Failures inside this report are swallowed.
            try {
                adConfig.setLoaded(false);
                resultCallback.onResult(adConfig,adConfig.getPrice(),1,"20001");
            }catch (Throwable e0){
            }
        }
    }

    /**
     * Each view is built as non-splash under the name "kuaishouzxr". It gets a new
     * ExposureCallbackListener bound to its own result form.
     */
    private NativeAdView getZFBFeedListAdView(boolean isSplash, String adName,TailorUnifiedAdData tailorUnifiedAdData0,TailorResultForm tailorResultForm0) {
        return new NativeAdView(isSplash, context, adConfig, adName, tailorUnifiedAdData0, new ExposureCallbackListener(this,tailorResultForm0));
    }

}
