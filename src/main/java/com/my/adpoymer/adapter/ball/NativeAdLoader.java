/*
 * Loads one floating native ad for a configured space and shows it as soon as it arrives. The
 * constructor does all the work: it copies ids from the entry onto the config, draws a random
 * percent against entry.getFr(), builds a TailorRequestForm and calls the loader chosen by
 * entry.getFo(). Each loader gets a stub from its adapter factory. On success it wraps the
 * received ad object in a SuspensionAdView, calls show and reports through AdReporter on the
 * shared config; no listener is notified.
 */
package com.my.adpoymer.adapter.ball;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.tanx.SuspensionAdView;

import java.util.List;

public class NativeAdLoader {
    private Context context;
    private ConfigResponseModel.Config config;
    /**
     * Last view a loader created; it is set only on success.
     */
    private SuspensionAdView adView;
    /**
     * Overwritten by entry.getFo() in the constructor before the switch reads it.
     */
    private int adType = 2;

    private TailorRequestForm requestForm;
    private OpEntry entry;

    /**
     * A single TailorResultForm is unwrapped to its ad object for the "qumengzxr" view; other
     * result types are ignored, and errors go to the listener's inherited onAdError.
     */
    private void loadQumengNative() {
        ITemplateNativeStub nativeAd = QumengAdapterFactory.createITemplateNativeAdapter();
        if (nativeAd == null) {
            return;
        }

        nativeAd.requestNative(context, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdReceived(Object adObject) {
                if (adObject instanceof TailorResultForm) {
                    TailorResultForm resultForm = (TailorResultForm) adObject;
                    AdReporter.report(context, config, 11, "0", null);
                    adView = new SuspensionAdView(context, config, entry, "qumengzxr", resultForm.getAdObject());
                    adView.show();
                }
            }

            @Override
            public void onAdError(int errorCode, Object errorObject) {
                super.onAdError(errorCode, errorObject);
            }
        });
    }

    /**
     * Shows only the first element of a non-empty list, under the "kuaishou" label; an empty list
     * produces no report and no view.
     */
    private void loadKuaishouRendering(String appId) {
        IKSRenderingStub renderingAd = KSAdapterFactory.createIRenderingNativeAdapter();
        if (renderingAd == null) {
            return;
        }

        renderingAd.requestRendering(context, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdReceived(Object adObject) {
                if (adObject instanceof List) {
                    List<?> resultForms = (List<?>) adObject;
                    if (!resultForms.isEmpty()) {
                        AdReporter.report(context, config, 11, "0", null);
                        adView = new SuspensionAdView(context, config, entry, "kuaishou", resultForms.get(0));
                        adView.show();
                    }
                }
            }

            @Override
            public void onAdError(int errorCode, Object errorObject) {
                super.onAdError(errorCode, errorObject);
            }
        });
    }

    /**
     * Like the KS path, but it records the list size with config.setSc before showing the first
     * element as "zxr". It also reports failures: an empty list with "20001", and a no-ad callback
     * with its error code as text.
     */
    private void loadGdtRendering() {
        IGDTRenderingStub renderingAd = GDTAdapterFactory.createIRenderingNativeAdapter();
        if (renderingAd == null) {
            return;
        }

        renderingAd.requestRendering(context, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdReceived(Object adObject) {
                if (adObject instanceof List) {
                    List<?> resultForms = (List<?>) adObject;
                    if (!resultForms.isEmpty()) {
                        config.setSc(resultForms.size());
                        AdReporter.report(context, config, 11, "0", null);
                        adView = new SuspensionAdView(context, config, entry, "zxr", resultForms.get(0));
                        adView.show();
                    } else {
                        AdReporter.report(context, config, 1, "20001", null);
                    }
                }
            }

            @Override
            public void onNoAd(Object errorCode, Object errorObject) {
                AdReporter.report(context, config, 1, errorCode + "", null);
            }
        });
    }

    public NativeAdLoader(Context context, ConfigResponseModel.Config config, OpEntry entry) {
        this.config = config;
        this.context = context;
        this.entry = entry;
        // percent falls in 0 to 99, so with getFr() = 40 the draws 0 to 39 request an ad, about
        // four times in ten; a getFr() of 0 never requests.
        double randomValue = Math.random();
        int percent = (int) (randomValue * 100);
        this.adType = entry.getFo();
        config.setAppId(entry.getFai());
        config.setAdSpaceId(entry.getFsi());
        config.setAdqingqiuTime(System.currentTimeMillis());
        // request only with the configured probability (in percent)
        if (entry.getFr() > percent) {
            requestForm = new TailorRequestForm();
            requestForm.setAppId(config.getAppId());
            requestForm.setAppKey(config.getAppKey());
            requestForm.setAdSpaceId(config.getAdSpaceId());
            requestForm.setControl(MyCustomControl.getInstance());
            // Values 1, 6 and 2 choose the KS, Qumeng and GDT loaders; any other getFo() value
            // falls to default and does nothing.
            switch (adType) {

                case 1:
                    loadKuaishouRendering(config.getAppId());
                    break;
                case 6:
                    loadQumengNative();
                    break;
                case 2:
                    loadGdtRendering();
                    break;
                default:
                    break;
            }
        }
    }
}
