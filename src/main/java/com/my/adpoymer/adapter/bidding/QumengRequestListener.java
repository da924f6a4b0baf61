/*
 * Receives a single Qumeng result form from the tailor layer and fills the shared config for the
 * bidding loader. A failure clears the loaded flag and reports an error code. A result sets the
 * bid price and the creative text. It then builds one of two views: a QumengNativeContainer that
 * binds the ad once it is attached to a window, or a QumengAdView stored in the loader. Finally it
 * tells NativeKeepListener and then AdResultCallback.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.qumeng.QumengAdView;
import com.my.adpoymer.view.qumeng.QumengNativeContainer;

import java.util.ArrayList;
import java.util.List;

class QumengRequestListener extends TailorAdRequestListener {
    /**
     * QumengViewAttachListener, QumengEventListener and QumengNativeListener read these fields
     * through this instance after the request has returned.
     */
    final NativeBiddingLoader loader;
    final ConfigResponseModel.Config adConfig;
    final AdResultCallback resultCallback;
    final ITemplateNativeStub templateStub;
    final Context context;
    final AdDisplayCallback displayCallback;
    final NativeKeepListener keepListener;

    public QumengRequestListener(
            NativeBiddingLoader loader,
            ConfigResponseModel.Config adConfig,
            AdResultCallback resultCallback,
            ITemplateNativeStub templateStub,
            Context context,
            AdDisplayCallback displayCallback,
            NativeKeepListener keepListener){
        this.loader = loader;
        this.adConfig = adConfig;
        this.resultCallback = resultCallback;
        this.templateStub = templateStub;
        this.context = context;
        this.displayCallback = displayCallback;
        this.keepListener = keepListener;
    }

    @Override
    public void onAdError(int code, Object s) {
        try {
            adConfig.setLoaded(false);
            adConfig.onFailMessage(code,TailorUtils.getError(code,s));
            // The reported code is derived from the error object's text by
            // DensityUtil.toErrorCode, not taken from the numeric code.
            resultCallback.onResult(adConfig,adConfig.getPrice(),1, DensityUtil.toErrorCode(s.toString()));
        }catch (Exception e){
        }
    }

    @Override
    public void onAdReceived(Object object) {
        try{
            // Only a single TailorResultForm is handled here, not a list.
            if(object instanceof TailorResultForm){
                TailorResultForm tailorResultForm =  (TailorResultForm) object;
                // The template stub supplied at construction is attached to the form before the
                // form is read.
                tailorResultForm.setAdObjectStub(templateStub);
                adConfig.setLoaded(true);
                // The price is cast to int, so 8.6 becomes 8. It replaces the config price and
                // turns bidding on only when it is positive and cb is 1.
                int price =  (int) tailorResultForm.getPrice();

                if(price > 0 && adConfig.getCb()==1){
                    adConfig.setPrice(price);
                    adConfig.setCurrentPirce(price);
                    adConfig.setBidding(true);
                }
                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData)tailorResultForm.getAdObject();
                adConfig.setAdtitle(tailorUnifiedAdData.getTitle());
                adConfig.setAddesc(tailorUnifiedAdData.getDescription());
                // The image URL falls back to the icon URL when it is empty.
                if(!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())){
                    adConfig.setAdimageurl(tailorUnifiedAdData.getImageUrl());
                }else {
                    adConfig.setAdimageurl(tailorUnifiedAdData.getIconUrl());
                }
                // A platform id of exactly "qumeng" takes the container path; any other id renders
                // through QumengAdView.
                if("qumeng".equals(adConfig.getPlatformId())){
                    QumengNativeContainer qumengNativeContainer = new QumengNativeContainer(context);
                    // The container takes full width and content height inside a FrameLayout
                    // parent.
                    ViewGroup.LayoutParams qmSplashParam = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    qumengNativeContainer.setLayoutParams(qmSplashParam);
                    IMultiAdObjectStub iMultiAdObjectStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    // If the factory yields no stub, the ad cannot be bound later. The request is
                    // then reported as 20001 with the loaded flag cleared.
                    if(iMultiAdObjectStub == null){
                        adConfig.setLoaded(false);
                        resultCallback.onResult(adConfig,adConfig.getPrice(),1,"20001");
                        return;
                    }
                    // Binding is deferred. QumengViewAttachListener calls the stub's bindView once
                    // the container is attached to a window.
                    qumengNativeContainer.setViewListener(new QumengViewAttachListener(this, iMultiAdObjectStub, tailorUnifiedAdData, qumengNativeContainer));

                    List<AdConfigModel> adList = new ArrayList<>();
                    // The single entry uses the config price, which already holds the bid price
                    // when the bid applied.
                    adList.add(new AdConfigModel(adConfig.getPlatformId(), adConfig.getPrice(), adConfig.getCbrt(), qumengNativeContainer));
                    adConfig.setADExposureView(qumengNativeContainer);
                    adConfig.setAdConfigModelList(adList);
                    // Adstyle 1 is set only on the container path.
                    adConfig.setAdstyle(1);
                    keepListener.onAdReceived();
                    resultCallback.onResult(adConfig,adConfig.getPrice(),1,"0");
                }else {
                    // The view is stored in the loader so that QumengNativeListener can later read
                    // it and its multi-ad stub to settle the price.
                    NativeBiddingLoader.setQumengFeedView(loader, new QumengAdView(false, context, adConfig, tailorUnifiedAdData, new QumengNativeListener(this, tailorUnifiedAdData)));
                    List<AdConfigModel> adList = new ArrayList<>();
                    adList.add(new AdConfigModel(adConfig.getPlatformId(), adConfig.getPrice(), adConfig.getCbrt(), NativeBiddingLoader.getQumengFeedView(loader)));
                    adConfig.setADExposureView(NativeBiddingLoader.getQumengFeedView(loader));
                    adConfig.setAdConfigModelList(adList);
                    keepListener.onAdReceived();
                    resultCallback.onResult(adConfig,adConfig.getPrice(),1,"0");
                }

            }
        }catch (Exception e){
            // Any exception reports 20001 with the loaded flag cleared. An example is an ad object
            // of an unexpected type. Errors while reporting are swallowed.
            try {
                adConfig.setLoaded(false);
                resultCallback.onResult(adConfig,adConfig.getPrice(),1,"20001");
            }catch (Throwable e0){
            }
        }
    }
}
