/*
 * Requests one splash ad from a configured ad source and reports the result to a bidding caller
 * through callbacks. All the work starts in the constructor. It saves the configured price as the
 * standby price and builds a request form. It then either hands the request to loadAd when getAt()
 * is 2, or picks a stub from a factory chosen by the platform id and sends the request with an
 * anonymous listener. Each listener writes the load state, any accepted returned price and the
 * received object into the shared config, then calls onResult with "0" for success or an error
 * code string. Clicks in the platform branches go through reportClick, which keeps this instance's
 * set of ad objects whose click was already reported.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.BaiduAdapterFactory;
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
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.interfaces.AdDisplayListener;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.AdStateListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing needs to be called after construction: the constructor starts the request itself. The
 * other members are the click helper, loadAd for the getAt() == 2 path, and the splashManager
 * field that one branch uses.
 */
public class SplashBiddingAdapter {

    /**
     * Set at the start of the constructor and read later by the click report callback, which can
     * run long after the constructor has returned.
     */
    private Context context;
    /**
     * Ad objects whose click has already been reported. Lookups use contains, so the equality of
     * the stub or manager object decides whether a later click counts as new. The list only grows,
     * with one entry for each distinct clicked object.
     */
    private final List clickedAds = new ArrayList<>();

    // Reports only the first click per ad object, but forwards every click to the listener.
    private void reportClick(Object object, ConfigResponseModel.Config adConfig, AdStateListener adStateListener) {
        // The guard covers all three arguments. If any of them is null, the click is neither
        // reported nor passed to the listener.
        if (null != object && null != adConfig && null != adStateListener) {
            try {
                // Only the first click on an object starts a report. Later clicks on the same
                // object skip straight to the forward below.
                if (!clickedAds.contains(object)) {
                    // The report outcome comes back through onClickBuckle. Both outcomes send an
                    // AdReporter event with code 3 and differ only in the last value: "0" when
                    // isReport is false, "300" when it is true.
                    MyLibraryUril.tcAdvertisementClick(adConfig.getTc(), new MyLoadLibraryListener() {
                        @Override
                        public void onClickBuckle(boolean isReport) {
                            if (!isReport) {
                                AdReporter.report(context, adConfig, 3, "0");
                            } else {
                                AdReporter.report(context, adConfig, 3, "300");
                            }
                        }
                    });
                    // The object is added only after tcAdvertisementClick returns. If that call
                    // throws, the object stays out of the list and the next click tries the report
                    // again.
                    clickedAds.add(object);
                }
            } catch (Exception ignore) {
            }
            // Placed outside the inner try, so the listener hears every click even when the report
            // step threw.
            adStateListener.onAdClick();
        }
    }

