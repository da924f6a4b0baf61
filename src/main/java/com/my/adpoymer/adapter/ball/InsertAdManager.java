/*
 * Loads one interstitial-style ad for a configured ad space and shows it later. init copies the
 * entry's ids onto the config and draws a random percent against entry.getPisr(). If the draw
 * passes, it builds a TailorRequestForm and calls one loader chosen by entry.getSyt(). Each loader
 * gets a stub from its adapter factory and keeps what it receives in a field (renderResult,
 * insertResult, secondResult or adRenderer), which showInto later shows. Loaders report through
 * AdReporter on the shared config and forward outcomes to the AdDismissListener, so init must run
 * before showInto, and the single instance from getInstance carries this state between calls.
 */
package com.my.adpoymer.adapter.ball;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.AdDismissListener;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.InsertAdView2;

import java.util.List;

public class InsertAdManager {
    /**
     * Built by loadGdtRendering or loadKsRendering; showInto calls bindData on it and the handler
     * dismisses its popup.
     */
    private InsertAdView2 adRenderer;
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile InsertAdManager instance;
    private AdDismissListener listener;
    private String spaceId;
    private ConfigResponseModel.Config config;
    private Context context;
    /**
     * Shared by the KS, Qumeng and CSJ loaders, so the loader that ran last owns it; Qumeng's
     * close callback sets it back to null.
     */
    private ITemplateInsertStub insertStub;
    private TailorResultForm renderResult;
    private TailorResultForm insertResult;
    /**
     * The GDT insert result has its own field and its own stub, gdtInsertStub, so it can be shown,
     * destroyed on close or destroyed by the handler.
     */
    private TailorResultForm secondResult;
    private ITemplateInsertStub gdtInsertStub;
    /**
     * Replaced by entry.getSyt() in init before the switch reads it.
     */
    private int adType = 1;
    /**
     * Rebuilt in init only when the random draw passes; on a failed draw it keeps whatever an
     * earlier init left.
     */
    private TailorRequestForm requestForm;

