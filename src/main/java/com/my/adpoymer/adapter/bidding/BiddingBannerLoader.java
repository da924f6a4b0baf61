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

public class BiddingBannerLoader {
    private final Context context;
    private MyBannerManager bannerManager;
    private final List clickedAds = new ArrayList();

    private void reportAdClick(Object obj, ConfigResponseModel.Config config, final KeepListener keepListener) {
        if (obj == null || config == null || keepListener == null) {
            return;
        }
        try {
            // Only the first click on each ad object is reported
            if (!this.clickedAds.contains(obj)) {
                MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                    @Override // com.my.adpoymer.provider.MyLoadLibraryListener
                    public void onClickBuckle(boolean buckled) {
                        if (!buckled) {
                            AdReporter.report(BiddingBannerLoader.this.context, config, 3, "0");
                        } else {
                            AdReporter.report(BiddingBannerLoader.this.context, config, 3, "300");
                        }
                    }
                });
                this.clickedAds.add(obj);
            }
        } catch (Exception e) {
        }
        keepListener.onAdClick();
    }

    public BiddingBannerLoader(Context context, ConfigResponseModel.Config config, KeepListener keepListener, AdResultCallback adResultCallback, final AdDisplayCallback adDisplayCallback) {
        this.context = context;
        try {
            config.setStandbyPirce(config.getPrice());
            final ConfigResponseModel.Config config2 = config;
            TailorRequestForm requestForm = com.my.adpoymer.util.DensityUtil.buildRequestForm(context, config);
            requestForm.setContainerMeasuredWidth(config.getContainerMeasuredWidth());
            final KeepListener keepListener2 = keepListener;
            final AdResultCallback adResultCallback2 = adResultCallback;
            if ("".equals(config.getPlatformId())) {
                final ITemplateBannerStub<TailorRequestForm, View> createITemplateBannerAdapter = GDTAdapterFactory.createITemplateBannerAdapter();
                if (createITemplateBannerAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                TailorAdRequestListener tailorAdRequestListener = new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config2.setLoaded(false);
                            config2.onFailMessage(i, TailorUtils.getError(i, obj));
                            AdResultCallback adResultCallback3 = adResultCallback2;
                            ConfigResponseModel.Config config3 = config2;
                            adResultCallback3.onResult(config3, config3.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(createITemplateBannerAdapter, config2, keepListener2);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener2.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config2.getCb() == 1) {
                                    config2.setPrice(price);
                                    config2.setCurrentPirce(price);
                                }
                                AdDisplayCallback adDisplayCallback2 = adDisplayCallback;
                                if (adDisplayCallback2 != null) {
                                    View view = (View) tailorResultForm.getAdObject();
                                    ConfigResponseModel.Config config3 = config2;
                                    adDisplayCallback2.onDisplay(config3, view, config3.getPrice());
                                }
                                keepListener2.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(createITemplateBannerAdapter);
                                int price = (int) tailorResultForm.getPrice();
                                config2.setLoaded(true);
                                config2.setObject(tailorResultForm);
                                if (price > 0 && config2.getCb() == 1) {
                                    config2.setPrice(price);
                                    config2.setCurrentPirce(price);
                                    config2.setBidding(true);
                                }
                                keepListener2.onAdReceived();
                                AdResultCallback adResultCallback3 = adResultCallback2;
                                ConfigResponseModel.Config config3 = config2;
                                adResultCallback3.onResult(config3, config3.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config2.setLoaded(false);
                                AdResultCallback adResultCallback4 = adResultCallback2;
                                ConfigResponseModel.Config config4 = config2;
                                adResultCallback4.onResult(config4, config4.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onNoAd(Object obj, Object obj2) {
                        try {
                            config2.setLoaded(false);
                            config2.onFailMessage(TailorUtils.convertStringToInt(obj.toString()), String.valueOf(obj2));
                            AdResultCallback adResultCallback3 = adResultCallback2;
                            ConfigResponseModel.Config config3 = config2;
                            adResultCallback3.onResult(config3, config3.getPrice(), 1, "" + obj);
                        } catch (Exception e) {
                        }
                    }
                };
                createITemplateBannerAdapter.requestBanner(context, requestForm, tailorAdRequestListener);
            } else if ("".equals(config.getPlatformId())) {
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
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(createIRenderingBannerAdapter2);
                                int price = (int) tailorResultForm.getPrice();
                                config2.setLoaded(true);
                                if (price > 0 && config2.getCb() == 1) {
                                    config2.setPrice(price);
                                    config2.setCurrentPirce(price);
                                    config2.setBidding(true);
                                }
                                config2.setObject(tailorResultForm);
                                keepListener2.onAdReceived();
                                AdResultCallback adResultCallback3 = adResultCallback2;
                                ConfigResponseModel.Config config3 = config2;
                                adResultCallback3.onResult(config3, config3.getPrice(), 1, "0");
                                return;
                            }
                            config2.setLoaded(false);
                            AdResultCallback adResultCallback4 = adResultCallback2;
                            ConfigResponseModel.Config config4 = config2;
                            adResultCallback4.onResult(config4, config4.getPrice(), 1, "20001");
                        } catch (Exception e) {
                            try {
                                config2.setLoaded(false);
                                AdResultCallback adResultCallback5 = adResultCallback2;
                                ConfigResponseModel.Config config5 = config2;
                                adResultCallback5.onResult(config5, config5.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onNoAd(Object obj, Object obj2) {
                        try {
                            config2.setLoaded(false);
                            config2.onFailMessage(TailorUtils.convertStringToInt(obj.toString()), String.valueOf(obj2));
                            AdResultCallback adResultCallback3 = adResultCallback2;
                            ConfigResponseModel.Config config3 = config2;
                            adResultCallback3.onResult(config3, config3.getPrice(), 1, "" + obj);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ("kuaishouzxr".equals(config.getPlatformId())) {
                IKSRenderingStub createIRenderingBannerAdapter3 = KSAdapterFactory.createIRenderingBannerAdapter();
                if (createIRenderingBannerAdapter3 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final KeepListener keepListener3 = keepListener;
                final AdResultCallback adResultCallback3 = adResultCallback;
                final ConfigResponseModel.Config config3 = config;
                createIRenderingBannerAdapter3.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config3.setLoaded(false);
                            config3.onFailMessage(i, TailorUtils.getError(i, obj));
                            AdResultCallback adResultCallback4 = adResultCallback3;
                            ConfigResponseModel.Config config4 = config3;
                            adResultCallback4.onResult(config4, config4.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(createIRenderingBannerAdapter3);
                                config3.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config3.getCb() == 1) {
                                    config3.setPrice(price);
                                    config3.setCurrentPirce(price);
                                    config3.setBidding(true);
                                }
                                config3.setObject(tailorResultForm);
                                keepListener3.onAdReceived();
                                AdResultCallback adResultCallback4 = adResultCallback3;
                                ConfigResponseModel.Config config4 = config3;
                                adResultCallback4.onResult(config4, config4.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config3.setLoaded(false);
                                AdResultCallback adResultCallback5 = adResultCallback3;
                                ConfigResponseModel.Config config5 = config3;
                                adResultCallback5.onResult(config5, config5.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            } else if ("toutiao".equals(config.getPlatformId())) {
                ITemplateBannerStub<TailorRequestForm, View> createITemplateBannerAdapter2 = CSJAdapterFactory.createITemplateBannerAdapter();
                if (createITemplateBannerAdapter2 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub = createITemplateBannerAdapter2;
                final KeepListener keepListener4 = keepListener;
                final ConfigResponseModel.Config config4 = config;
                final AdDisplayCallback adDisplayCallback2 = adDisplayCallback;
                final AdResultCallback adResultCallback4 = adResultCallback;
                TailorAdRequestListener tailorAdRequestListener2 = new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(iTemplateBannerStub, config4, keepListener4);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener4.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                int price = (int) ((TailorResultForm) obj).getPrice();
                                if (price > 0 && config4.getCb() == 1) {
                                    config4.setPrice(price);
                                    config4.setCurrentPirce(price);
                                }
                                AdDisplayCallback adDisplayCallback3 = adDisplayCallback2;
                                if (adDisplayCallback3 != null) {
                                    ConfigResponseModel.Config config5 = config4;
                                    adDisplayCallback3.onDisplay(config5, null, config5.getPrice());
                                }
                                keepListener4.onAdDisplay("");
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
                                if (price > 0 && config4.getCb() == 1) {
                                    config4.setPrice(price);
                                    config4.setCurrentPirce(price);
                                    config4.setBidding(true);
                                }
                                Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                ScreenUtil.applyGromoreLevel(BiddingBannerLoader.this.context, adGromoreLeve);
                                config4.setLoaded(true);
                                config4.setObject(tailorResultForm);
                                keepListener4.onAdReceived();
                                AdResultCallback adResultCallback5 = adResultCallback4;
                                ConfigResponseModel.Config config5 = config4;
                                adResultCallback5.onResult(config5, config5.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config4.setLoaded(false);
                                AdResultCallback adResultCallback6 = adResultCallback4;
                                ConfigResponseModel.Config config6 = config4;
                                adResultCallback6.onResult(config6, config6.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config4.setLoaded(false);
                            config4.onFailMessage(i, TailorUtils.getError(i, obj));
                            AdResultCallback adResultCallback5 = adResultCallback4;
                            ConfigResponseModel.Config config5 = config4;
                            adResultCallback5.onResult(config5, config5.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }
                };
                createITemplateBannerAdapter2.requestBanner(context, requestForm, tailorAdRequestListener2);
            } else if ("".equals(config.getPlatformId())) {
                ICSJRenderingStub createIRenderingBannerAdapter4 = CSJAdapterFactory.createIRenderingBannerAdapter();
                if (createIRenderingBannerAdapter4 == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ICSJRenderingStub iCSJRenderingStub = createIRenderingBannerAdapter4;
                final KeepListener keepListener5 = keepListener;
                final ConfigResponseModel.Config config5 = config;
                final AdResultCallback adResultCallback5 = adResultCallback;
                createIRenderingBannerAdapter4.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config5.setLoaded(false);
                            config5.onFailMessage(i, TailorUtils.getError(i, obj));
                            AdResultCallback adResultCallback6 = adResultCallback5;
                            ConfigResponseModel.Config config6 = config5;
                            adResultCallback6.onResult(config6, config6.getPrice(), 1, "" + i);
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
                                if (price > 0 && config5.getCb() == 1) {
                                    config5.setPrice(price);
                                    config5.setCurrentPirce(price);
                                    config5.setBidding(true);
                                }
                                Object adGromoreLeve = tailorResultForm.getAdGromoreLeve();
                                ScreenUtil.applyGromoreLevel(BiddingBannerLoader.this.context, adGromoreLeve);
                                config5.setLoaded(true);
                                config5.setObject(tailorResultForm);
                                keepListener5.onAdReceived();
                                AdResultCallback adResultCallback6 = adResultCallback5;
                                ConfigResponseModel.Config config6 = config5;
                                adResultCallback6.onResult(config6, config6.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config5.setLoaded(false);
                                AdResultCallback adResultCallback7 = adResultCallback5;
                                ConfigResponseModel.Config config7 = config5;
                                adResultCallback7.onResult(config7, config7.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            } else if ("".equals(config.getPlatformId())) {
                MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                this.bannerManager = new MyBannerManager(context, config.getAppKey(), config.getAppId(), config.getAdSpaceId(), config.getUid(), 0, new MyBannerListener() {
                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdClick(String str) {
                        BiddingBannerLoader biddingBannerLoader = BiddingBannerLoader.this;
                        biddingBannerLoader.reportAdClick(biddingBannerLoader.bannerManager, config, keepListener);
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdClose(String str) {
                        keepListener.onAdClose();
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdDisplay(String str) {
                        try {
                            config.setCurrentPirce(config.getPrice());
                            AdDisplayCallback adDisplayCallback3 = adDisplayCallback;
                            if (adDisplayCallback3 != null) {
                                adDisplayCallback3.onDisplay(config, BiddingBannerLoader.this.bannerManager.getBannerview(), config.getPrice());
                            }
                            keepListener.onAdDisplay("");
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdFailed(String str) {
                        try {
                            config.setLoaded(false);
                            config.onFailMessage(-9999, str);
                            adResultCallback.onResult(config, config.getPrice(), 1, str);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.edimob.interfaces.MyBannerListener
                    public void onAdReady(String str) {
                        try {
                            config.setLoaded(true);
                            config.setObject(BiddingBannerLoader.this.bannerManager);
                            if (BiddingBannerLoader.this.bannerManager.getEcpm() > 0 && config.getCb() == 1) {
                                config.setPrice(BiddingBannerLoader.this.bannerManager.getEcpm());
                            }
                            keepListener.onAdReceived();
                            AdResultCallback adResultCallback3 = adResultCallback;
                            ConfigResponseModel.Config config2 = config;
                            adResultCallback3.onResult(config2, config2.getPrice(), 1, "0");
                        } catch (Exception e) {
                            try {
                                config.setLoaded(false);
                                AdResultCallback adResultCallback4 = adResultCallback;
                                ConfigResponseModel.Config config3 = config;
                                adResultCallback4.onResult(config3, config3.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
                this.bannerManager.loadAd();
            } else if ("qumeng".equals(config.getPlatformId()) || "qumengzxr".equals(config.getPlatformId())) {
                IQMRenderingStub iQMRenderingStub = null;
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
                final KeepListener keepListener6 = keepListener;
                final ConfigResponseModel.Config config6 = config;
                final AdResultCallback adResultCallback6 = adResultCallback;
                iQMRenderingStub.requestRendering(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config6.setLoaded(false);
                            config6.onFailMessage(i, TailorUtils.getError(i, obj));
                            AdResultCallback adResultCallback7 = adResultCallback6;
                            ConfigResponseModel.Config config7 = config6;
                            adResultCallback7.onResult(config7, config7.getPrice(), 1, "" + i);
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
                                config6.setLoaded(true);
                                if (price > 0 && config6.getCb() == 1) {
                                    config6.setPrice(price);
                                    config6.setCurrentPirce(price);
                                    config6.setBidding(true);
                                }
                                config6.setObject(tailorResultForm);
                                keepListener6.onAdReceived();
                                config6.setRenderDrawingType("");
                                AdResultCallback adResultCallback7 = adResultCallback6;
                                ConfigResponseModel.Config config7 = config6;
                                adResultCallback7.onResult(config7, config7.getPrice(), 1, "0");
                                return;
                            }
                            config6.setLoaded(false);
                            AdResultCallback adResultCallback8 = adResultCallback6;
                            ConfigResponseModel.Config config8 = config6;
                            adResultCallback8.onResult(config8, config8.getPrice(), 1, "20001");
                        } catch (Exception e) {
                            try {
                                config6.setLoaded(false);
                                AdResultCallback adResultCallback9 = adResultCallback6;
                                ConfigResponseModel.Config config9 = config6;
                                adResultCallback9.onResult(config9, config9.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            } else if ("".equals(config.getPlatformId())) {
                ITemplateBannerStub<TailorRequestForm, View> createIBannerAdapter = HuaweiAdapterFactory.createIBannerAdapter();
                if (createIBannerAdapter == null) {
                    config.onFailMessage(-100199, "not Module Loading ad failed");
                    config.setLoaded(false);
                    adResultCallback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                final ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub2 = createIBannerAdapter;
                final KeepListener keepListener7 = keepListener;
                final ConfigResponseModel.Config config7 = config;
                final AdResultCallback adResultCallback7 = adResultCallback;
                createIBannerAdapter.requestBanner(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(iTemplateBannerStub2, config7, keepListener7);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener7.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay() {
                        keepListener7.onAdDisplay("");
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config7.setLoaded(false);
                            keepListener7.onAdFailed("" + i);
                            config7.onFailMessage(i, "loading ad failed");
                            adResultCallback7.onResult(config7, config7.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ("beizi".equals(config.getPlatformId())) {
                ITemplateBannerStub<TailorRequestForm, View> iTemplateBannerStub3 = null;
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
                final KeepListener keepListener8 = keepListener;
                final ConfigResponseModel.Config config8 = config;
                final Context context2 = context;
                final AdDisplayCallback adDisplayCallback3 = adDisplayCallback;
                final AdResultCallback adResultCallback8 = adResultCallback;
                iTemplateBannerStub3.requestBanner(context, requestForm, new TailorAdRequestListener() {
                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClick() {
                        BiddingBannerLoader.this.reportAdClick(iTemplateBannerStub4, config8, keepListener8);
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdClose() {
                        keepListener8.onAdClose();
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                int price = (int) ((TailorResultForm) obj).getPrice();
                                if (price > 0 && config8.getCb() == 1) {
                                    config8.setPrice(price);
                                    config8.setCurrentPirce(price);
                                }
                                AdDisplayCallback adDisplayCallback4 = adDisplayCallback3;
                                if (adDisplayCallback4 != null) {
                                    ConfigResponseModel.Config config9 = config8;
                                    adDisplayCallback4.onDisplay(config9, null, config9.getPrice());
                                }
                                keepListener8.onAdDisplay("");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdError(int i, Object obj) {
                        try {
                            config8.setLoaded(false);
                            keepListener8.onAdFailed("" + i);
                            adResultCallback8.onResult(config8, config8.getPrice(), 1, "" + i);
                        } catch (Exception e) {
                        }
                    }

                    @Override // com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener
                    public void onAdReceived(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(iTemplateBannerStub4);
                                config8.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config8.getCb() == 1) {
                                    config8.setPrice(price);
                                    config8.setCurrentPirce(price);
                                    config8.setBidding(true);
                                }
                                config8.setObject(tailorResultForm);
                                FrameLayout frameLayout = new FrameLayout(context2);
                                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                                config8.setContainerLayout(frameLayout);
                                keepListener8.onAdReceived();
                                AdResultCallback adResultCallback9 = adResultCallback8;
                                ConfigResponseModel.Config config9 = config8;
                                adResultCallback9.onResult(config9, config9.getPrice(), 1, "0");
                            }
                        } catch (Exception e) {
                            try {
                                config8.setLoaded(false);
                                AdResultCallback adResultCallback10 = adResultCallback8;
                                ConfigResponseModel.Config config10 = config8;
                                adResultCallback10.onResult(config10, config10.getPrice(), 1, "20001");
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            config.setLoaded(false);
            config.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + e.getMessage());
            adResultCallback.onResult(config, config.getPrice(), 1, "");
        }
    }
}
