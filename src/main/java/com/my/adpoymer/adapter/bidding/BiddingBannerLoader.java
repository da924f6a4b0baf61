/*
 * Loads one banner ad for a bidding round. The constructor picks an adapter from the config's
 * platform id, starts the request, and turns the adapter's asynchronous callbacks into updates on
 * the Config and calls to KeepListener, AdResultCallback and AdDisplayCallback. The Config object
 * is the shared state every listener writes to. On success it becomes loaded, stores the result
 * object and, when a positive price arrives while getCb() is 1, takes that price. On failure it is
 * marked not loaded and given a failure message. Clicks from several branches go through
 * reportAdClick, which reports each ad object's first click and then forwards the click to
 * KeepListener.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.BeiziFusionAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HuaweiAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * All work starts in the constructor, and there is no other public entry point. The instance keeps
 * only what its listeners need after the constructor returns: the context for click and level
 * reporting, the banner manager used by one branch, and the record of clicked ads.
 */
public class BiddingBannerLoader {
    /**
     * Held so listener code that runs later can pass a context to AdReporter and
     * ScreenUtil.applyGromoreLevel; the constructor's own parameter is not visible to
     * reportAdClick.
     */
    private final Context context;
    /**
     * Assigned only in the MyBannerManager branch, and read back through the outer instance by
     * that branch's listener. It must therefore be set before loadAd is called, or a callback
     * would dereference null.
     */
    private MyBannerManager bannerManager;
    /**
     * Raw list of ad objects whose click has already been reported. Lookups use contains, so
     * identity follows equals and cost grows linearly with the number of clicked ads.
     */
    private final List clickedAds = new ArrayList();