    /**
     * Requests a KS insert ad and keeps only the first element of a non-empty result list in
     * renderResult; showing waits for showInto. An empty list counts as a failure reported with
     * "20001", and a result that is not a List is ignored without any listener call.
     */
    private void loadKsInsert() {
        try {
            insertStub = KSAdapterFactory.createITemplateInsertAdapter();
            if (insertStub == null) {
                return;
            }
            insertStub.requestInsert(context, requestForm, new TailorAdRequestListener() {
                @Override
                public void onAdReceived(Object adObject) {
                    if (adObject instanceof List) {
                        List<TailorResultForm> resultForms = (List<TailorResultForm>) adObject;
                        if (!resultForms.isEmpty()) {
                            renderResult = resultForms.get(0);
                            // Each report first puts spaceId back on config so the report carries
                            // the space id captured in init.
                            config.setAdSpaceId(spaceId);
                            AdReporter.report(context, config, 11, "0", null);
                            listener.onAdReceived();

                        } else {
                            listener.onAdFailed();
                            config.setAdSpaceId(spaceId);
                            AdReporter.report(context, config, 1, "20001", null);
                        }
                    }
                }

                @Override
                public void onAdError(int errorCode, Object errorObject) {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 1, TailorUtils.getError(errorCode, errorObject), null);
                    listener.onAdFailed();
                }

                @Override
                public void onAdClose() {

                    listener.onAdDismiss();

                }

                @Override
                public void onAdClick() {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 30, "0", null);

                }

                @Override
                public void onAdDisplay() {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 20, "0", null);
                    // Display raises persisted per-space counters, with keys built from
                    // config.getSpaceId(): if it returns "s1", "inserts1" and "fres1" each grow by
                    // one and "diss1" stores the display time in milliseconds.
                    int tempTime2 = SpUtil.getInt(context, "insert" + config.getSpaceId());
                    tempTime2 = tempTime2 + 1;

                    SpUtil.putInt(context, "insert" + config.getSpaceId(), tempTime2);
                    int tempTime3 = SpUtil.getInt(context, "fre" + config.getSpaceId());
                    tempTime3 = tempTime3 + 1;
                    SpUtil.putInt(context, "fre" + config.getSpaceId(), tempTime3);

                    SpUtil.putLong(context, "dis" + config.getSpaceId(), System.currentTimeMillis());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests a Qumeng insert ad and stores a single TailorResultForm in insertResult for
     * showInto; other result types are ignored.
     */
    private void loadQumengInsert() {
        insertStub = QumengAdapterFactory.createITemplateInsertAdapter();
        if (insertStub == null) {
            return;
        }

        insertStub.requestInsert(context, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdReceived(Object adObject) {
                if (adObject instanceof TailorResultForm) {
                    insertResult = (TailorResultForm) adObject;
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 11, "0", null);
                    listener.onAdReceived();

                }
            }

            @Override
            public void onAdError(int errorCode, Object errorObject) {
                listener.onAdFailed();
                config.setAdSpaceId(spaceId);
                // The failure code comes from DensityUtil.toErrorCode on errorObject's text, so
                // errorObject must be non-null here.
                AdReporter.report(context, config, 1, DensityUtil.toErrorCode(errorObject.toString()), null);
            }

            @Override
            public void onAdClose() {
                // Close destroys the stored ad object and clears insertStub. Until a new load sets
                // the stub again, showRenderResult and the Qumeng branch of showInto do nothing.
                if (insertResult != null) {
                    Object adObject = insertResult.getAdObject();
                    insertStub.destroyObject(adObject);
                }
                insertStub = null;
                listener.onAdDismiss();

            }

            @Override
            public void onAdClick() {
                config.setAdSpaceId(spaceId);
                AdReporter.report(context, config, 30, "0", null);
            }

            @Override
            public void onAdDisplay() {
                config.setAdSpaceId(spaceId);
                AdReporter.report(context, config, 20, "0", null);

                // Only the "fre" counter and the "dis" time are updated here; the "insert" counter
                // that the KS and GDT display callbacks raise is left alone.
                int tempTime3 = SpUtil.getInt(context, "fre" + config.getSpaceId());
                tempTime3 = tempTime3 + 1;
                SpUtil.putInt(context, "fre" + config.getSpaceId(), tempTime3);

                SpUtil.putLong(context, "dis" + config.getSpaceId(), System.currentTimeMillis());
            }
        });
    }


