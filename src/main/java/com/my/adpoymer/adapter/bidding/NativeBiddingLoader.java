/*
 * Loads a feed ad for one configured slot from the ad network that config.getPlatformId() selects,
 * and turns that network's callbacks into updates on the shared Config plus calls to
 * NativeKeepListener, AdResultCallback and AdDisplayCallback. All work starts in the constructor:
 * it builds a TailorRequestForm, obtains an adapter from a factory, then either gives a rendering
 * adapter a dedicated listener class or builds an inline TailorAdRequestListener that goes out
 * through one shared requestNative call. Received ads become AdConfigModel entries or
 * MyNativeADInfo lists made by the private builders. Clicks from the inline listeners go through
 * reportClick, which reports each ad object once per loader.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.BeautyAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziFusionAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HuaweiAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.wifi.IFissionMethodStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyNativeADInfo;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.qumeng.PicThreeNativeAdView;
import com.my.adpoymer.view.qumeng.QumengAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流
 */
public class NativeBiddingLoader {

    /**
     * Used by the own-network manager, the fission builder, exposure logging and click reporting;
     * the static getContext accessor hands it to other classes in this package.
     */
    private final Context context;

    /**
     * Own-network manager, assigned by the constructor expression before loadAd runs; its listener
     * callbacks read this field back to get the ecpm.
     */
    private MyNativeManger nativeManager;
    /**
     * First view from the latest OnAdViewReceived call; onAdDisplay reports this same view, so a
     * display is only meaningful after a receive has set it.
     */
    private MobAdView mobAdView;
    /**
     * This field and the two below are set and read only through the static accessors in this
     * class; nothing else here touches them.
     */
    private PicThreeNativeAdView qumengAdView;
    private QumengAdView qumengFeedView;
    private ICSJADMethodStub csjMethodStub;
    /**
     * View of the last ad received on the BeiziAdapterFactory path; that path's onAdDisplay hands
     * this view to displayCallback rather than the displayed form's object.
     */
    private View adView;

    /**
     * Ad objects whose click was already sent to MyLibraryUril; lookup uses contains, so equals
     * decides what counts as a duplicate. Nothing removes entries, so the list grows by one per
     * distinct clicked object for as long as the loader lives.
     */
    private final List clickedObjects = new ArrayList<>();

    /**
     * Package-level static accessors give other classes in this package, which receive a loader as
     * an argument, access to its private fields and helpers without making them public.
     */
    static Context getContext(NativeBiddingLoader loader) {
        return loader.context;
    }

    /**
     * Routes to reportClick, so a click arriving this way is deduplicated against the same
     * clickedObjects list as the inline listeners use.
     */
    static void handleQumengClick(NativeBiddingLoader loader, Object stub, ConfigResponseModel.Config config, NativeKeepListener listener) {
        loader.reportClick(stub, config, listener);
    }

    /**
     * Delegates to buildGdtAds; the list must hold TailorResultForm items whose ad objects are
     * TailorUnifiedAdData, or conversion stops at the first item that is not.
     */
    static ArrayList buildGdtAdsFor(NativeBiddingLoader loader, List list, ConfigResponseModel.Config config) {
        return loader.buildGdtAds(list, config);
    }

    /**
     * Runs buildKsAds, not a generic builder, so every item gets the kuaishou ration and the
     * KS-specific ad type and logo.
     */
    static ArrayList buildTailorResultsFor(NativeBiddingLoader loader, List list, ConfigResponseModel.Config config) {
        return loader.buildKsAds(list, config);
    }

    static QumengAdView getQumengFeedView(NativeBiddingLoader loader) {
        return loader.qumengFeedView;
    }

    static void setQumengFeedView(NativeBiddingLoader loader, QumengAdView view) {
        loader.qumengFeedView = view;
    }

    static PicThreeNativeAdView getQumengAdView(NativeBiddingLoader loader) {
        return loader.qumengAdView;
    }

    static void setQumengAdView(NativeBiddingLoader loader, PicThreeNativeAdView view) {
        loader.qumengAdView = view;
    }

    static ICSJADMethodStub getCsjMethodStub(NativeBiddingLoader loader) {
        return loader.csjMethodStub;
    }

    static void setCsjMethodStub(NativeBiddingLoader loader, ICSJADMethodStub stub) {
        loader.csjMethodStub = stub;
    }

