/*
 * Picks one ad network from an OpEntry, then requests and shows its ads, all from the constructor.
 * The constructor copies the entry's ids onto the config, passes a random percentage gate, builds
 * a TailorRequestForm and dispatches on the entry's type to one of five loaders. Each loader gets
 * an adapter from a factory and hands it the form and a listener. The listener shows the result,
 * as a RollAdView for the rendering types or through showInsert for the insert types, and reports
 * events through AdReporter. The insert listeners also keep a per-space display count and last
 * display time in SpUtil.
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
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.RollAdView;

import java.util.List;

public class TailorAdLoader {

    private ConfigResponseModel.Config config;
    private Context context;

    private TailorRequestForm requestForm;

    /**
     * Keeps the RollAdView built by either rendering listener referenced after showAd(); nothing
     * else in this class reads it.
     */
    private RollAdView adView;

    /**
     * Written only by the insert-with-close listener when an ad arrives, and read by its onAdClose
     * to destroy that ad.
     */
    private Object adObject;
    private int adType = 1;

    public TailorAdLoader(Context context, ConfigResponseModel.Config config, OpEntry nativeBiddingEntry) {
        this.config = config;
        this.context = context;
        // The entry's ids overwrite those on the caller's config object in place, so the request
        // form and every later report use the entry's values.
        config.setAppId(nativeBiddingEntry.getPisai());
        config.setAdSpaceId(nativeBiddingEntry.getPissi());
        // Stamps the request start time on the config before any network is asked.
        config.setAdqingqiuTime(System.currentTimeMillis());

        adType = nativeBiddingEntry.getSyt();
        // random runs from 0 to 99, so getPisr() acts as a percentage. With 30 the request goes
        // ahead when random is 0 to 29, about 30% of the time; 0 never passes and 100 or more
        // always does.
        int random = (int) (Math.random() * 100.0);
        if (nativeBiddingEntry.getPisr() > random) {
            // If the gate fails, nothing is requested or reported and requestForm stays null.
            requestForm = new TailorRequestForm();
            requestForm.setAppId(config.getAppId());
            requestForm.setAppKey(config.getAppKey());
            requestForm.setAdSpaceId(config.getAdSpaceId());
            requestForm.setControl(MyCustomControl.getInstance());
            // Type 1 goes to the GDT renderer, 3 to the KS renderer, 4 and 2 to the two KS insert
            // loaders and 11 to the Qumeng insert; any other value requests nothing.
            if (adType == 1) {
                loadGdtRendering(nativeBiddingEntry.getXxln());
            } else if (adType == 3) {
                loadKsRendering(nativeBiddingEntry.getXxln());
            } else if (adType == 4) {
                loadKsInsert();
            } else if (adType == 2) {
                loadKsInsertWithClose();
            } else if (adType == 11) {
                loadQumengInsert();
            }
        }
    }


    /**
     * 广点通原生模板渲染
     */
    private void loadGdtRendering(int xxln) {
        // Any exception from the factory or the request is caught and dropped, so a failure here
        // ends the constructor with no report.
        try {
            IGDTRenderingStub creator = GDTAdapterFactory.createIRenderingNativeAdapter();
            // With no adapter the loader returns without reporting anything.
            if (creator == null) {
                return;
            }
            creator.requestRendering(context, requestForm, new TailorAdRequestListener() {

                @Override
                public void onAdReceived(Object ad) {
                    // A result that is not a List is ignored without a report; an empty list is
                    // reported as failure code "20001".
                    if (ad instanceof List) {
                        List<TailorResultForm> lists = (List<TailorResultForm>) ad;
                        if (!lists.isEmpty()) {
                            // The result count goes on the config, which both the report and the
                            // view receive.
                            config.setSc(lists.size());
                            AdReporter.report(context, config, 11, "0", null);
                            // The view gets the "zxr" tag, the whole result list and the entry's
                            // xxln value, then shows itself.
                            adView = new RollAdView(context, config, "zxr", lists, xxln);
                            adView.showAd();
                        } else {
                            AdReporter.report(context, config, 1, "20001", null);
                        }
                    }
                }

                @Override
                public void onNoAd(Object errorCode, Object errorMessage) {
                    // The code is reported in string form; a null code becomes "null".
                    AdReporter.report(context, config, 1, "" + errorCode, null);
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * 快手原生模板渲染
     */
    private void loadKsRendering(int xxln) {
        try {
            // Same flow as the GDT renderer, with a KS adapter, the "kuaishouzxr" view tag and
            // failures arriving through onAdError.
            IKSRenderingStub creator = KSAdapterFactory.createIRenderingNativeAdapter();
            if (creator == null) {
                return;
            }
            creator.requestRendering(context, requestForm, new TailorAdRequestListener() {

                @Override
                public void onAdReceived(Object ad) {
                    if (ad instanceof List) {
                        List<TailorResultForm> lists = (List<TailorResultForm>) ad;
                        if (!lists.isEmpty()) {
                            config.setSc(lists.size());
                            AdReporter.report(context, config, 11, "0", null);
                            adView = new RollAdView(context, config, "kuaishouzxr", lists, xxln);
                            adView.showAd();
                        } else {
                            AdReporter.report(context, config, 1, "20001", null);
                        }
                    }
                }

                @Override
                public void onAdError(int requestQueue, Object errorMessage) {
                    // TailorUtils.getError turns the error number and message into the reported
                    // code string.
                    AdReporter.report(context, config, 1, TailorUtils.getError(requestQueue, errorMessage), null);
                }
            });
        } catch (Exception ignored) {

        }
    }


    /**
     * 快手模版插屏，收到后直接展示
     */
    private void loadKsInsert() {
        try {
            ITemplateInsertStub creator = KSAdapterFactory.createITemplateInsertAdapter();
            if (creator == null) {
                return;
            }
            creator.requestInsert(context, requestForm, new TailorAdRequestListener() {

                @Override
                public void onAdReceived(Object ad) {
                    // One TailorResultForm is expected; anything else, or a form without an ad
                    // object, is reported as "20001".
                    if (ad instanceof TailorResultForm) {
                        TailorResultForm form = (TailorResultForm) ad;
                        Object adObjects = form.getAdObject();
                        if (adObjects != null) {
                            // The ad is shown as soon as it arrives; this path makes no type 11
                            // report, only the display and click reports.
                            creator.showInsert(adObjects, null);
                        } else {
                            AdReporter.report(context, config, 1, "20001", null);
                        }
                    } else {
                        AdReporter.report(context, config, 1, "20001", null);
                    }
                }

                @Override
                public void onAdDisplay() {
                    // Each display reports type 20, then raises the count stored under "fre" plus
                    // getSpaceId() by one and stores the current time under "dis" plus the same
                    // id.
                    AdReporter.report(context, config, 20, "0", null);
                    //展示次数+1
                    int f = SpUtil.getInt(context, "fre" + config.getSpaceId());
                    SpUtil.putInt(context, "fre" + config.getSpaceId(), f + 1);
                    //展示时间
                    SpUtil.putLong(context, "dis" + config.getSpaceId(), Long.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void onAdClick() {
                    AdReporter.report(context, config, 30, "0", null);
                }

                @Override
                public void onAdError(int requestQueue, Object errorMessage) {
                    AdReporter.report(context, config, 1, TailorUtils.getError(requestQueue, errorMessage), null);
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * 快手模版插屏，关闭时销毁广告对象
     */
    private void loadKsInsertWithClose() {
        try {
            // Same adapter as loadKsInsert, but the shown ad object is kept in a field so the
            // close callback can destroy it.
            ITemplateInsertStub creator = KSAdapterFactory.createITemplateInsertAdapter();
            if (creator == null) {
                return;
            }
            creator.requestInsert(context, requestForm, new TailorAdRequestListener() {

                // In this path the no-argument onAdReceived makes the success report. The object
                // form keeps the ad for onAdClose and shows it.
                @Override
                public void onAdReceived() {
                    AdReporter.report(context, config, 11, "0", null);
                }

                @Override
                public void onAdReceived(Object ad) {
                    if (ad instanceof TailorResultForm) {
                        TailorResultForm form = (TailorResultForm) ad;
                        // Stored in the field rather than a local so the separate onAdClose
                        // callback can reach it later.
                        adObject = form.getAdObject();
                        // A non-form result or a null ad object ends here with no report.
                        if (adObject != null) {
                            creator.showInsert(adObject, null);
                        }
                    }
                }

                @Override
                public void onAdDisplay() {
                    AdReporter.report(context, config, 20, "0", null);
                    //展示次数+1
                    int f = SpUtil.getInt(context, "fre" + config.getSpaceId());
                    SpUtil.putInt(context, "fre" + config.getSpaceId(), f + 1);
                    //展示时间
                    SpUtil.putLong(context, "dis" + config.getSpaceId(), Long.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void onAdClick() {
                    AdReporter.report(context, config, 30, "0", null);
                }

                @Override
                public void onAdClose() {
                    // If no ad object arrived, closing has nothing to destroy.
                    if (adObject != null) {
                        creator.destroyObject(adObject);
                    }
                }

                @Override
                public void onNoAd(Object errorCode, Object errorMessage) {
                    AdReporter.report(context, config, 1, "" + errorCode, null);
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * 趣盟模版插屏，收到后直接展示
     */
    private void loadQumengInsert() {
        // Unlike the other loaders this one has no try/catch, so an exception from the factory or
        // the request escapes the constructor.
        ITemplateInsertStub creator = QumengAdapterFactory.createITemplateInsertAdapter();
        if (creator == null) {
            return;
        }
        creator.requestInsert(context, requestForm, new TailorAdRequestListener() {

            @Override
            public void onAdReceived(Object ad) {
                if (ad instanceof TailorResultForm) {
                    TailorResultForm resultForm = (TailorResultForm) ad;
                    // Success is reported as soon as a form arrives, before the ad object is
                    // checked, so a form without an object still gets the type 11 report.
                    AdReporter.report(context, config, 11, "0", null);
                    Object adObjects = resultForm.getAdObject();
                    if (adObjects != null) {
                        creator.showInsert(adObjects, null);
                    }
                }
            }

            @Override
            public void onAdDisplay() {
                AdReporter.report(context, config, 20, "0", null);
                //展示次数+1
                int f = SpUtil.getInt(context, "fre" + config.getSpaceId());
                SpUtil.putInt(context, "fre" + config.getSpaceId(), f + 1);
                //展示时间
                SpUtil.putLong(context, "dis" + config.getSpaceId(), Long.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void onAdClick() {
                AdReporter.report(context, config, 30, "0", null);
            }

            @Override
            public void onAdError(int requestQueue, Object errorMessage) {
                // Errors go to the listener's default handling; this path makes no failure report
                // of its own.
                super.onAdError(requestQueue, errorMessage);
            }
        });
    }
}