    /**
     * Needs both insertStub and renderResult, so once another loader has replaced insertStub or a
     * close has cleared it, the call is skipped.
     */
    private void showRenderResult() {
        try {
            if (insertStub != null && renderResult != null) {
                insertStub.showInsert(renderResult.getAdObject(), null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes a 300 by 300 express size into requestForm, then shows the ad as soon as it arrives,
     * before the listener hears onAdReceived. The result is stored in no field, so showInto never
     * shows it, and this listener overrides no close or display callback.
     */
    private void loadCsjInsert() {
        insertStub = CSJAdapterFactory.createITemplateInsertAdapter();
        if (insertStub == null) {
            return;
        }
        requestForm.setAdExpressWidth(300);
        requestForm.setAdExpressHeight(300);
        insertStub.requestInsert(context, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdReceived(Object adObject) {
                if (adObject instanceof TailorResultForm) {
                    TailorResultForm resultForm = (TailorResultForm) adObject;
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 11, "0", null);

                    Object tempAdObject = resultForm.getAdObject();
                    insertStub.showInsert(tempAdObject, null);
                    listener.onAdReceived();
                }
            }

            @Override
            public void onAdError(int errorCode, Object errorObject) {
                listener.onAdFailed();
                config.setAdSpaceId(spaceId);
                AdReporter.report(context, config, 1, errorCode + "", null);
            }
        });
    }


    /**
     * Result and receipt come through separate callbacks: onAdReceived(Object) only stores
     * secondResult, while the no-argument onAdReceived only reports. Neither calls
     * listener.onAdReceived.
     */
    private void loadGdtInsert() {
        try {
            gdtInsertStub = GDTAdapterFactory.createITemplateInsertAdapter();
            if (gdtInsertStub == null) {
                return;
            }
            gdtInsertStub.requestInsert(context, requestForm, new TailorAdRequestListener() {
                @Override
                public void onAdReceived(Object adObject) {
                    if (adObject instanceof TailorResultForm) {
                        TailorResultForm resultForm = (TailorResultForm) adObject;
                        secondResult = resultForm;
                    }
                }

                @Override
                public void onAdReceived() {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 11, "0", null);
                }

                @Override
                public void onNoAd(Object errorCode, Object errorObject) {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 1, errorCode + "", null);
                    listener.onAdFailed();
                }

                @Override
                public void onAdClick() {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 30, "0", null);
                    try {
                        // A click removes every pending handler message, including a queued what
                        // == 1 that would otherwise dismiss the ad and notify the listener.
                        handler.removeCallbacksAndMessages(null);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClose() {
                    // Destroys and clears secondResult so a later showInto finds nothing to show.
                    if (secondResult != null) {
                        gdtInsertStub.destroyObject(secondResult.getAdObject());
                        secondResult = null;
                    }

                    listener.onAdDismiss();
                }

                @Override
                public void onAdDisplay() {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 20, "0", null);

                    int tempTime2 = SpUtil.getInt(context, "insert" + config.getSpaceId());
                    tempTime2 = tempTime2 + 1;
                    SpUtil.putInt(context, "insert" + config.getSpaceId(), tempTime2);

                    int tempTime3 = SpUtil.getInt(context, "fre" + config.getSpaceId());
                    tempTime3 = tempTime3 + 1;
                    SpUtil.putInt(context, "fre" + config.getSpaceId(), tempTime3);

                    SpUtil.putLong(context, "dis" + config.getSpaceId(), System.currentTimeMillis());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The no-argument Handler constructor ties it to the Looper of the thread that first built the
     * instance. A message with what == 1 dismisses the rendering popup, destroys the GDT insert
     * object and tells the listener the ad was dismissed; all other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adRenderer != null) {
                    adRenderer.dismissPopup();
                }
                if (gdtInsertStub != null && secondResult != null) {
                    gdtInsertStub.destroyObject(secondResult.getAdObject());

                }
                listener.onAdDismiss();
            }
        }
    };


    /**
     * Wraps the whole non-empty list in an InsertAdView2 labelled "kuaishouzxr", passing index
     * (entry.getXxln()) and the listener. config.setSc records the list size first, so three
     * results mean setSc(3) before the view is built. Displaying waits for showInto to call
     * bindData.
     */
    private void loadKsRendering(int index) {
        try {
            IKSRenderingStub renderingAd = KSAdapterFactory.createIRenderingNativeAdapter();
            if (renderingAd == null) {
                return;
            }

            renderingAd.requestRendering(context, requestForm, new TailorAdRequestListener() {
                @Override
                public void onAdReceived(Object adObject) {
                    if (adObject instanceof List) {
                        List<TailorResultForm> resultForms = (List<TailorResultForm>) adObject;
                        if (!resultForms.isEmpty()) {
                            config.setSc(resultForms.size());

                            config.setAdSpaceId(spaceId);
                            adRenderer = new InsertAdView2(context, config, "kuaishouzxr", resultForms, index, listener);
                            listener.onAdReceived();

                            AdReporter.report(context, config, 11, "0", null);
                        } else {
                            listener.onAdFailed();
                            config.setAdSpaceId(spaceId);
                            AdReporter.report(context, config, 1, "20001", null);
                        }
                    }
                }

                @Override
                public void onAdError(int errorCode, Object errorObject) {
                    listener.onAdFailed();
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 1, TailorUtils.getError(errorCode, errorObject), null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The unsynchronized check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static InsertAdManager getInstance() {
        if (instance == null) {
            synchronized (InsertAdManager.class) {
                if (instance == null) {
                    instance = new InsertAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same flow as loadKsRendering with the "zxr" label, but the report comes before the view is
     * built. The empty-list branch reports without re-setting the space id and uses the value init
     * put on config.
     */
    private void loadGdtRendering(int index) {
        try {
            IGDTRenderingStub renderingAd = GDTAdapterFactory.createIRenderingNativeAdapter();
            if (renderingAd == null) {
                return;
            }

            renderingAd.requestRendering(context, requestForm, new TailorAdRequestListener() {
                @Override
                public void onAdReceived(Object adObject) {
                    if (adObject instanceof List) {
                        List<TailorResultForm> resultForms = (List<TailorResultForm>) adObject;
                        if (!resultForms.isEmpty()) {
                            config.setSc(resultForms.size());
                            config.setAdSpaceId(spaceId);
                            AdReporter.report(context, config, 11, "0", null);
                            adRenderer = new InsertAdView2(context, config, "zxr", resultForms, index, listener);

                            listener.onAdReceived();

                        } else {
                            AdReporter.report(context, config, 1, "20001", null);
                            listener.onAdFailed();
                        }
                    }
                }

                @Override
                public void onNoAd(Object errorCode, Object errorObject) {
                    config.setAdSpaceId(spaceId);
                    AdReporter.report(context, config, 1, errorCode + "", null);
                    listener.onAdFailed();
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Copies ids from entry onto config, records the request time and starts at most one load.
     * Nothing is shown here except on the CSJ path, which shows on receipt.
     */
    public void init(Context context, ConfigResponseModel.Config config, OpEntry entry, AdDismissListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        spaceId = entry.getPissi();
        config.setAppId(entry.getPisai());
        config.setAdSpaceId(entry.getPissi());
        adType = entry.getSyt();
        config.setAdqingqiuTime(System.currentTimeMillis());


        // percent is spread over 0 to 99, so with getPisr() = 30 the draws 0 to 29 pass, about
        // three times in ten; 0 never passes and 100 or more always does.
        double randomValue = Math.random();
        int percent = (int) (randomValue * 100);
        // request only with the configured probability (in percent)
        if (entry.getPisr() > percent) {
            requestForm = new TailorRequestForm();
            requestForm.setAppId(config.getAppId());
            requestForm.setAppKey(config.getAppKey());
            requestForm.setAdSpaceId(config.getAdSpaceId());
            requestForm.setControl(MyCustomControl.getInstance());
            // 1 and 3 build rendering views with entry.getXxln() as index, while 2, 4, 5 and 11
            // use insert stubs. Any other getSyt() value loads nothing and calls no listener
            // method.
            switch (adType) {
                case 1:
                    loadGdtRendering(entry.getXxln());
                    break;
                case 2:
                    loadGdtInsert();
                    break;
                case 3:
                    loadKsRendering(entry.getXxln());
                    break;
                case 4:
                    loadKsInsert();
                    break;
                case 5:
                    loadCsjInsert();
                    break;
                case 11:
                    loadQumengInsert();
                    break;
            }
        }
    }


    /**
     * Clears container, then shows every stored result that is set, in this order: GDT insert, KS
     * insert, rendering view, Qumeng insert. The container is only cleared; the show calls pass
     * null as their second argument. Several results can be set at once, because fields from
     * earlier loads are cleared only by close callbacks.
     */
    public void showInto(ViewGroup container) {
        container.removeAllViews();
        if (gdtInsertStub != null && secondResult != null) {
            gdtInsertStub.showInsert(secondResult.getAdObject(), null);
        }
        if (renderResult != null) {
            showRenderResult();
        }
        if (adRenderer != null) {
            adRenderer.bindData();
        }

        if (insertStub != null && insertResult != null) {
            insertStub.showInsert(insertResult.getAdObject(), null);
        }
    }


}