    /**
     * Starts the request at once; there is no separate load call. adSpaceNumber is only applied by
     * the two CSJAdapterFactory branches. Whenever a factory returns no adapter, the branch
     * records -100199, clears loaded, calls resultCallback.onResult with status 1 and an empty
     * code, and returns.
     */
    public NativeBiddingLoader(final Context context, final ConfigResponseModel.Config config, final NativeKeepListener listener,
                               final AdResultCallback resultCallback,
                               final AdDisplayCallback displayCallback, final int adSpaceNumber) {
        this.context = context;
        try {
            // Saves the configured price as the standby price before any network reply can
            // overwrite price with a bid value.
            config.setStandbyPirce(config.getPrice());
            // Built once and shared by every branch; some branches adjust it (space count, draw
            // flag, template switch) before it is sent.
            TailorRequestForm mTailorRequestForm = DensityUtil.buildRequestForm(context, config);
            // Only branches that fall through to the final requestNative call fill these two;
            // branches that send their own request return early and leave them null.
            ITemplateNativeStub iTemplateNativeAdapter = null;
            TailorAdRequestListener tailorAdRequestListener = null;

            // Dispatch is by exact string comparison on the platform id, tried top to bottom in
            // this else-if chain, so the first matching branch wins.
            if ("".equals(config.getPlatformId())) {// GDT原生
                iTemplateNativeAdapter = GDTAdapterFactory.createITemplateNativeAdapter();
                // A null adapter is handled as a missing module: failure -100199 is recorded,
                // loaded is cleared, the result callback gets an empty code, and construction
                // stops.
                if (iTemplateNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // Final copy so the anonymous listener can capture it; because the adapter itself
                // is the click key, all ads from this request share one click report.
                final ITemplateNativeStub nativeStub = iTemplateNativeAdapter;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClick(View v) {
                        reportClick(nativeStub, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        // Casts the close object straight to View, unlike the later listeners that
                        // check with instanceof first.
                        listener.onAdClose((View) obj);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof List) {
                                List resultForms = (List) obj;
                                // The first form supplies the bid price and the bound data; an
                                // empty list throws here and ends in the catch that reports 20001.
                                TailorResultForm tailorResultForm = (TailorResultForm) resultForms.get(0);
                                tailorResultForm.setAdObjectStub(nativeStub);
                                config.setLoaded(true);
                                // Bid rule used across this class: a positive network price
                                // replaces the configured price only when cb is 1. Example:
                                // configured 50, form price 80.6, cb 1 gives price 80 after the
                                // int cast; with cb 0 the price stays 50.
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                // 默认广告
                                List<AdConfigModel> adConfigModels = new ArrayList<>();

                                // Each form with a non-null view becomes one AdConfigModel, and
                                // all of them carry the config price rather than their own form
                                // price.
                                int len = resultForms.size();
                                for (int i = 0; i < len; i++) {
                                    final TailorResultForm model = (TailorResultForm) resultForms.get(i);
                                    final View view = (View) model.getAdObject();
                                    if (view != null) {
                                        // 聚合自定义显示
                                        adConfigModels.add(new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), view));
                                        view.setTag("");
                                    }
                                }
                                config.setAdConfigModelList(adConfigModels);
                                config.setAdstyle(1);
                                // Needs the first form's GDT bound data; if it is null the call
                                // throws after loaded was set true, and the catch clears loaded
                                // again and reports 20001.
                                config.setObject(tailorResultForm.getGdtBoundData().getBoundData());
                                config.setAdtitle(tailorResultForm.getGdtBoundData().getTitle());
                                config.setAddesc(tailorResultForm.getGdtBoundData().getDesc());
                                // The listener is told before resultCallback, and result code 0
                                // marks success on every path in this class.
                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            } else {
                                // A reply that is not a List is reported as 20001 without touching
                                // the loaded flag.
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            }

                        } catch (Exception e) {
                            // The nested try keeps an exception thrown by the result callback
                            // itself from escaping this listener.
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            // TailorUtils.getError builds the message from the code and the raw
                            // object; the code is also sent as the result string.
                            config.onFailMessage(code, TailorUtils.getError(code, msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {

                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                // Display price follows the same bid rule; when it does not apply,
                                // the configured price is reported. Example: form price 0 with
                                // config price 50 reports 50 to displayCallback.
                                int ecpm = (int) resultForm.getPrice();

                                if (ecpm > 0 && config.getCb() == 1) {
                                    config.setPrice(ecpm);
                                    config.setCurrentPirce(ecpm);
                                    config.setBidding(true);
                                } else
                                    ecpm = config.getPrice();
                                View v = (View) resultForm.getAdObject();
                                if (displayCallback != null)
                                    displayCallback.onDisplay(config, v, ecpm);
                                // Exposure is logged even when displayCallback is null, and this
                                // call reads the form's GDT bound data three times.
                                DensityUtil.logExposure(context, config.getSpaceId(), "", resultForm.getGdtBoundData(), resultForm.getGdtBoundData().getTitle(), resultForm.getGdtBoundData().getDesc(), "", 1);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onNoAd(Object o1, Object o2) {
                        try {
                            config.setLoaded(false);
                            // o1 is converted into the numeric failure code and also sent as the
                            // result string; a null o1 or o2 throws and is swallowed by the catch.
                            config.onFailMessage(TailorUtils.convertStringToInt(o1.toString()), o2.toString());
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, "" + o1);
                        } catch (Exception e) {

                        }
                    }
                };
            } else if ("".equals(config.getPlatformId())) {// GDT自渲染
                // Rendering branches give a dedicated listener class the loader, config and
                // callbacks, send their own request and return, so they never reach the shared
                // requestNative call.
                IGDTRenderingStub igdtRenderingNativeAdapter = GDTAdapterFactory.createIRenderingNativeAdapter();
                if (igdtRenderingNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // Fixed at 3 on this path instead of using the adSpaceNumber argument.
                mTailorRequestForm.setAdSpaceNumber(3);
                igdtRenderingNativeAdapter.requestRendering(context, mTailorRequestForm, new GdtAdRequestListener(NativeBiddingLoader.this, config, resultCallback,
                        listener, context, displayCallback));
                return;
            } else if ("kuaishou".equals(config.getPlatformId())) {// 快手

                // KS template path; clicks here are keyed by the clicked view, so each distinct
                // view is reported once.
                iTemplateNativeAdapter = KSAdapterFactory.createITemplateNativeAdapter();
                if (iTemplateNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClick(View v) {
                        reportClick(v, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        // A non-View close object is forwarded as null so the listener is still
                        // told about the close.
                        if (obj instanceof View)
                            listener.onAdClose((View) obj);
                        else
                            listener.onAdClose(null);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof List) {
                                List<TailorResultForm> resultFormList = (List<TailorResultForm>) obj;
                                // An empty list is a failure: -9999 is recorded and 20001 is
                                // reported, with no call to listener.onAdReceived.
                                if (resultFormList.isEmpty()) {
                                    config.setLoaded(false);
                                    config.onFailMessage(-9999, "KsFeedAd array size 0");
                                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                    return;
                                }
                                View viewCustom = null;
                                // Only the first form's price can change the config price; every
                                // form still passes its own price into its AdConfigModel below.
                                int price = (int) resultFormList.get(0).getPrice();
                                config.setLoaded(true);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setAdstyle(1);
                                // 默认广告
                                List<AdConfigModel> adConfigModels = new ArrayList<>();

                                int len = resultFormList.size();
                                for (int i = 0; i < len; i++) {
                                    final TailorResultForm model = resultFormList.get(i);
                                    viewCustom = (View) model.getAdObject();

                                    if (viewCustom != null) {
                                        // 聚合自定义显示
                                        viewCustom.setTag("");
                                        // Unlike the GDT template path, each model carries its own
                                        // form price instead of the shared config price.
                                        adConfigModels.add(new AdConfigModel(config.getPlatformId(), model.getPrice(), config.getCbrt(), viewCustom));
                                    }
                                }
                                config.setAdConfigModelList(adConfigModels);

                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(code, TailorUtils.getError(code, msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                int ecpm = (int) resultForm.getPrice();

                                // Unlike the GDT template path, no bidding flag is set on display;
                                // only price and current price move.
                                if (ecpm > 0 && config.getCb() == 1) {
                                    config.setPrice(ecpm);
                                    config.setCurrentPirce(ecpm);
                                } else
                                    ecpm = config.getPrice();
                                View v = (View) resultForm.getAdObject();
                                if (displayCallback != null) {
                                    // The exposure view is stored on config only when a display
                                    // callback exists.
                                    config.setADExposureView(v);
                                    displayCallback.onDisplay(config, v, ecpm);
                                }

                                DensityUtil.logExposure(context, config.getSpaceId(), "kuaishou", null, "", "", "", 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                };

            } else if ("kuaishouzxr".equals(config.getPlatformId())) {// 快手自渲染
                // Rendering variant for KS: the request form is sent unchanged and
                // KuaishouRequestListener handles every reply.
                IKSRenderingStub iksRenderingNativeAdapter = KSAdapterFactory.createIRenderingNativeAdapter();
                if (iksRenderingNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                iksRenderingNativeAdapter.requestRendering(context, mTailorRequestForm, new KuaishouRequestListener(NativeBiddingLoader.this, config, resultCallback,
                        listener, context, displayCallback));
                return;
            } else if ("toutiao".equals(config.getPlatformId())) {// 头条
                // CSJAdapterFactory template path; its replies wrap each view inside a
                // TailorUnifiedAdData.
                iTemplateNativeAdapter = CSJAdapterFactory.createITemplateNativeAdapter();
                if (iTemplateNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }

                // The caller's requested ad count applies only to this network and to its
                // rendering branch below.
                mTailorRequestForm.setAdSpaceNumber(adSpaceNumber);

                tailorAdRequestListener = new TailorAdRequestListener() {

                    @Override
                    public void onAdClick(View v) {
                        reportClick(v, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        if (obj instanceof View)
                            listener.onAdClose((View) obj);
                        else
                            listener.onAdClose(null);

                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof List) {
                                List resultForms = (List) obj;
                                // An empty reply list records failure 20001 with a fixed message
                                // and reports 20001 without calling listener.onAdReceived.
                                if (resultForms.isEmpty()) {
                                    config.setLoaded(false);
                                    config.onFailMessage(20001, "[CSJ] requestNative onAdReceived array List null");
                                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                    return;
                                }
                                TailorResultForm tailorResultForm = (TailorResultForm) resultForms.get(0);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                config.setLoaded(true);
                                // Records how many forms arrived, counted before forms without
                                // views are filtered out below.
                                config.setSc(resultForms.size());
                                // The form's ad object is a TailorUnifiedAdData holding the view
                                // one level deeper than on the other template paths; any other
                                // type throws and lands in the 20001 catch.
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                config.setAdtitle(tailorUnifiedAdData.getTitle());
                                config.setAddesc(tailorUnifiedAdData.getDescription());
                                // The first form's GroMore level object is applied through
                                // ScreenUtil before the ads are wrapped.
                                Object mediaExtra = tailorResultForm.getAdGromoreLeve();
                                ScreenUtil.applyGromoreLevel(context, mediaExtra);

                                // 默认广告
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                int len = resultForms.size();
                                for (int i = 0; i < len; i++) {
                                    final TailorResultForm model = (TailorResultForm) resultForms.get(i);
                                    // Forms lacking a unified data object or a view are skipped
                                    // one by one without failing the batch.
                                    if (model != null && model.getAdObject() != null) {
                                        TailorUnifiedAdData adData = (TailorUnifiedAdData) model.getAdObject();
                                        final View view = (View) adData.getAdObject();
                                        if (view != null) {
                                            // 聚合自定义显示
                                            adConfigModels.add(new AdConfigModel(config.getPlatformId(), (int) model.getPrice(), config.getCbrt(), view));
                                        }
                                    }
                                }
                                config.setAdConfigModelList(adConfigModels);

                                config.setAdstyle(1);
                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {

                        try {
                            config.setLoaded(false);
                            config.onFailMessage(code, TailorUtils.getError(code, msg));

                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                int ecpm = (int) resultForm.getPrice();
                                if (ecpm > 0 && config.getCb() == 1) {
                                    config.setPrice(ecpm);
                                    config.setCurrentPirce(ecpm);
                                } else
                                    ecpm = config.getPrice();
                                // The view for display is read from inside the unified data,
                                // matching the nesting seen in onAdReceived.
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) resultForm.getAdObject();
                                if (displayCallback != null) {
                                    View v = (View) tailorUnifiedAdData.getAdObject();
                                    config.setADExposureView(v);
                                    displayCallback.onDisplay(config, v, ecpm);
                                }

                                // Title and description for the exposure log come from the
                                // displayed ad, not from the values stored on config at receive
                                // time.
                                DensityUtil.logExposure(context, config.getSpaceId(), "toutiao", null, tailorUnifiedAdData.getTitle(), tailorUnifiedAdData.getDescription(), "", 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                };

            } else if ("".equals(config.getPlatformId())) {// 头条自渲染
                // The rendering listener receives the adapter itself as well as the loader; the
                // draw flag comes from config.isCsjdraw.
                ICSJRenderingStub icsjRenderingNativeAdapter = CSJAdapterFactory.createIRenderingNativeAdapter();
                if (icsjRenderingNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }

                mTailorRequestForm.setAdDraw(config.isCsjdraw());
                mTailorRequestForm.setAdSpaceNumber(adSpaceNumber);
                icsjRenderingNativeAdapter.requestRendering(context, mTailorRequestForm,
                        new ToutiaoRequestListener(NativeBiddingLoader.this, config, resultCallback, icsjRenderingNativeAdapter, context,
                                listener, displayCallback));
                return;
            } else if ("".equals(config.getPlatformId())) { // 自有信息流
                // The callbacks below read the nativeManager field, so they depend on this
                // assignment finishing before loadAd at the end of the branch starts the request.
                // Width and height are cast from the config's express size to int.
                nativeManager = new MyNativeManger(context, config.getAppKey(), config, (int) config.getExpressWidth(),
                        (int) config.getExpressHigh(), new MyNativeListener() {
                    @Override
                    public void OnAdViewReceived(List<MobAdView> mobAdViews) {
                        // 加载成功回调 返回多条广告时暂时不处理，默认只显示一条
                        try {
                            config.setLoaded(true);
                            // A positive manager ecpm overrides price only when cb is 1, and
                            // outPrice then mirrors the new current price.
                            if (nativeManager.getEcpm() > 0 && config.getCb() == 1) {
                                config.setPrice(nativeManager.getEcpm());
                                config.setCurrentPirce(nativeManager.getEcpm());
                                config.setOutPrice(config.getCurrentPirce());
                            }
                            // 默认广告
                            List<AdConfigModel> adConfigModels = new ArrayList<>();
                            // Only the first view is used; an empty list throws here and the catch
                            // reports 20001.
                            mobAdView = mobAdViews.get(0);
                            // 聚合自定义显示
                            adConfigModels.add(new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), mobAdView));
                            mobAdView.setTag("");

                            config.setAdConfigModelList(adConfigModels);
                            config.setAdtitle(mobAdViews.get(0).getmTitle());
                            config.setAddesc(mobAdViews.get(0).getmDes());
                            config.setAdimageurl(mobAdViews.get(0).getmImageUrl());
                            listener.onAdReceived();
                            resultCallback.onResult(config, config.getPrice(), 1, "0");
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdReceived(List<MobNativeADInfo> adInfo) {
                        // 加载成功回调 返回多条广告时暂时不处理，默认只显示一条,返回adInfos
                        try {
                            config.setLoaded(true);
                            // This callback accepts a positive manager ecpm without checking cb,
                            // unlike OnAdViewReceived.
                            if (nativeManager.getEcpm() > 0) {
                                config.setPrice(nativeManager.getEcpm());
                                config.setCurrentPirce(nativeManager.getEcpm());
                                config.setOutPrice(config.getCurrentPirce());
                            }
                            // get(0) throws on an empty list, which the catch reports as 20001;
                            // the converted list goes to setMyUnifiedAdViews instead of an
                            // AdConfigModel list.
                            ArrayList adInfos = buildMobInfos(adInfo.get(0), config);
                            config.setMyUnifiedAdViews(adInfos);
                            listener.onAdReceived();
                            resultCallback.onResult(config, config.getPrice(), 1, "0");
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // 点击回调
                        reportClick(nativeManager, config, listener);

                    }

                    @Override
                    public void onADClosed(View v) {
                        // 关闭回调
                        listener.onAdClose(v);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // 广告拉取失败回调
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(-9999, msg);
                            // The raw failure message doubles as the result code string.
                            resultCallback.onResult(config, config.getPrice(), 1, msg);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        // 展示回调
                        try {
                            // Display reports the configured price as current price without asking
                            // the manager for its ecpm again.
                            config.setCurrentPirce(config.getPrice());
                            if (displayCallback != null) {
                                // mobAdView comes from OnAdViewReceived; it is null if display
                                // arrives without a prior view receive.
                                config.setADExposureView(mobAdView);
                                displayCallback.onDisplay(config, mobAdView, config.getCurrentPirce());
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                // Nothing here waits for the reply; the constructor returns right after starting
                // the load.
                nativeManager.loadAd();
                return;

            } else if ("qumeng".equals(config.getPlatformId()) || "qumengzxr".equals(config.getPlatformId())) {//去盟自渲染
                ITemplateNativeStub nativeAdapter = null;
                // The Hailliang factory is preferred when TailorUtils.isPusClass accepts its
                // constant; the Qumeng factory is tried only otherwise, and neither yields null.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    nativeAdapter = HailliangAdapterFactory.createITemplateNativeAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    nativeAdapter = QumengAdapterFactory.createITemplateNativeAdapter();
                }
                if (nativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // QumengRequestListener gets the adapter as well; this branch sends its own
                // request and returns instead of using the shared call.
                tailorAdRequestListener = new QumengRequestListener(NativeBiddingLoader.this, config, resultCallback,
                        nativeAdapter, context, displayCallback, listener);

                nativeAdapter.requestNative(context, mTailorRequestForm, tailorAdRequestListener);
                return;
            } else if ("jingdongzxr".equals(config.getPlatformId())) {// 京东自渲染

                // JD rendering path; JdBiddingRequestListener receives the adapter, config and all
                // three callbacks.
                IJDRenderingStub ijdRenderingNativeAdapter = JDAdapterFactory.createIRenderingNativeAdapter();
                if (ijdRenderingNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }

                ijdRenderingNativeAdapter.requestRendering(context, mTailorRequestForm,
                        new JdBiddingRequestListener(NativeBiddingLoader.this, ijdRenderingNativeAdapter, config,
                                context, listener, displayCallback, resultCallback));
                return;

            } else if ("jingdong".equals(config.getPlatformId())) {// 京东原生

                // A splash-template adapter serves this native slot, and its listener expects one
                // TailorResultForm per reply, not a list.
                ITemplateSplashStub iTemplateSplashAdapter = JDAdapterFactory.createITemplateSplashAdapter();
                if (iTemplateSplashAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // Same object as config under a second final name, so every update lands on the
                // caller's config.
                final ConfigResponseModel.Config jdConfig = config;
                iTemplateSplashAdapter.requestSplash(context, mTailorRequestForm, new TailorAdRequestListener() {
                    // Held by the listener so onAdDisplay can report the view saved by the earlier
                    // receive.
                    private View jdView;

                    @Override
                    public void onAdClick() {
                        // The adapter is the click key, so repeated clicks on this ad are reported
                        // once.
                        reportClick(iTemplateSplashAdapter, jdConfig, listener);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) obj;
                                // The form is tied to the adapter both here and again on display.
                                resultForm.setAdObjectStub(iTemplateSplashAdapter);
                                int price = (int) resultForm.getPrice();
                                jdConfig.setLoaded(true);
                                if (price > 0 && jdConfig.getCb() == 1) {
                                    jdConfig.setPrice(price);
                                    jdConfig.setCurrentPirce(price);
                                }
                                jdConfig.setAdstyle(1);
                                // Saved for display; the single view becomes the only
                                // AdConfigModel.
                                jdView = (View) resultForm.getAdObject();

                                // 默认广告
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                // 聚合自定义显示
                                adConfigModels.add(new AdConfigModel(jdConfig.getPlatformId(), jdConfig.getPrice(), jdConfig.getCbrt(), jdView));
                                jdConfig.setAdConfigModelList(adConfigModels);
                                listener.onAdReceived();
                                resultCallback.onResult(jdConfig, jdConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                jdConfig.setLoaded(false);
                                resultCallback.onResult(jdConfig, jdConfig.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            jdConfig.setLoaded(false);
                            jdConfig.onFailMessage(code, TailorUtils.getError(code, msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(jdConfig, jdConfig.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                resultForm.setAdObjectStub(iTemplateSplashAdapter);
                                int ecpm = (int) resultForm.getPrice();

                                if (ecpm > 0 && jdConfig.getCb() == 1) {
                                    if (ecpm <= 0)
                                        ecpm = jdConfig.getStandbyPirce();
                                    jdConfig.setPrice(ecpm);
                                    jdConfig.setCurrentPirce(ecpm);
                                } else
                                    ecpm = jdConfig.getPrice();
                                // displayCallback gets jdView from the receive, with the price
                                // chosen just above.
                                if (displayCallback != null) {
                                    jdConfig.setADExposureView(jdView);
                                    displayCallback.onDisplay(jdConfig, jdView, ecpm);
                                }
                                DensityUtil.logExposure(context, jdConfig.getSpaceId(), "jingdong", null, "", "", "", 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                return;
            } else if ("ubix".equals(config.getPlatformId())) {//UBiX
                // The UBiX factory is preferred when its constant passes TailorUtils.isPusClass;
                // the Ubudget factory is tried only otherwise.
                ITemplateNativeStub nativeAdapter = null;
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    nativeAdapter = UbixAdapterFactory.createINativeAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    nativeAdapter = UbudgetAdapterFactory.createINativeAdapter();
                }

                if (nativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }

                // UnifiedAdRequestListener handles all replies for this branch, which then sends
                // its own request and returns.
                tailorAdRequestListener = new UnifiedAdRequestListener(NativeBiddingLoader.this, nativeAdapter, config, context, listener,
                        displayCallback, resultCallback);

                nativeAdapter.requestNative(context, mTailorRequestForm, tailorAdRequestListener);
                return;
            } else if ("".equals(config.getPlatformId())) { // 华为原生
                // Rendering path built on HuaweiAdapterFactory; HuaweiAdRequestListener gets the
                // adapter, loader and callbacks.
                IRenderingStub iRenderingNativeAdapter = HuaweiAdapterFactory.createIRenderingNativeAdapter();
                if (iRenderingNativeAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                iRenderingNativeAdapter.requestRendering(context, mTailorRequestForm,
                        new HuaweiAdRequestListener(NativeBiddingLoader.this, config, resultCallback,
                                iRenderingNativeAdapter, listener, context, displayCallback));

                return;
            } else if ("".equals(config.getPlatformId())) {
                // BeautyAdapterFactory path; its listener defines no onAdDisplay, so
                // displayCallback is not called from it.
                iTemplateNativeAdapter = BeautyAdapterFactory.createINativeAdapter();
                if (iTemplateNativeAdapter == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateNativeStub nativeStub = iTemplateNativeAdapter;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClick() {
                        reportClick(nativeStub, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        if (obj instanceof View)
                            listener.onAdClose((View) obj);
                        else
                            listener.onAdClose(null);
                    }

                    @Override
                    public void onAdLoaded(Object obj) {
                        super.onAdLoaded(obj);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        // A null reply is ignored outright: no result callback, loaded flag
                        // unchanged.
                        if (obj == null) return;
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(nativeStub);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                // 默认广告
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                // The ad object is wrapped as received, with no cast to View.
                                Object obj2 = tailorResultForm.getAdObject();
                                adConfigModels.add(new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), obj2));

                                config.setAdConfigModelList(adConfigModels);
                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            // The message here is String.valueOf(msg), not the
                            // TailorUtils.getError text used by the other branches.
                            config.onFailMessage(code, String.valueOf(msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }
                };
            } else if ("beizi".equals(config.getPlatformId())) { //倍孜原生
                // BeiziAdapterFactory is used when both constants pass TailorUtils.isPusClass,
                // BeiziFusionAdapterFactory when only the fusion one does; with neither, the
                // adapter stays null and the failure path below runs.
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK))
                    iTemplateNativeAdapter = BeiziAdapterFactory.createINativeAdapter();
                else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK))
                    iTemplateNativeAdapter = BeiziFusionAdapterFactory.createINativeAdapter();

                if (iTemplateNativeAdapter == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateNativeStub nativeStub = iTemplateNativeAdapter;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClick() {
                        reportClick(nativeStub, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        if (obj instanceof View)
                            listener.onAdClose((View) obj);
                        else
                            listener.onAdClose(null);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                // Stored in the adView field so onAdDisplay can report the same
                                // view later.
                                adView = (View) tailorResultForm.getAdObject();
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                config.setAdstyle(1);
                                // 默认广告
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                adConfigModels.add(new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), adView));
                                config.setAdConfigModelList(adConfigModels);
                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(code, TailorUtils.getError(code, msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                // The displayed form is tied to the adapter before pricing.
                                resultForm.setAdObjectStub(nativeStub);
                                int ecpm = (int) resultForm.getPrice();
                                // The inner try only guards the price lookup; a failure there
                                // leaves ecpm as the form price and display continues.
                                try {
                                    if (ecpm > 0 && config.getCb() == 1) {
                                        config.setPrice(ecpm);
                                        config.setCurrentPirce(ecpm);
                                    } else
                                        ecpm = config.getPrice();
                                } catch (Exception ignored) {
                                }
                                if (displayCallback != null) {
                                    // config stores the displayed form's object as exposure view,
                                    // while displayCallback receives the adView field saved at
                                    // receive time.
                                    config.setADExposureView(resultForm.getAdObject());
                                    displayCallback.onDisplay(config, adView, ecpm);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                };

            } else if (!"".equals(config.getPlatformId())) { // WiFi
                // Only ids passing this inner comparison get a WiFiAdapterFactory adapter; any
                // other id returns here without calling resultCallback or changing the loaded
                // flag.
                if ("".equals(config.getPlatformId()) || "".equals(config.getPlatformId()))
                    iTemplateNativeAdapter = WiFiAdapterFactory.createINativeAdapter();
                else // 未知渠道
                    return;

                if (iTemplateNativeAdapter == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // The switch is sent with the request and also captured for onAdReceived, which
                // picks its wrapping style from it.
                boolean templatePlatformSwitch = config.isTemplatePlatformSwitch();
                mTailorRequestForm.setTemplatePlatformSwitch(templatePlatformSwitch);
                final ITemplateNativeStub nativeStub = iTemplateNativeAdapter;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClick(View v) {
                        reportClick(nativeStub, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        listener.onAdClose((View) obj);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                config.setLoaded(true);
                                // When ChannelFreemeControl.isYupao is true and the switch is off,
                                // the ad object goes through buildFissionAds into
                                // setMyUnifiedAdViews; in every other case it is wrapped directly
                                // as one AdConfigModel.
                                if(ChannelFreemeControl.isYupao("")){ // 裂变广告
                                    if (!templatePlatformSwitch) {
                                        ArrayList adInfos = buildFissionAds(tailorResultForm.getAdObject(), config);
                                        config.setMyUnifiedAdViews(adInfos);
                                    } else {
                                        // 聚合自定义显示
                                        List<AdConfigModel> list = new ArrayList<>();
                                        AdConfigModel model = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), tailorResultForm.getAdObject());
                                        list.add(model);
                                        config.setAdConfigModelList(list);
                                    }
                                }else {
                                    // 聚合自定义显示
                                    List<AdConfigModel> list = new ArrayList<>();
                                    AdConfigModel model = new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), tailorResultForm.getAdObject());
                                    list.add(model);
                                    config.setAdConfigModelList(list);
                                }
                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(code, TailorUtils.getError(code, msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                // Same bid rule for display; the inner try lets display continue
                                // even if the price lookup fails.
                                int ecpm = (int) resultForm.getPrice();
                                try {
                                    if (ecpm > 0 && config.getCb() == 1) {
                                        config.setPrice(ecpm);
                                        config.setCurrentPirce(ecpm);
                                    } else
                                        ecpm = config.getPrice();
                                } catch (Exception ignored) {
                                }
                                if (displayCallback != null) {
                                    // Only View ad objects reach displayCallback; other types are
                                    // skipped without notice.
                                    if (resultForm.getAdObject() instanceof View) {
                                        View v = (View) resultForm.getAdObject();
                                        config.setADExposureView(v);
                                        displayCallback.onDisplay(config, v, ecpm);
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                };
            } else { // Octopus
                // Final else branch of the chain, using OctopusAdapterFactory with single-form
                // replies.
                iTemplateNativeAdapter = OctopusAdapterFactory.createINativeAdapter();
                if (iTemplateNativeAdapter == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateNativeStub nativeStub = iTemplateNativeAdapter;
                tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdClick() {
                        reportClick(nativeStub, config, listener);
                    }

                    @Override
                    public void onAdClose(Object obj) {
                        listener.onAdClose((View) obj);
                    }

                    @Override
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                // The form is tied to the adapter before the bid rule runs.
                                tailorResultForm.setAdObjectStub(nativeStub);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                config.setLoaded(true);
                                // The ad object is cast to View; a different type throws and the
                                // catch reports 20001.
                                View view = (View) tailorResultForm.getAdObject();
                                // 聚合自定义显示
                                List<AdConfigModel> adConfigModels = new ArrayList<>();
                                adConfigModels.add(new AdConfigModel(config.getPlatformId(), config.getPrice(), config.getCbrt(), view));
                                config.setAdConfigModelList(adConfigModels);
                                listener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                resultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable e2) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(code, TailorUtils.getError(code, msg));
                            //每次请求中这个Ration回调
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdDisplay(Object data) {
                        try {
                            if (data instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) data;
                                int ecpm = (int) resultForm.getPrice();
                                if (ecpm > 0 && config.getCb() == 1) {
                                    config.setPrice(ecpm);
                                    config.setCurrentPirce(ecpm);
                                } else
                                    ecpm = config.getPrice();
                                // displayCallback is called only for View ad objects, and the
                                // exposure view is stored only then.
                                if (displayCallback != null && resultForm.getAdObject() instanceof View) {
                                    View v = (View) resultForm.getAdObject();
                                    config.setADExposureView(v);
                                    displayCallback.onDisplay(config, v, ecpm);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                };
            }

            // Shared send for the inline-listener branches, each of which set both the adapter and
            // the listener above.
            iTemplateNativeAdapter.requestNative(context, mTailorRequestForm, tailorAdRequestListener);
        } catch (Exception e) {
            // Any exception while building the request, choosing an adapter or sending is reported
            // with code 8305 and the exception message; exceptions inside later SDK callbacks are
            // handled by those callbacks, not here.
            config.setLoaded(false);
            config.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + e.getMessage());
            resultCallback.onResult(config, config.getPrice(), 1, "");
        }
    }

    /**
     * Wraps one own-network ad as a single-item MyNativeADInfo list with a fixed logo address.
     * Returns an empty list for a null input or if any setter throws. Example: cb 1, price 100,
     * cbrt 0.8 gives ecpm 80; with cb 0 the current price is used unchanged; the upper price is
     * the configured price in both cases.
     */
    private ArrayList buildMobInfos(MobNativeADInfo mobInfo, ConfigResponseModel.Config config){
        ArrayList adViews = new ArrayList();
        try{
            if(mobInfo!=null){
                MyNativeADInfo adInfo = new MyNativeADInfo();
                adInfo.setDesc(mobInfo.getDesc());
                adInfo.setIconUrl(mobInfo.getIconUrl());
                adInfo.setImgUrl(mobInfo.getImgUrl());
                adInfo.setTitle(mobInfo.getTitle());
                adInfo.setRation("");
                adInfo.setAppAd(false);
                adInfo.setOrigin(mobInfo);
                // Position is 1 because only one ad is wrapped.
                adInfo.setmPosition(1);
                adInfo.setShow(false);
                adInfo.setmBean(config);
                adInfo.setAdtype(1);
                adInfo.setEcpm(config.getCb()==1?(int)(config.getPrice()*config.getCbrt()):config.getCurrentPirce());
                adInfo.setUpperPrice(config.getPrice());
                adInfo.setAdLogoUrl("http://cdn.adnetwork.example/img/ssp/logos/my_logo.png");
                adViews.add(adInfo);
            }


        }catch (Exception ignored){

        }


        return adViews;
    }

    /**
     * Converts template replies into MyNativeADInfo items, numbering positions from 1 in list
     * order and skipping null forms or forms without an ad object. An exception on any item ends
     * the loop, and the items built so far are returned.
     */
    private ArrayList buildGdtAds(List list, ConfigResponseModel.Config config) {
        ArrayList adViews = new ArrayList();
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                TailorResultForm resultForm = (TailorResultForm) list.get(i);
                TailorResultForm resultForm1 = (TailorResultForm) list.get(i);
                if (resultForm1 != null && resultForm1.getAdObject() != null) {
                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) resultForm.getAdObject();
                    MyNativeADInfo adInfo = new MyNativeADInfo();
                    adInfo.setDesc(tailorUnifiedAdData.getDescription());
                    adInfo.setIconUrl(tailorUnifiedAdData.getIconUrl());
                    adInfo.setImgUrl(tailorUnifiedAdData.getImageUrl());
                    adInfo.setTitle(tailorUnifiedAdData.getTitle());
                    adInfo.setRation("");
                    // An app ad is flagged only when getIsAppAd returns exactly 1.
                    adInfo.setAppAd(tailorUnifiedAdData.getIsAppAd() == 1);
                    adInfo.setOrigin(tailorUnifiedAdData.getAdObject());
                    adInfo.setmPosition(i + 1);
                    adInfo.setShow(false);
                    adInfo.setmBean(config);
                    adInfo.setAdtype(tailorUnifiedAdData.getPatternType());
                    adInfo.setAdLogoUrl("http://cdn.adnetwork.example/img/ssp/logos/gdt_logo.png");
                    // Pricing: only the first item falls back to the configured price when its own
                    // is not positive. Example: form prices 0 and 150, config price 60, cbrt 0.9
                    // give the first item ecpm 54 and upper price 60, and the second ecpm 135 and
                    // upper price 150.
                    double cpm = resultForm.getPrice();
                    if (i == 0 && cpm <= 0)
                        cpm = config.getPrice();
                    // Positive prices are scaled by cbrt before the int cast; zero or negative
                    // prices pass through unscaled.
                    adInfo.setEcpm(cpm > 0 ? (int) (cpm * config.getCbrt()) : (int) cpm);
                    adInfo.setUpperPrice((int) cpm);

                    // App information is optional; without it the app name, permission, privacy,
                    // ICP and age fields stay unset.
                    TailorAdInformation information = tailorUnifiedAdData.getInformation();
                    if (information != null) {
                        adInfo.setAppname(information.getAppName());
                        adInfo.setAuthorname(information.getAppVersionName());
                        adInfo.setPremissionsurl(information.getPermissionUrl());
                        adInfo.setPremissiontype(1);
                        adInfo.setPrivacyAgreement(information.getPrivacyAgreementUrl());
                        adInfo.setVersionname(information.getAppVersionName());
                        adInfo.setDescriptionurl(information.getIntroductionInfoUrl());

                        adInfo.setIcpnumber(information.getIcpNumber());
                        adInfo.setSuitableage(information.getSuitableAge());
                    }
                    adViews.add(adInfo);

                }
            }
        } catch (Exception ignored) {

        }
        // May be shorter than the input when items were skipped or an exception stopped the loop
        // early.
        return adViews;
    }

    /**
     * Same conversion as buildGdtAds, but every item gets the kuaishou ration and its ad type and
     * logo come from a KS native-ad stub instead of the unified data.
     */
    private ArrayList buildKsAds(List list, ConfigResponseModel.Config config) {
        ArrayList adViews = new ArrayList();
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                TailorResultForm resultForm = (TailorResultForm) list.get(i);
                TailorResultForm resultForm1 = (TailorResultForm) list.get(i);
                if (resultForm1 != null && resultForm1.getAdObject() != null) {
                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) resultForm.getAdObject();
                    MyNativeADInfo adInfo = new MyNativeADInfo();
                    adInfo.setDesc(tailorUnifiedAdData.getDescription());
                    adInfo.setIconUrl(tailorUnifiedAdData.getIconUrl());
                    adInfo.setImgUrl(tailorUnifiedAdData.getImageUrl());
                    adInfo.setTitle(tailorUnifiedAdData.getTitle());
                    adInfo.setRation("kuaishou");
                    adInfo.setAppAd(tailorUnifiedAdData.getIsAppAd() == 1);
                    adInfo.setOrigin(tailorUnifiedAdData.getAdObject());
                    adInfo.setmPosition(i + 1);
                    adInfo.setShow(false);
                    adInfo.setmBean(config);
                    // The stub is fetched once per item; if it is null, ad type and logo are left
                    // unset for that item while pricing still runs.
                    IKsNativeAdStub iKsNativeAdStub = KSAdapterFactory.crateIKsNativeAd();
                    if (iKsNativeAdStub != null) {
                        // Ad type 2 when the pattern type equals the stub's material video type,
                        // otherwise 1.
                        adInfo.setAdtype(tailorUnifiedAdData.getPatternType() == iKsNativeAdStub.getMaterialVideoType() ? 2 : 1);
                        adInfo.setAdLogoUrl(iKsNativeAdStub.getAdSourceLogoUrl(resultForm1.getAdObject(), 1));
                    }
                    double cpm = resultForm.getPrice();
                    // Same first-item fallback and cbrt scaling as buildGdtAds; later items with a
                    // zero price keep 0.
                    if (i == 0 && cpm <= 0)
                        cpm = config.getPrice();
                    adInfo.setEcpm(cpm > 0 ? (int) (cpm * config.getCbrt()) : (int) cpm);
                    adInfo.setUpperPrice((int) cpm);

                    TailorAdInformation information = tailorUnifiedAdData.getInformation();
                    if (information != null) {
                        adInfo.setAppname(information.getAppName());
                        adInfo.setAuthorname(information.getAppVersionName());
                        adInfo.setPremissionsurl(information.getPermissionUrl());
                        adInfo.setPremissiontype(1);
                        adInfo.setPrivacyAgreement(information.getPrivacyAgreementUrl());
                        adInfo.setVersionname(information.getAppVersionName());
                        adInfo.setDescriptionurl(information.getIntroductionInfoUrl());
                        adInfo.setIcpnumber(information.getIcpNumber());
                        adInfo.setSuitableage(information.getSuitableAge());
                    }
                    adViews.add(adInfo);

                }
            }
        } catch (Exception ignored) {

        }
        return adViews;
    }


    /**
     * Converts one fission ad object into a single-item MyNativeADInfo list through
     * WiFiAdapterFactory's fission stub; a null object, a null stub or any exception yields an
     * empty list.
     */
    private ArrayList buildFissionAds(Object data, ConfigResponseModel.Config config) {
        ArrayList adViews = new ArrayList();
        if (data != null) {
            try {
                IFissionMethodStub instance = WiFiAdapterFactory.createIFissionMethodStub();
                if (instance != null) {
                    TailorUnifiedAdData tailorUnifiedAdData = instance.getFissionNativeUnifiedAdForm(context, data);
                    MyNativeADInfo adInfo = new MyNativeADInfo();
                    adInfo.setDesc(tailorUnifiedAdData.getDescription());
                    adInfo.setRation("");
                    adInfo.setImgUrl(tailorUnifiedAdData.getImageUrl());
                    adInfo.setIconUrl(tailorUnifiedAdData.getIconUrl());
                    adInfo.setTitle(tailorUnifiedAdData.getTitle());
                    // The app-ad flag comes from isDownload rather than an integer flag as in the
                    // other builders.
                    adInfo.setAppAd(tailorUnifiedAdData.isDownload());
                    adInfo.setOrigin(data);
                    adInfo.setmPosition(1);
                    adInfo.setShow(false);
                    adInfo.setmBean(config);
                    adInfo.setAdtype(tailorUnifiedAdData.getPatternType());
                    // The logo field reuses the icon address.
                    adInfo.setAdLogoUrl(tailorUnifiedAdData.getIconUrl());
                    // Ecpm comes from the config price, not the ad: price 200 with cbrt 0.5 gives
                    // 100, and the upper price stays 200.
                    adInfo.setEcpm((int) (config.getPrice() * config.getCbrt()));
                    adInfo.setUpperPrice(config.getPrice());
                    adViews.add(adInfo);
                }
            } catch (Exception e) {
            }
        }

        return adViews;
    }

    /**
     * Reports a click once per distinct object and then forwards it to the listener. Nothing at
     * all happens when any of the three arguments is null.
     */
    private void reportClick(Object object, ConfigResponseModel.Config config, NativeKeepListener listener) {
        if (object != null && config != null && listener != null) {
            try {
                // 同一广告对象只上报一次点击
                if (!clickedObjects.contains(object)) {
                    // The object is marked as clicked right after this call returns, not when
                    // onClickBuckle fires, so a second click before that callback is already
                    // skipped.
                    MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                        @Override
                        public void onClickBuckle(boolean isClick) {
                            // Report type 3 is sent with code 300 when onClickBuckle receives
                            // true, otherwise 0.
                            AdReporter.report(context, config, 3, !isClick ? "0" : "300");
                        }
                    });
                    clickedObjects.add(object);
                }
            } catch (Exception ignored) {
            }
            // The listener hears every click, including duplicates and clicks whose report threw,
            // because this runs outside the try.
            listener.onAdClick();
        }
    }

}