    /**
     * Reports a click for the given ad object at most once per loader, then notifies keepListener.
     * For example, two clicks on the same adapter object send one tcAdvertisementClick request,
     * and both clicks still reach keepListener.onAdClick.
     */
    private void reportAdClick(Object obj, ConfigResponseModel.Config config, final KeepListener keepListener) {
        // If any argument is null the click is dropped entirely, including the keepListener
        // notification, since there would be nothing to key on or to report with.
        if (obj == null || config == null || keepListener == null) {
            return;
        }
        try {
            // Only the first click on each ad object is reported
            if (!this.clickedAds.contains(obj)) {
                // The report result arrives asynchronously through onClickBuckle. The object is
                // marked as clicked as soon as this call returns, not when the callback fires.
                MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                    @Override // com.my.adpoymer.provider.MyLoadLibraryListener
                    public void onClickBuckle(boolean buckled) {
                        // Both outcomes send event type 3 for this config; only the final string
                        // differs, "0" when the callback gets false and "300" when it gets true.
                        if (!buckled) {
                            AdReporter.report(BiddingBannerLoader.this.context, config, 3, "0");
                        } else {
                            AdReporter.report(BiddingBannerLoader.this.context, config, 3, "300");
                        }
                    }
                });
                // Reached only if tcAdvertisementClick returned without throwing. If it threw, the
                // object stays unrecorded and the next click on it tries the report again.
                this.clickedAds.add(obj);
            }
        } catch (Exception e) {
        }
        // Outside the try, so the host listener still hears about the click when reporting threw
        // or when the click was a repeat.
        keepListener.onAdClick();
    }

    /**
     * Builds the request form, then runs an else-if chain on config.getPlatformId(); only the
     * first matching branch runs. If no branch matches, no request is made and no callback fires.
     * Each branch gets its adapter from a factory, and a null adapter ends the request with
     * failure -100199, loaded false and an empty status passed to onResult. Later results arrive
     * through the listener built for that branch.
     */
    public BiddingBannerLoader(Context context, ConfigResponseModel.Config config, KeepListener keepListener, AdResultCallback adResultCallback, final AdDisplayCallback adDisplayCallback) {
        this.context = context;
        try {
            // Saves the configured price as the standby price before any listener can overwrite
            // getPrice() with a bid price, so the value from before the request stays on the
            // config.
            config.setStandbyPirce(config.getPrice());
            // The form is built from the context and config. The container's measured width is
            // copied onto it separately on the next line, so adapters receive the host's actual
            // width.
            TailorRequestForm requestForm = com.my.adpoymer.util.DensityUtil.buildRequestForm(context, config);
            requestForm.setContainerMeasuredWidth(config.getContainerMeasuredWidth());
            if ("".equals(config.getPlatformId())) {
                // Kept final so the listener can attach it to results as the ad object stub and
                // use it as the click key in reportAdClick.
                final ITemplateBannerStub<TailorRequestForm, View> createITemplateBannerAdapter = GDTAdapterFactory.createITemplateBannerAdapter();
                if (createITemplateBannerAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // Listener for a template banner. Besides receive and error it also forwards
                // clicks, closes and displays to keepListener, and passes displays on to
                // adDisplayCallback.
                TailorAdRequestListener tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(i, TailorUtils.getError(i, obj));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        // The adapter instance, not the clicked view, is the key, so every click
                        // on banners from this adapter after the first skips the report.
                        BiddingBannerLoader.this.reportAdClick(createITemplateBannerAdapter, config, keepListener);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                // The cast to int drops any fraction. The result replaces the
                                // config price only when it is above zero and getCb() is 1; a
                                // price of 0 leaves the configured price in place.
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                if (adDisplayCallback != null) {
                                    // The ad object is cast to View. If it is not a View, the cast
                                    // throws, the catch swallows it, and keepListener.onAdDisplay
                                    // is skipped as well.
                                    View view = (View) tailorResultForm.getAdObject();
                                    adDisplayCallback.onDisplay(config, view, config.getPrice());
                                }
                                // Called after adDisplayCallback, so the display callback sees the
                                // possibly updated price first.
                                keepListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            // Success path: the config is fully updated (stub, loaded flag, stored
                            // result, bid price) before keepListener and onResult run, so both see
                            // the new state. Status "0" marks success.
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                // Attaching the adapter lets whoever later reads
                                // config.getObject() reach the adapter that produced this result.
                                tailorResultForm.setAdObjectStub(createITemplateBannerAdapter);
                                int price = (int) tailorResultForm.getPrice();
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    // The bidding flag is set only when a positive price is taken
                                    // over; otherwise the config keeps its configured price and
                                    // the flag is not touched.
                                    config.setBidding(true);
                                }
                                keepListener.onAdReceived();
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            // If any step above throws, including keepListener or onResult itself,
                            // the config is marked not loaded and onResult is called again with
                            // status 20001. A second failure here is swallowed.
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onNoAd(Object obj, Object obj2) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(TailorUtils.convertStringToInt(obj.toString()), String.valueOf(obj2));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + obj);
                        } catch (Exception e) {
                        }
                    }
                };
                // The request starts only after the listener is fully built; results come back
                // later through that listener.
                createITemplateBannerAdapter.requestBanner(context, requestForm, tailorAdRequestListener);
            } else if ("".equals(config.getPlatformId())) {
                // Rendering variant from GDTAdapterFactory. Its listener handles only receive and
                // no-ad, so clicks and displays are not forwarded from here.
                IGDTRenderingStub createIRenderingBannerAdapter2 = GDTAdapterFactory.createIRenderingBannerAdapter();
                if (createIRenderingBannerAdapter2 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                createIRenderingBannerAdapter2.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            // Unlike the template listener, a result that is not a
                            // TailorResultForm is treated as a failure: it falls through to the
                            // 20001 report below.
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(createIRenderingBannerAdapter2);
                                int price = (int) tailorResultForm.getPrice();
                                config.setLoaded(true);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setObject(tailorResultForm);
                                keepListener.onAdReceived();
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                                // Return keeps a successful receive from falling into the failure
                                // lines that follow.
                                return;
                            }
                            config.setLoaded(false);
                            adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onNoAd(Object obj, Object obj2) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(TailorUtils.convertStringToInt(obj.toString()), String.valueOf(obj2));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + obj);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ("kuaishouzxr".equals(config.getPlatformId())) {
                // KSAdapterFactory rendering branch. Its listener covers error and receive only; a
                // receive whose object is not a TailorResultForm produces no callback at all.
                IKSRenderingStub createIRenderingBannerAdapter3 = KSAdapterFactory.createIRenderingBannerAdapter();
                if (createIRenderingBannerAdapter3 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                createIRenderingBannerAdapter3.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(i, TailorUtils.getError(i, obj));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(createIRenderingBannerAdapter3);
                                // Loaded is set before the price is read; if the getPrice call
                                // throws, the catch resets it to false and reports 20001.
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setObject(tailorResultForm);
                                keepListener.onAdReceived();
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            } else if ("toutiao".equals(config.getPlatformId())) {
                // CSJAdapterFactory template branch. Its listener forwards clicks, closes and
                // displays, and also passes the result's level value to ScreenUtil on receive.
                ITemplateBannerStub<TailorRequestForm, View> createITemplateBannerAdapter2 = CSJAdapterFactory.createITemplateBannerAdapter();
                if (createITemplateBannerAdapter2 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // Final alias of the adapter so the anonymous listener can capture it for the stub
                // and the click key.
                final ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub = createITemplateBannerAdapter2;
                TailorAdRequestListener tailorAdRequestListener2 = new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(iTemplateBannerStub, config, keepListener);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                // Only the price is taken from the display result.
                                // adDisplayCallback gets a null view here, unlike the
                                // GDTAdapterFactory template branch, which passes the ad object.
                                int price = (int) ((TailorResultForm) obj).getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                if (adDisplayCallback != null) {
                                    adDisplayCallback.onDisplay(config, null, config.getPrice());
                                }
                                keepListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(iTemplateBannerStub);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                // The level value is handed to ScreenUtil with the loader's
                                // context before the config is marked loaded. If that call throws,
                                // the catch reports 20001 instead of success.
                                Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                ScreenUtil.applyGromoreLevel(BiddingBannerLoader.this.context, adGromoreLeve);
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                keepListener.onAdReceived();
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(i, TailorUtils.getError(i, obj));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }
                };
                createITemplateBannerAdapter2.requestBanner(context, requestForm, tailorAdRequestListener2);
            } else if ("".equals(config.getPlatformId())) {
                // CSJAdapterFactory rendering branch. Its receive handling matches the template
                // branch, including the level call, but clicks and displays are not forwarded.
                ICSJRenderingStub createIRenderingBannerAdapter4 = CSJAdapterFactory.createIRenderingBannerAdapter();
                if (createIRenderingBannerAdapter4 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ICSJRenderingStub iCSJRenderingStub = createIRenderingBannerAdapter4;
                createIRenderingBannerAdapter4.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(i, TailorUtils.getError(i, obj));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(iCSJRenderingStub);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                ScreenUtil.applyGromoreLevel(BiddingBannerLoader.this.context, adGromoreLeve);
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                keepListener.onAdReceived();
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            } else if ("".equals(config.getPlatformId())) {
                // The MobAdEntrance singleton is initialised with the application context before
                // the manager is created. The cast requires getApplicationContext() to return an
                // Application.
                MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                // The manager is built from the config's app key, app id, ad space id and uid.
                // Storing it in the field lets its listener reach it through
                // BiddingBannerLoader.this.
                this.bannerManager = new MyBannerManager(context, config.getAppKey(), config.getAppId(), config.getAdSpaceId(), config.getUid(), 0, new MyBannerListener() {
                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdClick(String str) {
                        BiddingBannerLoader biddingBannerLoader = BiddingBannerLoader.this;
                        // The manager itself is the click key, so only the first click on this
                        // loader's banner is reported.
                        biddingBannerLoader.reportAdClick(biddingBannerLoader.bannerManager, config, keepListener);
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdClose(String str) {
                        keepListener.onAdClose();
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdDisplay(String str) {
                        try {
                            // The current price is set to the config price at display time with no
                            // bid check; any eCPM taken over in onAdReady is already in
                            // getPrice().
                            config.setCurrentPirce(config.getPrice());
                            if (adDisplayCallback != null) {
                                // The view comes from the manager, not from a callback argument.
                                adDisplayCallback.onDisplay(config, BiddingBannerLoader.this.bannerManager.getBannerview(), config.getPrice());
                            }
                            keepListener.onAdDisplay("");
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdFailed(String str) {
                        try {
                            config.setLoaded(false);
                            // Failures carry the fixed code -9999 with the callback text as
                            // message, and that same text is the status string.
                            config.onFailMessage(-9999, str);
                            adResultCallback.onResult(config, config.getPrice(), 1, str);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdReady(String str) {
                        try {
                            config.setLoaded(true);
                            // The stored object is the manager itself, not a TailorResultForm as
                            // in the adapter branches.
                            config.setObject(BiddingBannerLoader.this.bannerManager);
                            // A positive eCPM replaces the price when getCb() is 1; unlike the
                            // adapter branches, the current price and bidding flag are left
                            // untouched here.
                            if (BiddingBannerLoader.this.bannerManager.getEcpm() > 0 && config.getCb() == 1) {
                                config.setPrice(BiddingBannerLoader.this.bannerManager.getEcpm());
                            }
                            keepListener.onAdReceived();
                            adResultCallback.onResult(config, config.getPrice(), 1, "0");
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
                // Called only after the field assignment above, so any callback it triggers can
                // read bannerManager.
                this.bannerManager.loadAd();
            } else if ("qumeng".equals(config.getPlatformId()) || "qumengzxr".equals(config.getPlatformId())) {
                IQMRenderingStub iQMRenderingStub = null;
                // Adapter preference order: the Hailliang factory when its class is present,
                // otherwise the Qumeng factory; with neither present the adapter stays null and
                // the request fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    iQMRenderingStub = HailliangAdapterFactory.createIQMRenderingBannerAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    iQMRenderingStub = QumengAdapterFactory.createIQMRenderingBannerAdapter();
                }
                if (iQMRenderingStub == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final IQMRenderingStub iQMRenderingStub2 = iQMRenderingStub;
                iQMRenderingStub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(i, TailorUtils.getError(i, obj));
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(iQMRenderingStub2);
                                int price = (int) tailorResultForm.getPrice();
                                config.setLoaded(true);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setObject(tailorResultForm);
                                keepListener.onAdReceived();
                                // The render drawing type is set after keepListener is notified
                                // but before onResult, so the result receiver sees it.
                                config.setRenderDrawingType("");
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                                return;
                            }
                            config.setLoaded(false);
                            adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            } else if ("".equals(config.getPlatformId())) {
                // HuaweiAdapterFactory branch. Its listener forwards clicks, closes and displays,
                // and reports errors to both keepListener and onResult.
                ITemplateBannerStub<TailorRequestForm, View> createIBannerAdapter = HuaweiAdapterFactory.createIBannerAdapter();
                if (createIBannerAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub2 = createIBannerAdapter;
                createIBannerAdapter.requestBanner(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(iTemplateBannerStub2, config, keepListener);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay() {
                        keepListener.onAdDisplay("");
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            // Unlike the other template branches, errors here also reach
                            // keepListener.onAdFailed, with the code as text, before the failure
                            // message is recorded with fixed text.
                            keepListener.onAdFailed("" + i);
                            config.onFailMessage(i, "loading ad failed");
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ("beizi".equals(config.getPlatformId())) {
                ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub3 = null;
                // Both the Beizi and fusion classes present selects BeiziAdapterFactory; only the
                // fusion class selects BeiziFusionAdapterFactory; the Beizi class alone leaves the
                // adapter null, so the request fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    iTemplateBannerStub3 = BeiziAdapterFactory.createIBannerAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    iTemplateBannerStub3 = BeiziFusionAdapterFactory.createIBannerAdapter();
                }
                if (iTemplateBannerStub3 == null) {
                    config.setLoaded(false);
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub4 = iTemplateBannerStub3;
                // Captured so the receive callback can build its container view with the
                // constructor's context.
                final Context context2 = context;
                iTemplateBannerStub3.requestBanner(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(iTemplateBannerStub4, config, keepListener);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                int price = (int) ((TailorResultForm) obj).getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                if (adDisplayCallback != null) {
                                    adDisplayCallback.onDisplay(config, null, config.getPrice());
                                }
                                keepListener.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config.setLoaded(false);
                            // This error path notifies keepListener and onResult but records no
                            // failure message on the config.
                            keepListener.onAdFailed("" + i);
                            adResultCallback.onResult(config, config.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(iTemplateBannerStub4);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setObject(tailorResultForm);
                                // A wrap-content FrameLayout (-2 is LayoutParams.WRAP_CONTENT) is
                                // stored on the config as the container before listeners are told
                                // the ad arrived, so they can find it.
                                FrameLayout frameLayout = new FrameLayout(context2);
                                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                                config.setContainerLayout(frameLayout);
                                keepListener.onAdReceived();
                                adResultCallback.onResult(config, config.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                adResultCallback.onResult(config, config.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building the form or starting a
            // request; listener methods have their own try blocks. The failure code comes from
            // converting "8305", and the message includes the exception text.
            config.setLoaded(false);
            config.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + e.getMessage());
            // An empty status string, the same as the missing-adapter case, marks a failure before
            // any request was made.
            adResultCallback.onResult(config, config.getPrice(), 1, "");
        }
    }
}