    /**
     * Starts the request immediately. Results arrive later through
     * adRequestListener.onResult(config, price, 1, code): code "0" means an ad object is stored in
     * adConfig, and any other string is a failure code. The price passed is always
     * adConfig.getPrice() as it stands at that moment, so it is the configured price unless a
     * returned bid replaced it.
     */
    public SplashBiddingAdapter(final Context context, final ConfigResponseModel.Config adConfig, final AdResultCallback adRequestListener, final AdStateListener adStateListener) {
        try {
            this.context = context;
            // The configured price is copied before any branch can overwrite getPrice() with a
            // returned bid. If the config starts at 100 and a bid of 150 arrives, price becomes
            // 150 while the standby price stays 100.
            adConfig.setStandbyPirce(adConfig.getPrice());
            // One form is built here and used by whichever branch runs below. Some branches change
            // it before sending: draw type, ad space number, draw flag, or the attached config.
            TailorRequestForm requestForm = DensityUtil.buildRequestForm(context, adConfig);
            // With getAt() equal to 2, the platform stubs are skipped and loadAd does the request.
            // The return after each outcome stops control from reaching the platform chain below.
            if (adConfig.getAt() == 2) {
                boolean huawei = "huawei".equals(adConfig.getPlatformId());
                boolean jingdong = "jingdong".equals(adConfig.getPlatformId()) || "jingdongzxr".equals(adConfig.getPlatformId());
                // These three platform ids are not served on this path. The request fails at once
                // with loaded false and code "20001", and no source is contacted.
                if (huawei || jingdong) {
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                    return;
                }
                loadAd(context, adConfig, adRequestListener, adStateListener);
                return;
            }
            // The ids are compared in order with exact string equality. An id that matches no
            // branch makes no request and triggers no onResult call.
            if ("gdt".equals(adConfig.getPlatformId())) {
                // A null stub means the factory could not supply the module. Each branch handles
                // this the same way: it records -100199, reports "-100199" through onResult and
                // returns before any request is sent.
                final ITemplateSplashStub gdtStub = GDTAdapterFactory.createITemplateSplashAdapter();
                if (gdtStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                // Template splash request. This listener handles no-ad, receipt, display, click
                // and close.
                gdtStub.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    // Holds the received form for the life of this listener. It is written only in
                    // onAdReceived.
                    private TailorResultForm renderingResultForm;

                    @Override
                    public void onNoAd(Object code, Object msg) {
                        // Fallback code for when reading the SDK code throws. If code is null,
                        // code.toString throws before setLoaded(false) and onFailMessage run, so
                        // only onResult goes out, carrying "-10000". If only msg is null, loaded
                        // is cleared and onResult carries the SDK code, but onFailMessage is
                        // skipped.
                        String error = "-10000";
                        try {
                            error = code.toString();
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(TailorUtils.convertStringToInt(code.toString()), msg.toString());
                        } catch (Exception e) {
                        }
                        adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, error);
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            // An object that is not a TailorResultForm is dropped silently: that
                            // callback sends no onResult at all.
                            if (object instanceof TailorResultForm) {
                                renderingResultForm = (TailorResultForm) object;
                                // From here on the stored form carries the stub that loaded it, so
                                // anything holding adConfig.getObject() can reach that stub.
                                renderingResultForm.setAdObjectStub(gdtStub);
                                // The double price is cut toward zero, so 12.9 becomes 12 and 0.8
                                // becomes 0. Only a whole price of 1 or more replaces the
                                // configured price, and only when getCb() is 1.
                                int price = (int) renderingResultForm.getPrice();
                                adConfig.setLoaded(true);
                                adConfig.setObject(renderingResultForm);
                                // When both checks pass, price and current price take the bid and
                                // bidding is turned on. Otherwise onResult still reports the
                                // configured price read from adConfig.
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                // The state listener hears of the load before the bidding
                                // callback. onResult reads the price after the optional bid update
                                // above.
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception rx) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignore) {
                            }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            // The display event can carry a price different from the one at load.
                            // A whole positive price, with getCb() equal to 1, replaces price and
                            // current price again, but the bidding flag is left as it was. Display
                            // is forwarded only when the object is a TailorResultForm.
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // The stub, not the form, is the key for duplicate checks. All clicks on
                        // ads from this request therefore count as one reported click.
                        reportClick(gdtStub, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }
                });
            } else if ("zxr".equals(adConfig.getPlatformId())) {
                // Render-type request. The config's draw type is copied onto the form before
                // sending.
                final IGDTRenderingStub gdtStub = GDTAdapterFactory.createIRenderingSplashAdapter();
                if (gdtStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                requestForm.setAdDrawType(adConfig.getDrawType());
                gdtStub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(gdtStub);
                                int price = (int) resultForm.getPrice();
                                adConfig.setLoaded(true);
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adConfig.setObject(resultForm);
                                adStateListener.onAdReceived();
                                // Tags this result as rendered with "mb_zxr". The template-request
                                // branches leave the render drawing type unset.
                                adConfig.setRenderDrawingType("mb_zxr");
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(gdtStub, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        // Error path: the int code is reported as is, and the message is built by
                        // TailorUtils.getError from the code and the raw message.
                        adConfig.setLoaded(false);
                        adConfig.onFailMessage(code, TailorUtils.getError(code, msg));
                        adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + code);
                    }

                    @Override
                    public void onNoAd(Object code, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            // A null msg becomes an empty message. A null code makes code.toString
                            // throw inside the try, so this callback then sends no onResult.
                            adConfig.onFailMessage(TailorUtils.convertStringToInt(code.toString()), msg != null ? msg.toString() : "");
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + code);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onRenderSuccess(Object view) {
                        // The rendered view goes straight to the state listener. adConfig is not
                        // changed on render success.
                        adStateListener.onRenderSuccess(view);
                    }
                });
            } else if ("kuaishouzxr".equals(adConfig.getPlatformId())) {
                // Render-type request for this id. The form's ad space number is set from the draw
                // type before sending.
                final IKSRenderingStub stub = KSAdapterFactory.createIRenderingSplashAdapter();
                if (stub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                // Maps draw type to ad space number: 5 or 6 give 2, 9 or 2 give 3, and anything
                // else, such as 1 or 7, gives 1.
                if (adConfig.getDrawType() == 5 || adConfig.getDrawType() == 6) {
                    requestForm.setAdSpaceNumber(2);
                } else if (adConfig.getDrawType() == 9 || adConfig.getDrawType() == 2) {
                    requestForm.setAdSpaceNumber(3);
                } else {
                    requestForm.setAdSpaceNumber(1);
                }
                stub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            // err holds the outcome so that one onResult call at the end covers
                            // success, a form without usable data, and a non-form object.
                            String err;
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(stub);
                                Object adObject = resultForm.getAdObject();
                                TailorUnifiedAdData adData = null;
                                // Success needs the form's ad object to be a TailorUnifiedAdData.
                                // A form holding anything else, or a callback object that is not a
                                // form, reports "20001" with loaded false. Unlike several other
                                // branches, a non-form object here still produces an onResult.
                                if (adObject instanceof TailorUnifiedAdData) {
                                    adData = (TailorUnifiedAdData) adObject;
                                }
                                if (adData != null) {
                                    adConfig.setLoaded(true);
                                    int price = (int) resultForm.getPrice();
                                    if (price > 0 && adConfig.getCb() == 1) {
                                        adConfig.setPrice(price);
                                        adConfig.setCurrentPirce(price);
                                        adConfig.setBidding(true);
                                    }
                                    adConfig.setObject(resultForm);
                                    adStateListener.onAdReceived();
                                    adConfig.setRenderDrawingType("mb_zxr");
                                    err = "0";
                                } else {
                                    adConfig.setLoaded(false);
                                    err = "20001";
                                }
                            } else {
                                adConfig.setLoaded(false);
                                err = "20001";
                            }
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, err);
                        } catch (Exception ex) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            // The whole error path is inside a try, so an exception in getError or
                            // in the result callback is swallowed and no result is sent.
                            adConfig.onFailMessage(code, TailorUtils.getError(code, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + code);
                        } catch (Exception ignore) {
                        }
                    }
                });
            } else if ("kuaishou".equals(adConfig.getPlatformId())) {
                // Template request for this id. Its display callback takes no argument, so display
                // never updates the price in this branch.
                final ITemplateSplashStub kSplusStub = KSAdapterFactory.createITemplateSplashAdapter();
                if (kSplusStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                kSplusStub.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(kSplusStub);
                                int price = (int) resultForm.getPrice();
                                adConfig.setLoaded(true);
                                adConfig.setObject(resultForm);
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // Clicks use the same duplicate check, keyed on this branch's stub.
                        reportClick(kSplusStub, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay() {
                        // Only forwards the display event. The price stays whatever the load set.
                        adStateListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ignore) {
                        }
                    }
                });
            } else if ("toutiaozxr".equals(adConfig.getPlatformId())) {
                // Render-type request for this id. The draw flag and the whole config are attached
                // to the form before sending.
                final ICSJRenderingStub stub = CSJAdapterFactory.createIRenderingSplashAdapter();
                if (stub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                // The draw flag comes from isCsjdraw. setConfig then gives the request access to
                // the full config object.
                requestForm.setAdDraw(adConfig.isCsjdraw());
                requestForm.setConfig(adConfig);
                stub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(stub);
                                int price = (int) resultForm.getPrice();
                                // Here the bid is applied before the level step below. If that
                                // step throws, price and bidding may already hold the bid while
                                // the catch reports "20001".
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setBidding(true);
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                Object gromoreLeve = resultForm.getAdGromoreLeve();
                                // The form's level value goes to ScreenUtil.applyGromoreLevel with
                                // the context before the ad is marked loaded. An exception there
                                // lands in the catch and reports "20001" even though a form
                                // arrived.
                                ScreenUtil.applyGromoreLevel(context, gromoreLeve);
                                adConfig.setLoaded(true);
                                adConfig.setObject(resultForm);
                                adStateListener.onAdReceived();
                                Logger.log("csj Loding ad Constant onAdReceived");
                                adConfig.setRenderDrawingType("mb_zxr");
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            // The message is built by string concatenation, not
                            // TailorUtils.getError, so a null msg is recorded as the text "null".
                            adConfig.onFailMessage(i, "" + msg);
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ex) {
                        }
                    }
                });
            } else if ("toutiao".equals(adConfig.getPlatformId())) {
                // Template request for this id. The config is attached to the form, but the draw
                // flag is not set.
                final ITemplateSplashStub csjStub = CSJAdapterFactory.createITemplateSplashAdapter();
                if (csjStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                requestForm.setConfig(adConfig);
                csjStub.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(csjStub);
                                int price = (int) resultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setBidding(true);
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                Object gromoreLeve = resultForm.getAdGromoreLeve();
                                // The same level step as the render branch runs before loaded is
                                // set. A failure there ends in the "20001" catch.
                                ScreenUtil.applyGromoreLevel(context, gromoreLeve);
                                adConfig.setLoaded(true);
                                adConfig.setObject(resultForm);
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(csjStub, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, "" + msg);
                            // The error code goes to onResult as a decimal string, so -3 is
                            // reported as "-3".
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                int price = (int) resultForm.getPrice();
                                // The display price updates price and current price under the same
                                // getCb() rule used at load.
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception ignore) {
                        }
                    }
                });
            } else if ("my".equals(adConfig.getPlatformId())) {
                // Sets up the entrance singleton with the Application. If the application context
                // is not an Application, the cast throws and the outer catch reports the request
                // failure.
                MobAdEntrance.getInstance().init(((Application) context.getApplicationContext()));
                // The manager goes into a field, not a local, so the listener below can reach it.
                // The listener reads the field only when a callback runs, which is why loadAdOnly
                // comes after this assignment has finished.
                splashManager = new MySplashManager(context, adConfig.getAppKey(), adConfig.getAppId(), adConfig.getAdSpaceId(), adConfig.getUid(), adConfig.viewGroup, new MySplashListener() {
                    @Override
                    public void onAdReceived(int type, Object csjSplashObject, BidObject bidObject, OptimizeObject optimizeObject, MySplashListener mySplashListener, ViewGroup mSplashContainer) {
                        adConfig.setLoaded(true);
                        try {
                            // The bid comes from splashManager.getEcpm() rather than from a form.
                            // getEcpm() is called again for each use in this block.
                            if (splashManager.getEcpm() > 0 && adConfig.getCb() == 1) {
                                adConfig.setPrice(splashManager.getEcpm());
                                adConfig.setCurrentPirce(splashManager.getEcpm());
                                adConfig.setBidding(true);
                            }
                            TailorLogUtils.rd("Splash mob adx received");
                            // Tagged "adx", unlike the "mb_zxr" tag of the render-type branches.
                            adConfig.setRenderDrawingType("adx");
                            // Everything the callback received, plus the manager, is wrapped into
                            // one SplashReceivedData and stored as the config's object.
                            adConfig.setObject(new SplashReceivedData(splashManager, type, csjSplashObject, bidObject, optimizeObject, mySplashListener));
                            adStateListener.onAdReceived();
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                        } catch (Exception ex) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    // The String overload is ignored. Only the typed overload above completes the
                    // request.
                    @Override
                    public void onAdReceived(String msg) {
                    }

                    @Override
                    public void onAdClose(String msg) {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        // Clicks here use the manager instance as the key for duplicate checks.
                        reportClick(splashManager, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        try {
                            adConfig.setLoaded(false);
                            // The numeric code recorded is -9999, but onResult carries the message
                            // text itself in the code position.
                            adConfig.onFailMessage(-9999, msg);
                            Logger.log("[csj onAdFailed Error code: -9999, Message: " + msg + "]");
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, msg);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdDisplay(String msg) {
                        try {
                            // At display, current price takes the price held at that moment, which
                            // is the bid if one was accepted at load.
                            adConfig.setCurrentPirce(adConfig.getPrice());
                        } catch (Exception ignore) {
                        }
                        adStateListener.onAdDisplay("");
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                    }
                });
                // Only starts the load. The constructor returns without waiting, and the listener
                // reports later.
                splashManager.loadAdOnly();
            } else if ("qumengzxr".equals(adConfig.getPlatformId())) {
                IQMRenderingStub iqmStub = null;
                // If TailorUtils.isPusClass passes for the first constant, that factory is used
                // even when the second constant would also pass. If neither passes, the stub stays
                // null and the branch fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    iqmStub = HailliangAdapterFactory.createIRenderingSplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    iqmStub = QumengAdapterFactory.createIRenderingSplashAdapter();
                }
                if (iqmStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                // iqmStub is reassigned above, so it is not effectively final. This final copy
                // lets the anonymous listener capture it.
                final IQMRenderingStub qmStub = iqmStub;
                // The listener overrides only onAdError and onAdReceived.
                qmStub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            String err;
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(qmStub);
                                int price = (int) resultForm.getPrice();
                                // Loaded is set before the bid check. A form always counts as
                                // loaded here, even when its price is 0.
                                adConfig.setLoaded(true);
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adConfig.setObject(resultForm);
                                adStateListener.onAdReceived();
                                adConfig.setRenderDrawingType("mb_zxr");
                                err = "0";
                            } else {
                                adConfig.setLoaded(false);
                                err = "20001";
                            }
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, err);
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            } else if ("qumeng".equals(adConfig.getPlatformId())) {
                ITemplateSplashStub splashStub = null;
                // Module choice follows the same order as the render branch above: the first
                // constant's factory is used, and the second only when the first check fails.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    splashStub = HailliangAdapterFactory.createITemplateSplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    splashStub = QumengAdapterFactory.createITemplateSplashAdapter();
                }
                if (splashStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                // A final copy of the reassigned local, for capture by the listener.
                final ITemplateSplashStub splashStubs = splashStub;
                splashStub.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdDisplay() {
                        // Display takes no argument in this branch, so the price set at load
                        // stands.
                        adStateListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            String err;
                            if (object instanceof TailorResultForm) {
                                TailorResultForm resultForm = (TailorResultForm) object;
                                resultForm.setAdObjectStub(splashStubs);
                                int price = (int) resultForm.getPrice();
                                adConfig.setLoaded(true);
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adConfig.setObject(resultForm);
                                adStateListener.onAdReceived();
                                // Success here sets no render drawing type, unlike the render-type
                                // branch for the related id.
                                err = "0";
                            } else {
                                adConfig.setLoaded(false);
                                err = "20001";
                            }
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, err);
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }
                });
            } else if ("jingdongzxr".equals(adConfig.getPlatformId())) {
                // Render-type request for this id. The draw flag comes from isJdopenzxr.
                final IJDRenderingStub stub = JDAdapterFactory.createIRenderingSplashAdapter();
                if (stub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                requestForm.setAdDraw(adConfig.isJdopenzxr());
                stub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(code, TailorUtils.getError(code, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + code);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                // The stub is attached and the form stored before the bid check,
                                // so an exception in the price step still leaves the form set
                                // while the catch reports "20001".
                                eventResultForm.setAdObjectStub(stub);
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adConfig.setRenderDrawingType("mb_zxr");
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(stub, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                int price = (int) eventResultForm.getPrice();
                                // The display price is logged before the getCb() check, whether or
                                // not it is accepted.
                                Logger.log("JD Price: " + price);
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception ignore) {
                        }
                    }
                });
            } else if ("jingdong".equals(adConfig.getPlatformId())) {
                // Template request for this id, with the same receive, display and error handling
                // as the render branch but no render tag.
                final ITemplateSplashStub jdStub = JDAdapterFactory.createITemplateSplashAdapter();
                if (jdStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                jdStub.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(jdStub, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                // The price is read before the stub is attached. Reading it first
                                // does not change the outcome.
                                int price = (int) eventResultForm.getPrice();
                                eventResultForm.setAdObjectStub(jdStub);
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            } else if ("ubix".equals(adConfig.getPlatformId())) {
                ITemplateSplashStub splashStub = null;
                // Module choice for this id: the first constant is checked first and the second
                // only if the first fails. With neither passing, the branch fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    splashStub = UbixAdapterFactory.createISplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    splashStub = UbudgetAdapterFactory.createISplashAdapter();
                }
                if (splashStub == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateSplashStub splashStubs = splashStub;
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                // The price stays a double for the comparison and is cut to int
                                // only when stored. So 0.5 passes the check and is stored as 0,
                                // while the int-cast branches would turn 0.5 into 0 first and skip
                                // the update.
                                double price = eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice((int) price);
                                    adConfig.setCurrentPirce((int) price);
                                }
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                            // Unlike most display handlers, an exception here sends a "20001"
                            // failure through onResult. A request can therefore get a failure
                            // result after its success result.
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                double price = eventResultForm.getPrice();
                                // The same double comparison applies at load: a bid of 0.5 turns
                                // bidding on with a stored price of 0.
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice((int) price);
                                    adConfig.setCurrentPirce((int) price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }
                });
            } else if ("huawei".equals(adConfig.getPlatformId())) {
                // This id uses a single factory, with no alternative module.
                ITemplateSplashStub splashStub = HuaweiAdapterFactory.createISplashAdapter();
                if (splashStub == null) {
                    adConfig.setLoaded(false);
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateSplashStub splashStubs = splashStub;
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdDisplay() {
                        adStateListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                int price = (int) eventResultForm.getPrice();
                                // Price and bidding are set before loaded and the object. All of
                                // these are written before either callback runs.
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            // Only the numeric code is recorded. The message passed to
                            // onFailMessage is an empty string.
                            adConfig.onFailMessage(i, "");
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ("zhangyu".equals(adConfig.getPlatformId())) {
                // Template request for this id. The price rule at load differs from most branches,
                // see below.
                final ITemplateSplashStub splashStubs = OctopusAdapterFactory.createISplashAdapter();
                if (splashStubs == null) {
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adConfig.setLoaded(false);
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(code, TailorUtils.getError(code, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + code);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        try {
                            // Display copies the current price from price, which holds the
                            // accepted bid or the configured value.
                            adConfig.setCurrentPirce(adConfig.getPrice());
                            adStateListener.onAdDisplay("");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                int price = (int) eventResultForm.getPrice();
                                // No getCb() check here: any whole positive price replaces the
                                // configured one and turns bidding on.
                                if (price > 0) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            } else if ("wf".equals(adConfig.getPlatformId())) {
                // Template request for this id. Its click callback receives a view.
                final ITemplateSplashStub splashStubs = WiFiAdapterFactory.createISplashAdapter();
                if (splashStubs == null) {
                    adConfig.setLoaded(false);
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int i, Object obj) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, obj));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClick(View view) {
                        // The view from the click callback is ignored. The stub is the key for
                        // duplicate checks.
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                                // Current price is then set from price in every case. After
                                // display it equals price whether or not the update above ran.
                                adConfig.setCurrentPirce(adConfig.getPrice());
                                adStateListener.onAdDisplay("");
                            }
                        } catch (Exception ignore) {
                            // As in the branch before, an exception during display reports a
                            // "20001" failure after the earlier success.
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            } else if ("ms".equals(adConfig.getPlatformId())) {
                ITemplateSplashStub splashStub = null;
                // Module choice: the first constant's factory is preferred, and the second is used
                // only if the first check fails.
                if (TailorUtils.isPusClass(AdConstant.INIT_MS_HAORUI_SDK)) {
                    splashStub = BeautyAdapterFactory.createISplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_MS_SDK)) {
                    splashStub = MsAdapterFactory.createISplashAdapter();
                }
                if (splashStub == null) {
                    adConfig.setLoaded(false);
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateSplashStub splashStubs = splashStub;
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdError(int code, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(code, TailorUtils.getError(code, msg));
                            // This branch always reports "8303" to onResult, whatever code the SDK
                            // gave. The SDK's code reaches only onFailMessage.
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + 8303);
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                int price = (int) eventResultForm.getPrice();
                                // Like one earlier branch, a whole positive price is accepted here
                                // without a getCb() check.
                                if (price > 0) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        try {
                            // Display aligns current price with price, as the earlier branch
                            // without a getCb() check does.
                            adConfig.setCurrentPirce(adConfig.getPrice());
                            adStateListener.onAdDisplay("");
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdLoaded(Object object) {
                        // onAdLoaded defers to the base listener and does nothing else here.
                        super.onAdLoaded(object);
                    }
                });
            } else if ("beizi".equals(adConfig.getPlatformId())) {
                ITemplateSplashStub splashStub = null;
                // The first factory needs both class checks to pass. With only the second constant
                // passing, the fusion factory is used. With only the first passing, neither
                // condition holds and the branch fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    splashStub = BeiziAdapterFactory.createISplashAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    splashStub = BeiziFusionAdapterFactory.createISplashAdapter();
                }
                if (splashStub == null) {
                    adConfig.setLoaded(false);
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateSplashStub splashStubs = splashStub;
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public void onAdDisplay(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                }
                            }
                            // Display is forwarded even when the object is not a TailorResultForm.
                            // Only the price update depends on the type.
                            adStateListener.onAdDisplay("");
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception ignore) {
                        }
                    }
                });
            } else if ("baidu".equals(adConfig.getPlatformId())) {
                // Single-factory template request, with the usual receive, display, click, close
                // and error handling.
                ITemplateSplashStub splashStub = BaiduAdapterFactory.createISplashAdapter();
                if (splashStub == null) {
                    adConfig.setLoaded(false);
                    adConfig.onFailMessage(-100199, "not Module Loading ad failed");
                    adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "-100199");
                    return;
                }
                final ITemplateSplashStub splashStubs = splashStub;
                splashStubs.requestSplash(context, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdClose() {
                        adStateListener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        reportClick(splashStubs, adConfig, adStateListener);
                    }

                    @Override
                    public void onAdDisplay() {
                        // Display takes no argument here, so the price set at load stands.
                        adStateListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdError(int i, Object msg) {
                        try {
                            adConfig.setLoaded(false);
                            adConfig.onFailMessage(i, TailorUtils.getError(i, msg));
                            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdReceived(Object object) {
                        try {
                            if (object instanceof TailorResultForm) {
                                TailorResultForm eventResultForm = (TailorResultForm) object;
                                eventResultForm.setAdObjectStub(splashStubs);
                                // Price and bidding are updated before loaded is set, as in the
                                // other single-factory branch.
                                int price = (int) eventResultForm.getPrice();
                                if (price > 0 && adConfig.getCb() == 1) {
                                    adConfig.setPrice(price);
                                    adConfig.setCurrentPirce(price);
                                    adConfig.setBidding(true);
                                }
                                adConfig.setLoaded(true);
                                adConfig.setObject(eventResultForm);
                                adStateListener.onAdReceived();
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "0");
                            }
                        } catch (Exception ignore) {
                            try {
                                adConfig.setLoaded(false);
                                adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "20001");
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while picking a module or starting a
            // request. Callbacks that run after the constructor returns are outside this try. The
            // code from TailorUtils.convertStringToInt("8305") goes to onFailMessage and, as a
            // string, to onResult.
            adConfig.setLoaded(false);
            adConfig.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + e.getMessage());
            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + TailorUtils.convertStringToInt("8305"));
        }
    }

    /**
     * Assigned only in the "my" branch, before its load starts. For every other id it stays null.
     */
    private MySplashManager splashManager;

    /**
     * Used when getAt() is 2. BiddingAdapter makes the request and reports results through the
     * same adRequestListener, while this method maps its display listener onto the state listener.
     * A null config returns with no callback at all.
     */
    private void loadAd(final Context context, final ConfigResponseModel.Config adConfig, final AdResultCallback adRequestListener, final AdStateListener adStateListener) {
        if (null == adConfig) return;
        // The conversion status is turned on before the handoff. It stays on even if
        // BiddingAdapter then throws.
        adConfig.setAdConversionStatus(true);
        try {
            // This path handles clicks differently: they go straight to the state listener, so
            // reportClick and its click report are not used.
            new BiddingAdapter(context, adConfig, null, adRequestListener, new AdDisplayListener() {
                @Override
                public void onAdDisplay() {
                    // Current price takes the price held at display time, as in the platform
                    // branches that align the two at display.
                    adConfig.setCurrentPirce(adConfig.getPrice());
                    adStateListener.onAdDisplay("");
                }

                @Override
                public void onAdClick() {
                    adStateListener.onAdClick();
                }

                @Override
                public void onAdDismiss() {
                    // A dismiss from this path is reported as a close.
                    adStateListener.onAdClose();
                }

                @Override
                public void onAdReceived() {
                    // Only the state listener is told of receipt here. The bidding result comes
                    // from BiddingAdapter itself through adRequestListener.
                    adStateListener.onAdReceived();
                }
            });
        } catch (Exception ex) {
            // Failure handling matches the constructor's catch: loaded false, code from
            // convertStringToInt("8305"), and that code sent as a string through onResult.
            adConfig.setLoaded(false);
            adConfig.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + ex.getMessage());
            adRequestListener.onResult(adConfig, adConfig.getPrice(), 1, "" + TailorUtils.convertStringToInt("8305"));
        }
    }
}
