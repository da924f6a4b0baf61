/*
 * Loads one ad for a single mediation config. The constructor picks an adapter stub from the
 * config's platform id and ad type: getAt() of 6 takes the reward path, and other values take the
 * insert or rendering path. It then starts the request and turns the stub's callbacks into updates
 * on the shared config, plus calls to the result callback and the display listener. Results
 * usually go through resultCallback.onResult(config, config.getPrice(), 1, status), where status
 * is "0" on success, "20001" when handling a received ad fails, an error code or message on
 * failure, and empty when no stub could be created. A positive bid price from a network can
 * replace the config price, and clicks from every path go through handleAdClick, which reports
 * only the first click per ad object.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.config.AdConstant;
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
import com.my.adpoymer.ad.tailor.manager.factory.MsAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.interfaces.AdBaseCallback;
import com.my.adpoymer.interfaces.AdDisplayListener;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * All loading happens in the constructor, so one instance serves one load of one config and the
 * clicks that follow it. The fields hold only the managers of the built-in path and the record of
 * objects already clicked.
 */
public  class BiddingAdapter {
    /**
     * Set only on the built-in reward path. It is kept in a field because its anonymous listener
     * reads it back for clicks, for the eCPM and as the loaded object once the video is cached.
     */
    private MyVideoManger videoManager;
    /**
     * Set only on the built-in insert path. Its listener reads it back for clicks, for the eCPM in
     * onRenderSuccess and as part of the received data, so it must be assigned before loadAd is
     * called.
     */
    private MyInsertManager insertManager;
    /**
     * Ad objects whose first click has already been reported. contains() compares with equals(),
     * so a stub or manager that raises several click callbacks is reported once. This class only
     * adds entries and never removes them, so the list grows by one per distinct clicked object.
     */
    private final List clickedObjects = new ArrayList();
    /**
     * Kept so that callbacks running after the constructor has returned can pass it to AdReporter.
     */
    private Context context;
    /**
     * Every path either returns early after reporting a failure, or hands a listener to a stub or
     * manager whose callbacks run later. Those listeners capture config, resultCallback and
     * displayListener, so all three are shared with the request for as long as it can call back.
     * None of them is null-checked here, except displayListener in one rendering listener.
     */
    public BiddingAdapter(Context context, ConfigResponseModel.Config config, AdBaseCallback baseCallback, AdResultCallback resultCallback, AdDisplayListener displayListener) {
        this.context = context;
        // Guards only the synchronous work of choosing and starting a stub. Exceptions thrown
        // later inside listener callbacks never reach the catch at the end; each callback has its
        // own try block instead.
        try {
            // Saves the configured price as the standby price before any bid can overwrite
            // getPrice(). For example, with a configured price of 50 and a later bid of 80, the
            // price becomes 80 but the standby price still records 50.
            config.setStandbyPirce(config.getPrice());
            // One request form, built from the context and config, is passed to whichever stub is
            // chosen below.
            TailorRequestForm form = DensityUtil.buildRequestForm(context, config);
            // 广点通
            if ("".equals(config.getPlatformId()) || "".equals(config.getPlatformId())) {
                // at 6 激励视频
                if (config.getAt() == 6) {
                    // A null stub from the factory means the adapter for this network cannot be
                    // created. The load is failed with -100199 and reported with an empty status,
                    // and no request is made; every other path repeats this same check.
                    final ITemplateRewardStub templateRewardAdStub = GDTAdapterFactory.crateITemplateRewardAdapter();
                    if (templateRewardAdStub == null) {
                        config.onFailMessage(-100199, "not Module Loading ad failed");
                        config.setLoaded(false);
                        resultCallback.onResult(config, config.getPrice(), 1, "");
                        return;//广告模块还未加载，请重试
                    }
                    // The reward request is asynchronous. This listener is the only way its result
                    // reaches resultCallback.
                    templateRewardAdStub.requestReward(context, form, new TailorAdRequestListener() {
                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                // Received objects of any other type are ignored here, so no
                                // result is reported for them in this branch.
                                if (adObject instanceof TailorResultForm) {
                                    TailorResultForm resultForm = (TailorResultForm) adObject;
                                    // The stub that produced the result is attached to the result
                                    // form before the form is stored as the config's loaded
                                    // object.
                                    resultForm.setAdObjectStub(templateRewardAdStub);
                                    config.setLoaded(true);
                                    config.setObject(resultForm);
                                    // The price is truncated to int before the test. A bid of 12.9
                                    // becomes 12, and a bid of 0.5 becomes 0, which fails price >
                                    // 0 and leaves the configured price in place.
                                    int price = (int) resultForm.getPrice();
                                    // Only configs whose getCb() is 1 take the network's price.
                                    // Price, current price and the bidding flag are then set
                                    // together, so a bid of 80 on a config priced 50 is reported
                                    // as 80.
                                    if (price > 0 && config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                    displayListener.onAdReceived();
                                    // The price is read after the possible overwrite, so the
                                    // reported value is the bid when one was applied and the
                                    // configured price otherwise.
                                    resultCallback.onResult(config, config.getPrice(), 1, "0");
                                }
                            } catch (Exception e) {
                                // An exception while handling the received ad turns the load into
                                // a failure with status "20001". The inner catch keeps a throwing
                                // result callback from escaping this listener.
                                try {
                                    config.setLoaded(false);
                                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                } catch (Throwable throwable) {
                                }
                            }
                        }

                        // Marks the config unloaded and records a message built by
                        // TailorUtils.getError from the code and message. The numeric code, turned
                        // into a string, becomes the status.
                        @Override
                        public void onAdError(int code, Object msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(code, TailorUtils.getError(code, msg));
                                resultCallback.onResult(config, config.getPrice(), 1, code + "");
                            } catch (Exception e) {
                            }
                        }

                        // Close and display events go straight to the display listener and do not
                        // change the config.
                        @Override
                        public void onAdClose() {
                            displayListener.onAdDismiss();
                        }

                        // The stub itself is the dedup key, so repeated click callbacks for this
                        // ad produce one click report but still reach the display listener each
                        // time.
                        @Override
                        public void onAdClick() {
                            BiddingAdapter.this.handleAdClick(templateRewardAdStub, config, displayListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            displayListener.onAdDisplay();
                        }
                    });

                } else {
                    // For non-reward ads this test chooses between the rendering stub and the
                    // template insert stub in the else branch. Both report through the same config
                    // and callbacks.
                    if (!"".equals(config.getPlatformId())) {
                        final IGDTRenderingStub renderingAdStub = GDTAdapterFactory.createIRenderingInsertAdapter();
                        if (renderingAdStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        renderingAdStub.requestRendering(context, form, new TailorAdRequestListener() {
                            // Same failure handling as the reward error callback: unloaded,
                            // message from TailorUtils.getError, and the code as the status.
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(renderingAdStub);
                                        // The price is read before the ad is marked loaded. The
                                        // order does not change what is reported, because onResult
                                        // is called last with the final getPrice().
                                        int price = (int) resultForm.getPrice();
                                        config.setLoaded(true);
                                        if (price > 0 && config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        config.setObject(resultForm);
                                        displayListener.onAdReceived();
                                        // Rendering paths and the built-in insert path reset the
                                        // render drawing type on success. The template insert
                                        // paths leave it as it was.
                                        config.setRenderDrawingType("");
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

                            // The reason is parsed to an int for onFailMessage and passed raw as
                            // the status. A null reason throws inside the try, the empty catch
                            // swallows it, and then no result is sent.
                            @Override
                            public void onNoAd(Object reason, Object o1) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(TailorUtils.convertStringToInt(reason.toString()), String.valueOf(o1));
                                    resultCallback.onResult(config, config.getPrice(), 1, reason + "");
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        // The local is declared and then assigned, so it is not effectively final
                        // and cannot be captured by the anonymous listener. That is why it is
                        // copied to a final local below.
                        ITemplateInsertStub templateInsertStub = null;
                        templateInsertStub = GDTAdapterFactory.createITemplateInsertAdapter();
                        if (templateInsertStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        // The final copy is what the listener captures, both for the result form
                        // and as the click dedup key.
                        final ITemplateInsertStub templateInsertAdStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onNoAd(Object reason, Object o1) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(TailorUtils.convertStringToInt(reason.toString()), String.valueOf(o1));
                                    resultCallback.onResult(config, config.getPrice(), 1, reason + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(templateInsertAdStub, config, displayListener);
                            }

                            // On display, the current price is synced again to getPrice(), which
                            // may be a bid price set earlier in onAdReceived.
                            @Override
                            public void onAdDisplay() {
                                try {
                                    config.setCurrentPirce(config.getPrice());
                                    displayListener.onAdDisplay();
                                } catch (Exception e) {
                                }
                            }

                            // The same receive pattern as the reward branch. The form is stored
                            // and marked loaded first, and the bid is applied only when the
                            // truncated price is positive and getCb() is 1.
                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(templateInsertAdStub);
                                        int price=(int)resultForm.getPrice();
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        if (price > 0 && config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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
                        });
                    }
                }
                //快手
            } else if ("kuaishouzxr".equals(config.getPlatformId())) {
                // Rendering stub for the "kuaishouzxr" id. Its listener has no click override, so
                // clicks from this stub are not passed to handleAdClick from here.
                final IKSRenderingStub renderingAdStub = KSAdapterFactory.createIKSRenderingInsertAdapter();
                if (renderingAdStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    resultCallback.onResult(config, config.getPrice(), 1, "");
                    return;//广告模块还未加载，请重试
                }
                // Errors, results, close and display are handled the same way as in the other
                // rendering listeners.
                renderingAdStub.requestRendering(context, form, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(code, TailorUtils.getError(code, msg));
                            resultCallback.onResult(config, config.getPrice(), 1, code + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object adObject) {
                        try {
                            if (adObject instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) adObject;
                                resultForm.setAdObjectStub(renderingAdStub);
                                int price=(int)resultForm.getPrice();
                                config.setLoaded(true);
                                // The nested tests are equal to price > 0 && getCb() == 1. A bid
                                // of 0.9 truncates to 0 and changes nothing.
                                if(price>0) {
                                    if (config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                }
                                config.setObject(resultForm);
                                displayListener.onAdReceived();
                                config.setRenderDrawingType("");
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
                    public void onAdClose() {
                        displayListener.onAdDismiss();
                    }

                    // Display only notifies the listener. This path does not sync the current
                    // price on display.
                    @Override
                    public void onAdDisplay() {
                        displayListener.onAdDisplay();
                    }
                });
            }
            else if ("kuaishou".equals(config.getPlatformId())) {
                // Reward stub for the "kuaishou" id. Other ad types for this id go through the
                // insert stub, unless the config is flagged as a conversion.
                if (config.getAt() == 6 ) {// 激励视频
                    final ITemplateRewardStub templateRewardStub = KSAdapterFactory.crateITemplateRewardAdapter();
                    if (templateRewardStub == null) {
                        config.onFailMessage(-100199, "not Module Loading ad failed");
                        config.setLoaded(false);
                        resultCallback.onResult(config, config.getPrice(), 1, "");
                        return;//广告模块还未加载，请重试
                    }
                    // Reward results follow the common pattern: attach the stub, store the form,
                    // apply a positive bid when getCb() is 1, then report "0".
                    templateRewardStub.requestReward(context, form, new TailorAdRequestListener() {
                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    TailorResultForm resultForm = (TailorResultForm) adObject;
                                    resultForm.setAdObjectStub(templateRewardStub);
                                    config.setLoaded(true);
                                    config.setObject(resultForm);
                                    int price = (int) resultForm.getPrice();
                                    if (price > 0 && config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                    displayListener.onAdReceived();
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

                        // Unlike the other error handlers, the status here is the message text, or
                        // "8303" when the message is null, instead of the code.
                        @Override
                        public void onAdError(int code, Object msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(code, TailorUtils.getError(code, msg));
                                resultCallback.onResult(config, config.getPrice(), 1, msg != null ? msg.toString() : "8303");
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            displayListener.onAdDismiss();
                        }

                        @Override
                        public void onAdDisplay() {
                            displayListener.onAdDisplay();
                        }

                    });


                } else {

                    // A config flagged by getAdConversionStatus() is refused without a network
                    // request. It is marked unloaded, failed with -10101010 and reported with an
                    // empty status.
                    if (config.getAdConversionStatus()) {
                        Logger.log("");
                        //来自转化，屏蔽当前广告
                        config.setLoaded(false);
                        config.onFailMessage(-10101010, "\u5c4f\u853d\u5f53\u524d\u5e7f\u544a");
                        resultCallback.onResult(config, config.getPrice(), 1, "");

                        return;
                    } else {
                        // Only reached for non-conversion configs. The stub comes from
                        // KSAdapterFactory and gets the usual null check before the request.
                        ITemplateInsertStub templateInsertStub = null;
                        templateInsertStub = KSAdapterFactory.createITemplateInsertAdapter();

                        if (templateInsertStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        // Final copy for capture by the listener, where it is also used as the
                        // click key.
                        final ITemplateInsertStub ksTemplateInsertStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(ksTemplateInsertStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                displayListener.onAdDisplay();
                            }

                            // Success needs both a result form and a non-null inner ad object.
                            // Anything else reports either nothing, for a non-form object, or
                            // "20001".
                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(ksTemplateInsertStub);
                                        // A form with no inner ad object counts as a failed load
                                        // with status "20001", even though the network delivered a
                                        // result.
                                        if (resultForm.getAdObject() == null) {
                                            config.setLoaded(false);
                                            resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                        } else {
                                            config.setLoaded(true);
                                            config.setObject(resultForm);
                                            int price = (int) resultForm.getPrice();
                                            if (price > 0 && config.getCb() == 1) {
                                                config.setPrice(price);
                                                config.setCurrentPirce(price);
                                                config.setBidding(true);
                                            }
                                            displayListener.onAdReceived();
                                            resultCallback.onResult(config, config.getPrice(), 1, "0");
                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        config.setLoaded(false);
                                        resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                    } catch (Throwable throwable) {
                                    }
                                }
                            }
                        });

                    }
                }

            }

            //穿山甲
            else if ("toutiao".equals(config.getPlatformId()) || "".equals(config.getPlatformId())) {
                // Inside this group, the "toutiao" id gets reward or template insert stubs
                // depending on getAt(). The other id tested in the condition gets the rendering
                // stub in the else branch.
                if ("toutiao".equals(config.getPlatformId())) {
                    if (config.getAt() == 6) {

                        // Reward stub from CSJAdapterFactory; a null result ends the load with the
                        // standard module failure.
                        final ITemplateRewardStub templateRewardStub = CSJAdapterFactory.crateITemplateRewardAdapter();
                        if (templateRewardStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }

                        // In this listener, clicks are deduplicated through handleAdClick with the
                        // reward stub as the key.
                        templateRewardStub.requestReward(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(templateRewardStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                displayListener.onAdDisplay();
                            }

                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }


                            @Override
                            public void onAdReceived(Object adObject) {
                                // Unlike the other receive handlers, an exception here is
                                // swallowed without marking the config unloaded or calling
                                // resultCallback.
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(templateRewardStub);
                                        // Here a positive bid replaces only the price and sets the
                                        // bidding flag. The current price is not touched on
                                        // receive.
                                        if (config.getCb() == 1) {
                                            int price = (int) resultForm.getPrice();
                                            if (price > 0) {
                                                config.setPrice(price);
                                                config.setBidding(true);
                                            }
                                        }
                                        // The result form's level value goes to
                                        // ScreenUtil.applyGromoreLevel together with the context
                                        // before the ad is marked loaded and reported.
                                        Object grpp=resultForm.getAdGromoreLeve();
                                        ScreenUtil.applyGromoreLevel(context, grpp);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        displayListener.onAdReceived();
                                        resultCallback.onResult(config, config.getPrice(), 1, "0");
                                    }
                                } catch (Exception e) {
                                }
                            }

                        });

                    } else {
                        // Template insert stub for the "toutiao" id when getAt() is not 6, copied
                        // to a final local below for the listener.
                        ITemplateInsertStub templateInsertStub = null;
                        templateInsertStub = CSJAdapterFactory.createITemplateInsertAdapter();

                        if (templateInsertStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateInsertStub csjTemplateInsertStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(csjTemplateInsertStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            // This stub passes an object on display. Non-form arguments are
                            // ignored entirely, including the display notification.
                            @Override
                            public void onAdDisplay(Object o) {

                                try {
                                    // A positive display-time price, with getCb() of 1, overwrites
                                    // price and current price again. A display price of 90
                                    // therefore replaces the 80 set on receive, though the result
                                    // has already been reported by then.
                                    if (o instanceof TailorResultForm) {
                                        TailorResultForm tailorResultForm=(TailorResultForm)o;
                                        int price = (int) tailorResultForm.getPrice();
                                        if (price  > 0) {
                                            if (config.getCb() == 1) {
                                                config.setPrice(price);
                                                config.setCurrentPirce(price);
                                            }
                                        }
                                        displayListener.onAdDisplay();
                                    }
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(csjTemplateInsertStub);
                                        // On receive, a positive bid updates price and current
                                        // price but never sets the bidding flag on this path.
                                        if (config.getCb() == 1) {
                                            int price = (int) resultForm.getPrice();
                                            if (price > 0) {
                                                config.setPrice(price);
                                                config.setCurrentPirce(price);
                                            }
                                        }
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        displayListener.onAdReceived();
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


                        });
                    }
                } else {
                    // Rendering stub for the other id in this group, handled with the usual null
                    // check and listener.
                    final ICSJRenderingStub renderingAdStub = CSJAdapterFactory.createIRenderingInsertAdapter();
                    if (renderingAdStub == null) {
                        config.onFailMessage(-100199, "not Module Loading ad failed");
                        config.setLoaded(false);
                        resultCallback.onResult(config, config.getPrice(), 1, "");
                        return;//广告模块还未加载，请重试
                    }
                    renderingAdStub.requestRendering(context, form, new TailorAdRequestListener() {
                        @Override
                        public void onAdError(int code, Object msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(code, TailorUtils.getError(code, msg));
                                resultCallback.onResult(config, config.getPrice(), 1, code + "");
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    TailorResultForm resultForm = (TailorResultForm) adObject;
                                    resultForm.setAdObjectStub(renderingAdStub);
                                    int price = (int) resultForm.getPrice();
                                    config.setLoaded(true);
                                    // Bidding flag and price are set on this path, but the current
                                    // price is left as it was.
                                    if (config.getCb() == 1 && price > 0) {
                                        config.setBidding(true);
                                        config.setPrice(price);
                                    }
                                    // As in the reward branch, the form's level value is applied
                                    // through ScreenUtil before the form is stored and the load is
                                    // reported.
                                    Object grpp=resultForm.getAdGromoreLeve();
                                    ScreenUtil.applyGromoreLevel(context, grpp);
                                    config.setObject(resultForm);
                                    displayListener.onAdReceived();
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
                    });
                }
            } else if (!"".equals(config.getPlatformId())) {
                // Shared slot for the template insert stub of whichever id matches in the chain
                // below. Each match assigns it, checks it for null and copies it to a final local
                // for its listener.
                ITemplateInsertStub templateInsertStub = null;
                // Handled first, and it returns at the end, so this id never reaches the template
                // insert chain that follows.
                if ("qumengzxr".equals(config.getPlatformId())) {
                    IQMRenderingStub qmRenderingStub = null;
                    // The Hailliang rendering adapter is used when TailorUtils.isPusClass passes
                    // for its constant. The Qumeng adapter is tried only when it does not. If
                    // neither check passes, the stub stays null and the load fails.
                    if(TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        qmRenderingStub = HailliangAdapterFactory.createIQMRenderingInsertAdapter();
                    }else {
                        if(TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                            qmRenderingStub = QumengAdapterFactory.createIQMRenderingInsertAdapter();
                        }
                    }
                    if (qmRenderingStub == null) {
                        config.onFailMessage(-100199, "not Module Loading ad failed");
                        config.setLoaded(false);
                        resultCallback.onResult(config, config.getPrice(), 1, "");
                        return;//广告模块还未加载，请重试
                    }
                    // The final copy lets the listener capture the stub that was picked by the
                    // checks above.
                    final IQMRenderingStub renderingAdStub = qmRenderingStub;
                    renderingAdStub.requestRendering(context, form, new TailorAdRequestListener() {
                        @Override
                        public void onAdError(int code, Object msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(code, TailorUtils.getError(code, msg));
                                resultCallback.onResult(config, config.getPrice(), 1, code + "");
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    TailorResultForm resultForm = (TailorResultForm) adObject;
                                    resultForm.setAdObjectStub(renderingAdStub);
                                    int price = (int) resultForm.getPrice();
                                    config.setLoaded(true);
                                    if (price > 0&& config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                    config.setObject(resultForm);
                                    displayListener.onAdReceived();
                                    config.setRenderDrawingType("");
                                    resultCallback.onResult(config, config.getPrice(), 1, "0");
                                }else {
                                    config.setLoaded(false);
                                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                }
                            } catch (Exception e) {
                                try {
                                    config.setLoaded(false);
                                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                } catch (Throwable throwable) {
                                }
                            }
                        }

                        // This is the one listener here that null-checks displayListener before
                        // calling it.
                        @Override
                        public void onAdDisplay() {
                            if (displayListener != null) {
                                displayListener.onAdDisplay();
                            }
                        }
                    });

                    // Leaves the constructor once the rendering request has started, so none of
                    // the id tests below run for this config.
                    return;
                }
                // The "qumeng" id prefers the Hailliang factory over the Qumeng one for both
                // reward and insert, using the same isPusClass checks as the rendering case.
                if ("qumeng" .equals(config.getPlatformId())) {
                    if (config.getAt() == 6) {// 激励视频
                        ITemplateRewardStub templateRewardStub = null;
                        // When neither factory check passes, templateRewardStub stays null and the
                        // standard module failure is reported.
                        if( TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                            templateRewardStub = HailliangAdapterFactory.crateITemplateRewardAdapter();
                        }else {
                            if(TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                                templateRewardStub = QumengAdapterFactory.crateITemplateRewardAdapter();
                            }
                        }
                        if (templateRewardStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateRewardStub templateRewardAdStub = templateRewardStub;
                        templateRewardStub.requestReward(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(templateRewardAdStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            // Display resyncs the current price to getPrice(), so a bid applied on
                            // receive is carried into the current price.
                            @Override
                            public void onAdDisplay() {
                                try {
                                    config.setCurrentPirce(config.getPrice());
                                    displayListener.onAdDisplay();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(templateRewardAdStub);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        // The price is compared before truncation. A bid of 0.4
                                        // passes the > 0 test but is stored as 0, replacing a
                                        // configured price of 50 with 0.
                                        if ((resultForm.getPrice() > 0) && config.getCb() == 1) {
                                            config.setPrice((int) resultForm.getPrice());
                                            config.setCurrentPirce((int) resultForm.getPrice());
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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
                        });


                    } else {
                        // The insert stub follows the same Hailliang-first selection and is stored
                        // in the shared slot.
                        if(TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                            templateInsertStub = HailliangAdapterFactory.createITemplateInsertAdapter();
                        }else {
                            if(TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                                templateInsertStub = QumengAdapterFactory.createITemplateInsertAdapter();
                            }
                        }
                        if (templateInsertStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateInsertStub templateInsertAdStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(templateInsertAdStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                try {
                                    config.setCurrentPirce(config.getPrice());
                                    displayListener.onAdDisplay();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(templateInsertAdStub);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        if ((resultForm.getPrice() > 0)&& config.getCb() == 1) {
                                            config.setPrice((int) resultForm.getPrice());
                                            config.setCurrentPirce((int) resultForm.getPrice());
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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

                        });
                    }

                } else if ("".equals(config.getPlatformId())) {
                    // Insert stub from WiFiAdapterFactory. It follows the common listener pattern
                    // with the stub as click key and the usual getCb() and price test.
                    templateInsertStub = WiFiAdapterFactory.createIInsertAdapter();
                    if (templateInsertStub == null) {
                        config.onFailMessage(-100199, "not Module Loading ad failed");
                        config.setLoaded(false);
                        resultCallback.onResult(config, config.getPrice(), 1, "");
                        return;//广告模块还未加载，请重试
                    }
                    final ITemplateInsertStub wifiInsertStub = templateInsertStub;
                    templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                        @Override
                        public void onAdError(int code, Object msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(code, TailorUtils.getError(code, msg));
                                resultCallback.onResult(config, config.getPrice(), 1, code + "");
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdClose() {
                            displayListener.onAdDismiss();
                        }

                        @Override
                        public void onAdClick() {
                            BiddingAdapter.this.handleAdClick(wifiInsertStub, config, displayListener);
                        }

                        @Override
                        public void onAdDisplay() {
                            displayListener.onAdDisplay();
                        }

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    TailorResultForm resultForm = (TailorResultForm) adObject;
                                    resultForm.setAdObjectStub(wifiInsertStub);
                                    config.setLoaded(true);
                                    int price = (int) resultForm.getPrice();
                                    if (price > 0&& config.getCb() == 1) {
                                        config.setPrice(price);
                                        config.setCurrentPirce(price);
                                        config.setBidding(true);
                                    }
                                    config.setObject(resultForm);
                                    displayListener.onAdReceived();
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
                    });

                } else if ("ubix".equals(config.getPlatformId())) {
                    // The Ubix insert adapter is preferred. The Ubudget adapter is used only when
                    // the Ubix check fails and its own isPusClass check passes.
                    if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                        templateInsertStub = UbixAdapterFactory.createIInsertAdapter();
                    } else {
                        if(TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                            templateInsertStub = UbudgetAdapterFactory.createIInsertAdapter();
                        }
                    }
                    if (templateInsertStub == null) {
                        config.onFailMessage(-100199, "not Module Loading ad failed");
                        config.setLoaded(false);
                        resultCallback.onResult(config, config.getPrice(), 1, "");
                        return;//广告模块还未加载，请重试
                    }
                    // Final copy for the listener's click handling and result form.
                    final ITemplateInsertStub ubixInsertStub = templateInsertStub;
                    templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                        @Override
                        public void onAdClick() {
                            BiddingAdapter.this.handleAdClick(ubixInsertStub, config, displayListener);
                        }

                        @Override
                        public void onAdClose() {
                            displayListener.onAdDismiss();
                        }

                        @Override
                        public void onAdDisplay() {
                            try {
                                config.setCurrentPirce(config.getPrice());
                                displayListener.onAdDisplay();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdError(int code, Object msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(code, TailorUtils.getError(code, msg));
                                resultCallback.onResult(config, config.getPrice(), 1, code + "");
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdReceived(Object adObject) {
                            try {
                                if (adObject instanceof TailorResultForm) {
                                    TailorResultForm resultForm = (TailorResultForm) adObject;
                                    resultForm.setAdObjectStub(ubixInsertStub);
                                    config.setLoaded(true);
                                    config.setObject(resultForm);
                                    // The price is kept as a double for the test and truncated
                                    // only when stored. As with the qumeng path, 0.4 passes the
                                    // test and becomes 0.
                                    double price = resultForm.getPrice();
                                    if (price > 0&& config.getCb() == 1) {
                                        config.setPrice((int) price);
                                        config.setCurrentPirce((int) price);
                                        config.setBidding(true);
                                    }
                                    displayListener.onAdReceived();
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
                    });
                } else if (!"".equals(config.getPlatformId())) {
                    // The JD rendering stub checks the inner ad data after receive and fails the
                    // load when it is missing.
                    if ("jingdongzxr".equals(config.getPlatformId())) {
                        final IJDRenderingStub renderingAdStub = JDAdapterFactory.createIRenderingInsertAdapter();
                        if (renderingAdStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        renderingAdStub.requestRendering(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(renderingAdStub);
                                        int price=(int)resultForm.getPrice();
                                        // The bid is applied before the inner ad object is
                                        // checked, so a positive bid can change price and current
                                        // price even when this load then fails.
                                        if (price > 0 && config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        config.setLoaded(true);
                                        Object object=resultForm.getAdObject();
                                        // The cast throws ClassCastException for any other inner
                                        // type, and the catch reports that as "20001". A null
                                        // inner object is instead failed with code -1 and status
                                        // "20001", after loaded had briefly been set to true.
                                        TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData)object;
                                        if(tailorUnifiedAdData!=null){
                                            config.setObject(resultForm);
                                            displayListener.onAdReceived();
                                            resultCallback.onResult(config, config.getPrice(), 1, "0");
                                        }else{
                                            config.setLoaded(false);
                                            config.onFailMessage(-1, "[ jd code : " + 1 + " , message: onLoad Extra DataList isEmpty ]");
                                            resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        config.setLoaded(false);
                                        resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                    } catch (Throwable throwable) {
                                    }
                                }
                            }
                        });
                    } else if ("".equals(config.getPlatformId()) ) {
                        // 华为
                        templateInsertStub = HuaweiAdapterFactory.createIInsertAdapter();
                        // From this branch onward, loaded is cleared before the failure message is
                        // recorded. The reverse order used above has the same outcome, since both
                        // run before onResult.
                        if (templateInsertStub == null) {
                            config.setLoaded(false);
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateInsertStub huaweiTemplateInsertStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(huaweiTemplateInsertStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(huaweiTemplateInsertStub);
                                        int price = (int) resultForm.getPrice();
                                        if (price > 0&& config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        displayListener.onAdReceived();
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
                        });

                    } else if ("".equals(config.getPlatformId())) {
                        // For this rendering stub, results go to RenderingRequestListener. It
                        // builds an insert view from the ad data and stores that view, not the
                        // result form, as the loaded object.
                        final IRenderingStub renderingAdStub = HuaweiAdapterFactory.createIRenderingInsertAdapter();
                        if (renderingAdStub == null) {
                            config.setLoaded(false);
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        // The listener gets this adapter so that its view callbacks can reach
                        // handleAdClick, and the stub so it can serve as their click key.
                        renderingAdStub.requestRendering(context, form, new RenderingRequestListener(BiddingAdapter.this, config, resultCallback, renderingAdStub, displayListener, context));


                    } else if ("".equals(config.getPlatformId())) {
                        // The Beauty adapter is chosen when the INIT_MS_HAORUI_SDK check passes,
                        // and otherwise the Ms adapter if its own check passes. When both fail,
                        // the stub stays null and the load fails.
                        if(TailorUtils.isPusClass(AdConstant.INIT_MS_HAORUI_SDK)) {
                            templateInsertStub = BeautyAdapterFactory.createIInsertAdapter();
                        }else {
                            if(TailorUtils.isPusClass(AdConstant.INIT_MS_SDK)) {
                                templateInsertStub = MsAdapterFactory.createIInsertAdapter();
                            }
                        }
                        if (templateInsertStub == null) {
                            config.setLoaded(false);
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateInsertStub msTemplateInsertStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(msTemplateInsertStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                displayListener.onAdDisplay();
                            }

                            // Defers to the base class and adds nothing for this stub.
                            @Override
                            public void onAdLoaded(Object adObject) {
                                super.onAdLoaded(adObject);
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                // A null result returns at once: nothing is marked or reported,
                                // and the load stays pending.
                                if(adObject==null){
                                    return;
                                }
                                try {
                                    if (adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(msTemplateInsertStub);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        int price = (int) resultForm.getPrice();
                                        // This path applies any positive price whatever getCb()
                                        // is. A bid of 30 therefore replaces a configured 50 and
                                        // sets the bidding flag.
                                        if (price > 0) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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
                        });
                    } else if ("beizi".equals(config.getPlatformId())) {
                        // The plain Beizi adapter needs both Beizi checks to pass. With only the
                        // fusion check passing, the fusion adapter is used; with neither, the load
                        // fails.
                        if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                            templateInsertStub = BeiziAdapterFactory.createIInsertAdapter();
                        } else {
                            if(TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                                templateInsertStub = BeiziFusionAdapterFactory.createIInsertAdapter();
                            }
                        }
                        if (templateInsertStub == null) {
                            config.setLoaded(false);
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateInsertStub beiziInsertStub = templateInsertStub;

                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    // Beizi errors record a fixed message instead of one built by
                                    // TailorUtils.getError, while the status is still the code.
                                    config.onFailMessage(code, "loading ad failed");
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(beiziInsertStub, config, displayListener);
                            }

                            @Override
                            public void onAdDisplay() {
                                displayListener.onAdDisplay();
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if (adObject instanceof TailorResultForm) {

                                        TailorResultForm resultForm = (TailorResultForm) adObject;
                                        resultForm.setAdObjectStub(beiziInsertStub);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        int price = (int) resultForm.getPrice();
                                        if (price > 0&& config.getCb() == 1) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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
                        });
                    }
                } else {

                    // The remaining case uses OctopusAdapterFactory for both reward and insert,
                    // chosen by getAt() as elsewhere.
                    if (config.getAt() == 6) {// 激励视频
                        final ITemplateRewardStub templateRewardStub = OctopusAdapterFactory.createIRewardAdapter();
                        if (templateRewardStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        templateRewardStub.requestReward(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(templateRewardStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                displayListener.onAdDisplay();
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if(adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm=(TailorResultForm)adObject;
                                        resultForm.setAdObjectStub(templateRewardStub);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        int price = (int) resultForm.getPrice();
                                        // As with the Ms path, a positive price is applied without
                                        // checking getCb().
                                        if (price > 0) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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

                        });
                    } else {
                        // Octopus insert stub; this path also applies a bid without checking
                        // getCb() on receive, and resyncs the current price on display.
                        templateInsertStub = OctopusAdapterFactory.createIInsertAdapter();
                        if (templateInsertStub == null) {
                            config.onFailMessage(-100199, "not Module Loading ad failed");
                            config.setLoaded(false);
                            resultCallback.onResult(config, config.getPrice(), 1, "");
                            return;//广告模块还未加载，请重试
                        }
                        final ITemplateInsertStub octopusInsertStub = templateInsertStub;
                        templateInsertStub.requestInsert(context, form, new TailorAdRequestListener() {
                            @Override
                            public void onAdClick() {
                                BiddingAdapter.this.handleAdClick(octopusInsertStub, config, displayListener);
                            }

                            @Override
                            public void onAdClose() {
                                displayListener.onAdDismiss();
                            }

                            @Override
                            public void onAdDisplay() {
                                try {
                                    config.setCurrentPirce(config.getPrice());
                                    displayListener.onAdDisplay();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdError(int code, Object msg) {
                                try {
                                    config.setLoaded(false);
                                    config.onFailMessage(code, TailorUtils.getError(code, msg));
                                    resultCallback.onResult(config, config.getPrice(), 1, code + "");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdReceived(Object adObject) {
                                try {
                                    if(adObject instanceof TailorResultForm) {
                                        TailorResultForm resultForm=(TailorResultForm)adObject;
                                        resultForm.setAdObjectStub(octopusInsertStub);
                                        config.setLoaded(true);
                                        config.setObject(resultForm);
                                        int price = (int) resultForm.getPrice();
                                        // A price of 1.7 truncates to 1 and still passes, so
                                        // price, current price and bidding are all set to the bid.
                                        if (price > 0) {
                                            config.setPrice(price);
                                            config.setCurrentPirce(price);
                                            config.setBidding(true);
                                        }
                                        displayListener.onAdReceived();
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
                        });
                    }

                }
            }
            else {
                // The built-in path used when no platform id branch above matched. It uses
                // managers configured from app key, app id, ad space id and uid instead of tailor
                // stubs.
                if (config.getAt() != 6) {
                    // The manager is assigned to the field in this statement, before loadAd is
                    // called, so callbacks that read BiddingAdapter.this.insertManager see it set.
                    this.insertManager = new MyInsertManager(context, config.getAppKey(), config.getAppId(), config.getAdSpaceId(), config.getUid(), new MyInsertListener() {
                        @Override
                        public void onAdClick(String msg) {
                            BiddingAdapter.this.handleAdClick(BiddingAdapter.this.insertManager, config, displayListener);
                        }

                        @Override
                        public void onAdDismiss(String msg) {
                            displayListener.onAdDismiss();
                        }

                        @Override
                        public void onAdDisplay(String msg) {
                            try {
                                config.setCurrentPirce(config.getPrice());
                                displayListener.onAdDisplay();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(-9999, msg);
                                resultCallback.onResult(config, config.getPrice(), 1, msg);
                            } catch (Exception e) {
                            }
                        }

                        // The manager, ad type, ad object, bid and optimize objects and listener
                        // are wrapped in one MyReceivedData, which becomes the loaded object.
                        // onRenderSuccess is then called directly, so this path reports as soon as
                        // the ad is received.
                        @Override
                        public void onAdReceived(int adType, Object adObject, BidObject bidObject, OptimizeObject optimizeObject, MyInsertListener insertListener, ViewGroup viewGroup) {
                            MyReceivedData receivedData = new MyReceivedData(BiddingAdapter.this.insertManager, adType, adObject, bidObject, optimizeObject, insertListener);
                            config.setObject(receivedData);
                            onRenderSuccess();
                        }

                        @Override
                        public void onRenderSuccess() {
                            try {
                                config.setLoaded(true);
                                // The manager's eCPM replaces price and current price only when it
                                // is positive and getCb() is 1. This path never sets the bidding
                                // flag.
                                if (BiddingAdapter.this.insertManager.getEcpm() > 0 && config.getCb() == 1) {
                                    config.setPrice(BiddingAdapter.this.insertManager.getEcpm());
                                    config.setCurrentPirce(BiddingAdapter.this.insertManager.getEcpm());
                                }
                                // Success here also resets the render drawing type, as the
                                // rendering paths do.
                                config.setRenderDrawingType("");
                                displayListener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            } catch (Exception e) {
                                try {
                                    config.setLoaded(false);
                                    resultCallback.onResult(config, config.getPrice(), 1, "20001");
                                } catch (Throwable throwable) {
                                }
                            }
                        }
                    });
                    // The request starts only after the listener and field are in place.
                    this.insertManager.loadAd();
                } else {// 激励视频
                    // The shared entrance is initialised with the application context before the
                    // video manager exists. If getApplicationContext() is not an Application, the
                    // cast throws and the outer catch reports the 8305 failure.
                    MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                    // The reward name, user id, type and amount from the config are passed into
                    // the manager with the ad space settings.
                    this.videoManager = new MyVideoManger(context, config.getAppKey(), config.getAppId(), config.getAdSpaceId(), config.getUid(), config.getVideoRewardName(), config.getVideoUserId(), config.getVideoType(), config.getVideoRewardAmount(), new MyVideoListener() {
                        @Override
                        public void onAdClose() {
                            displayListener.onAdDismiss();
                        }

                        // Both onAdClick and onAdVideoBarClick pass the same manager to
                        // handleAdClick. Together they produce one click report but two
                        // display-listener click calls.
                        @Override
                        public void onAdClick() {
                            BiddingAdapter.this.handleAdClick(BiddingAdapter.this.videoManager, config, displayListener);
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            try {
                                config.setLoaded(false);
                                config.onFailMessage(-9999, msg);
                                resultCallback.onResult(config, config.getPrice(), 1, msg);
                            } catch (Exception e) {
                            }
                        }

                        // Showing the video notifies the listener, syncs the current price, then
                        // reports event type 2 with status "0" through AdReporter.
                        @Override
                        public void onAdShow() {
                            try {
                                displayListener.onAdDisplay();
                                config.setCurrentPirce(config.getPrice());
                                AdReporter.report(BiddingAdapter.this.context, config, 2, "0");
                            } catch (Exception e) {
                            }
                        }

                        // Same dedup key as onAdClick above.
                        @Override
                        public void onAdVideoBarClick() {
                            BiddingAdapter.this.handleAdClick(BiddingAdapter.this.videoManager, config, displayListener);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        }

                        // The load counts as successful only once the video is cached. The manager
                        // itself becomes the loaded object, and its eCPM can replace the price
                        // when it is positive and getCb() is 1.
                        @Override
                        public void onRewardVideoCached() {
                            try {
                                config.setLoaded(true);
                                config.setObject(BiddingAdapter.this.videoManager);
                                if (BiddingAdapter.this.videoManager.getEcpm() > 0 && config.getCb() == 1) {
                                    config.setPrice(BiddingAdapter.this.videoManager.getEcpm());
                                    config.setCurrentPirce(BiddingAdapter.this.videoManager.getEcpm());
                                }
                                displayListener.onAdReceived();
                                resultCallback.onResult(config, config.getPrice(), 1, "0");
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                        }
                    });
                    // Like the insert manager, loading starts only after the field is assigned,
                    // because cached and click callbacks read it.
                    this.videoManager.loadAd();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while choosing or starting a stub ends here. The config fails
            // with the code parsed from "8305" plus the exception message, and the same code, as a
            // string, is the status.
            config.setLoaded(false);
            config.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + e.getMessage());
            resultCallback.onResult(config, config.getPrice(), 1, TailorUtils.convertStringToInt("8305") + "");
        }
    }

    /**
     * Package-private so that RenderingInsertListener can report clicks through it with the
     * rendering stub as key.
     */
    void handleAdClick(Object adObject, ConfigResponseModel.Config config, AdDisplayListener displayListener) {
        // With any null argument, the method returns without reporting or notifying the display
        // listener.
        if (adObject == null || config == null || displayListener == null) {
            return;
        }
        try {
            // Only the first click for an object reaches tcAdvertisementClick and AdReporter.
            // Later clicks on the same or an equal object skip straight to the listener call.
            if (!this.clickedObjects.contains(adObject)) {
                // The config's tc value decides, through the callback, which status the click
                // report carries.
                MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                    @Override
                    public void onClickBuckle(boolean isBuckle) {
                        // The report is click event type 3, with status "0" when onClickBuckle
                        // passes false and "300" when it passes true.
                        if (!isBuckle) {
                            AdReporter.report(BiddingAdapter.this.context, config, 3, "0");
                        } else {
                            AdReporter.report(BiddingAdapter.this.context, config, 3, "300");
                        }
                    }
                });
                // The object is recorded only after tcAdvertisementClick returns. If that call
                // throws, the object stays unrecorded and a later click tries the report again.
                this.clickedObjects.add(adObject);
            }
        } catch (Exception ignored) {
        }
        // Runs for every click that passed the null check, including repeats and clicks whose
        // report threw.
        displayListener.onAdClick();
    }
}
