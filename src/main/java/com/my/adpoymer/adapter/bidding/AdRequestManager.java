/*
 * Runs one ad request as an auction over several source configs and shows the winner.
 * startAdRequest sends cb==1 configs out on worker threads and cb==2 configs to a BiddingManager.
 * Each result passes through reportAdResult and updateMaxPricesAndDispatch, which may call
 * endDeal, as the timeout message can. endDeal runs once: it picks the loaded config with the top
 * price, then the top priority, announces it through presentConfig and sends the gathered reports.
 * renderAd shows currentConfig by platform id and stub type, and spreadListener turns display,
 * click and close events into reports and, when allowed, renders the next loaded config.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.csj.listener.ICSJRenderListener;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.view.MobApi.MobSplashChangeView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashDefaultView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashNativeView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashView;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.interfaces.AdStateListener;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.util.ClassUtils;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ReportBodyFactory;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.InsertRecommendView;
import com.my.adpoymer.view.NativeInsertChangeView;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.TailorNativeAdView;
import com.my.adpoymer.view.newviews.InsertAdView;
import com.my.adpoymer.view.newviews.InsertAdView2;
import com.my.adpoymer.view.newviews.InsertAdView3;
import com.my.adpoymer.view.newviews.InsertAdView4;
import com.my.adpoymer.view.newviews.splash.SplashAdView;
import com.my.adpoymer.view.newviews.splash.SplashAdView2;
import com.my.adpoymer.view.newviews.splash.SplashAdView3;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.SplashCustomView;
import com.my.adpoymer.view.newviews.splash.SplashHorizontalAdView;
import com.my.adpoymer.view.newviews.splash.jd.JdSplashAdView2;
import com.my.adpoymer.view.newviews.splash.jd.JdSplashAdView;
import com.my.adpoymer.view.newviews.splash.jd.SplashJdView;
import com.my.adpoymer.view.qumeng.QumengSplashView;
import com.my.adpoymer.view.qumeng.SplashQumengView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdRequestManager {
    /**
     * Every config of the current request, appended by startAdRequest and never cleared in this
     * class. presentConfig removes the winner, addCompanionViews removes the companion configs and
     * selectNextConfig removes each re-shown config. What remains is the pool for loss notices,
     * fallback requests and later re-renders.
     */
    private final List<ConfigResponseModel.Config> configs = new ArrayList<>();
    /**
     * Turned on only by the timeout message. After that, onAdReceived from direct and fallback
     * requests is no longer forwarded and successful results are reported as twoar. endDeal then
     * removes only message 619 from timeoutHandler and skips the cb==3 fallback.
     */
    private boolean biddingOnly = false;
    /**
     * Config currently chosen for display. It starts as an empty Config and is replaced by
     * presentConfig or selectNextConfig. It becomes null when selectNextConfig finds no loaded
     * config, which is why renderAdvertisement and onAdDisplay check for null.
     */
    private ConfigResponseModel.Config currentConfig = new ConfigResponseModel.Config();
    /**
     * Created by startBidding only when there are cb==2 configs, so each continueBidding call
     * first checks it for null.
     */
    private BiddingManager biddingManager;
    /**
     * Start-of-request report bodies, one per config in the direct group, built with code 100 and
     * price 0. They are sent at once when there are no cb==2 configs. Otherwise they are sent when
     * message 619 arrives after BiddingManager calls onReportReady.
     */
    private List<MyReportBody> reportList;
    /**
     * Result reports collected by reportAdResult until endDeal runs. endDeal then fills in each
     * entry's bid info and sends the whole list in one call, and after that reportAdResult reports
     * results directly.
     */
    private final List<MyReportBody> pendingReports = new ArrayList<>();
    private Context context;
    /**
     * cb1Count ends as the number of cb==1 configs, and cb2Count counts results from the direct
     * worker-thread requests. updateMaxPricesAndDispatch closes the auction only while the two are
     * equal.
     */
    private int cb1Count = 0;
    private int cb2Count = 0;
    /**
     * Guards endDeal so its body runs once per manager, even when a result and the timeout both
     * trigger it.
     */
    private boolean dealEnded = false;
    /**
     * Set by presentConfig on its first run, so onAdConfigTasksDTO, onAdPresent and the bid-win
     * notice are sent once. Together with dealEnded it makes reportAdResult report late results
     * straight away.
     */
    private boolean adPresented = false;
    /**
     * Highest loaded price found by endDeal. pendingReports entries whose upper price equals it
     * are marked as the winning bid.
     */
    private int maxPrice;
    /**
     * Second highest loaded price, or the top price again when only one config loaded. It is
     * passed to the bid-win notice.
     */
    private int secondPrice;
    /**
     * priceRate is the winner's rpr expressed as a percentage above 100, and biddingRandomRate is
     * a random integer between half of it and it; presentConfig computes both. bidRandom is drawn
     * from 0 to 99 in endDeal. All three travel with the win and loss notices.
     */
    private int priceRate;
    private int bidRandom;
    private int biddingRandomRate;
    /**
     * Multiplier applied to prices to get outPrice values. It starts as the request config's cbrt,
     * is copied into every config, and onAdDisplay replaces it with the shown config's cbrt.
     */
    private double currentRate = 1.0;
    /**
     * Set in onAdClose once openAdNumber runs out. After that, a close is passed to the caller
     * instead of rendering a replacement.
     */
    private boolean adShown = false;
    /**
     * Set on any click. onAdClose never replaces a clicked ad with the next config.
     */
    private boolean clicked = false;
    /**
     * Copied from the config's dbopen, or forced to 1 by startAdRequest. onAdClose renders a
     * replacement only when this is 1 and requestType is 1.
     */
    private int dbOpen = 0;
    private boolean renderFlag = false;
    /**
     * How many more ads this slot may show. It is decremented on each display and on each
     * re-render in onAdClose, and selectNextConfig sets it to 0 when nothing is left to show.
     */
    private int openAdNumber = 1;
    private int requestType = 0;
    /**
     * When true, the winner is drawn into its own full-size child layout and up to two extra ad
     * views from other loaded configs are layered on top of it. addCompanionViews clears the flag
     * after it runs.
     */
    boolean priceAccumulate = false;
    /**
     * Set only for draw type 20 in the rendering-stub branch. Every onRenderSuccess callback from
     * the adapters hands it the new ad object.
     */
    private SplashCustomView splashView = null;
    /**
     * The ViewGroup actually used for the current ad: either the caller's group or the wrapper
     * made for price accumulation. onAdClose clears and reuses it, and companion views are added
     * to it.
     */
    private ViewGroup container;
    /**
     * Marks that the first successful result before the timeout was already reported as ar, so
     * later ones are reported as twoar.
     */
    private boolean arFlag = false;
    /**
     * Platform id of the presented config. endDeal reads it to fill in the bid-success platform of
     * the winning reports.
     */
    private String winPlatform;
    /**
     * extraPrice is the summed price of the companion configs from addCompanionViews. priceAdded
     * makes onAdDisplay add that sum to the shown price once.
     */
    private boolean priceAdded = false;
    private int extraPrice = 0;
    private String spaceId;
    private KeepListener keepListener;
    /**
     * Kind of the last impression report: im for the first display and two for later ones. While
     * it holds either value, releaseMainHandler keeps mainHandler.
     */
    private ClientParam.StatisticsType statisticsType = null;
    /**
     * Main-thread handler for work posted from worker threads and for the delayed release.
     * releaseMainHandler can set it to null, so posts go through postHandler, which recreates it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Central listener for every shown ad's events. insertListener, the bidding adapters and the
     * companion views all forward into it. It reports impressions, passes events to keepListener
     * and decides whether a close leads to another render.
     */
    private final SpreadListener spreadListener = new SpreadListener() {

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onAdClick() {
            // Recorded before forwarding, so that onAdClose will not swap in another ad after a
            // click.
            clicked = true;
            keepListener.onAdClick();
        }

        @Override
        public void isSupportSplashClickEye(boolean supported) {

        }

        @Override
        public void onAdClose(String msg) {
            // The closed ad's native object is released first, whichever path follows.
            destroyCurrentAd();

            Logger.e("onAdClose openAdNumber: " + openAdNumber);
            // A replacement is rendered only for requestType 1 with dbopen on, ads left in
            // openAdNumber, no click, adShown not yet set and configs remaining. Example:
            // openAdNumber 2 from the config becomes 1 on the first display, so the first close
            // passes this check.
            if (dbOpen == 1 && requestType == 1 && openAdNumber > 0 && !clicked && !adShown && !configs.isEmpty()) {
                if (container != null) {
                    // Old views are removed so the next ad renders into an empty container.
                    container.removeAllViews();
                }
                // Picks the best remaining loaded config into currentConfig and removes it from
                // configs. When none is loaded, it sets openAdNumber to 0 and tells the caller the
                // ad closed.
                selectNextConfig();

                if (currentConfig != null) {
                    // Counts the re-render. Once the count reaches 0, adShown stops any further
                    // replacement; for example, 1 becomes 0 here, so the next close goes to
                    // keepListener.
                    openAdNumber--;
                    if (openAdNumber <= 0) {
                        adShown = true;
                    }

                    renderAd(container);
                }
            } else {
                // Any close that does not qualify for a replacement ends the slot for the caller.
                keepListener.onAdClose();
            }
        }

        @Override
        public void onAdReceived(String msg) {
            keepListener.onAdReceived();
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onAdFailed(String msg) {
            keepListener.onAdFailed(msg);
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {

        }

        @Override
        public void onAdDisplay(String msg) {

            try {
                // Decremented before the null check, so every display counts toward openAdNumber
                // even when there is no current config.
                openAdNumber--;
                if (currentConfig == null) {
                    return;
                }
                // Companion views are added before the price is computed, because
                // addCompanionViews sets the extraPrice read just below.
                addCompanionViews(container);
                currentConfig.setCurrentPirce(currentConfig.getPrice());
                int price = currentConfig.getPrice();
                // The companions' price is added only on the first display handled by this
                // manager. The test-log fields record the companion sum and the base price.
                if (!priceAdded) {
                    priceAdded = true;
                    price += extraPrice;
                    currentConfig.setTestLogTotalPrice(extraPrice);
                    currentConfig.setTestLogTotalALLPrice(currentConfig.getPrice());
                }
                currentRate = currentConfig.getCbrt();
                // Example: base price 1000, extraPrice 300 and cbrt 0.8 give price 1300 and
                // outPrice (int)(1300 × 0.8) = 1040.
                currentConfig.setOutPrice((int) (price * currentRate));

                // The first display in this manager's lifetime goes to the caller and is reported
                // as im with type 2. Every later display, such as a re-render, is reported as type
                // 20 with a mapped status code and raises the per-space counters.
                if (!secondaryMode) {
                    secondaryMode = true;
                    keepListener.onAdDisplay(msg);
                    // The caller was already given the original message; only the report sees the
                    // replacement "0".
                    if (msg.isEmpty()) {
                        msg = "0";
                    }
                    statisticsType = ClientParam.StatisticsType.im;
                    AdReporter.report(context, currentConfig, 2, msg, container);
                } else {
                    String statusCode = "0";
                    // Maps the four first-display codes to second-display codes, 8601 to 8605
                    // through 8604 to 8608. Any other message is reported as "0".
                    switch (msg) {
                        case "8601":
                            statusCode = "8605";
                            break;
                        case "8602":
                            statusCode = "8606";
                            break;
                        case "8603":
                            statusCode = "8607";
                            break;
                        case "8604":
                            statusCode = "8608";
                            break;
                    }
                    statisticsType = ClientParam.StatisticsType.two;
                    AdReporter.report(context, currentConfig, 20, statusCode, container);
                    // Per-space counters in shared preferences, keyed by the fre and dlsb prefixes
                    // plus the spaceId, are each raised by one, and the time of this display is
                    // stored under dis.
                    SpUtil.putInt(context, "fre" + currentConfig.getSpaceId(), SpUtil.getInt(context, "fre" + currentConfig.getSpaceId()) + 1);
                    SpUtil.putInt(context, "dlsb" + currentConfig.getSpaceId(), SpUtil.getInt(context, "dlsb" + currentConfig.getSpaceId()) + 1);
                    SpUtil.putLong(context, "dis" + currentConfig.getSpaceId(), System.currentTimeMillis());
                }
            } catch (Throwable throwable) {
                //展示异常处理
            }
        }
    };

    /**
     * Main-thread handler for the auction's own messages. What 1 is the overall timeout posted by
     * startAdRequest; what 619 is sent when BiddingManager reports it is ready for reportList to
     * go out.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TailorLogUtils.rd("Splash request handleMessage outtime end  " + msg.what);
                // Marks that the deadline passed before endDeal runs, which changes reporting and
                // fallback as described on biddingOnly. If endDeal already ran, only this flag
                // changes.
                biddingOnly = true;
                endDeal(2);
            } else if (msg.what == 619) {
                // Sends the start-of-request reports once BiddingManager has signalled
                // onReportReady.
                HttpReporter.getInstance(context).report(context, reportList, spaceId);
            }
        }
    };

    /**
     * Adapts insert (at == 2) events onto spreadListener. A dismiss is treated as a close and the
     * click payload is dropped, so inserts follow the same display, close and re-render path as
     * splash ads.
     */
    private final InsertListener insertListener = new InsertListener() {
        @Override
        public void onAdFailed(String msg) {
            spreadListener.onAdFailed(msg);
        }

        @Override
        public void onAdDismiss(String content) {
            // Because a dismiss becomes onAdClose, an insert close can also lead to a replacement
            // render.
            spreadListener.onAdClose(content);
        }

        @Override
        public void onAdClick(String content) {
            spreadListener.onAdClick();
        }

        @Override
        public void onAdDisplay(String msg) {
            spreadListener.onAdDisplay(msg);
        }

        @Override
        public void onAdReceived(String msg) {
            spreadListener.onAdReceived(msg);
        }

        @Override
        public void onRenderSuccess() {
            spreadListener.onRenderSuccess();
        }
    };
    /**
     * Set true at the start of each render and reset by the failure branches. It decides whether
     * the dismiss timer and the delayed handler release are scheduled.
     */
    private boolean renderSuccess = false;
    /**
     * Raw map from Config to the CountDownTimer started for it in startDismissTimer. releaseAllAds
     * walks it to cancel the timers and close insert views.
     */
    private final Map timers = new HashMap();
    /**
     * False until the first display; after that, every display is reported as a second display.
     */
    private boolean secondaryMode = false;
    /**
     * Set when endDeal sends pendingReports, so later results are reported one by one.
     */
    private boolean reportSent = false;

    /**
     * Best loaded cb==1 price and best not-yet-requested cb==2 price, both rebuilt by
     * updateMaxPrices.
     */
    private int maxCb1Price = 0;
    private int maxCb2Price = 0;

    /**
     * Chooses the next ad for a re-render from the remaining configs: the highest price among
     * loaded ones, with ties broken by the highest priority. Example: loaded prices 800, 800 and
     * 500, with priorities 1 and 3 on the 800s, pick the priority-3 config. The choice is removed
     * from configs and the method returns. With nothing loaded, openAdNumber becomes 0 and
     * keepListener.onAdClose is called.
     */
    private void selectNextConfig() {
        try {
            // Cleared first, so callers see null when no config is chosen.
            currentConfig = null;

            if (!configs.isEmpty()) {
                // Sorts configs in place, highest price first. The choice below uses its own price
                // scan, so this sort only changes the list order that later code sees.
                configs.sort(new Comparator<ConfigResponseModel.Config>() {
                    @Override
                    public int compare(ConfigResponseModel.Config c1, ConfigResponseModel.Config c2) {
                        return Integer.compare(c2.getPrice(), c1.getPrice());
                    }
                });
                List<Integer> prices = new ArrayList<>();
                for (int i = 0; i < configs.size(); i++) {
                    if (configs.get(i).isLoaded()) {
                        prices.add(configs.get(i).getPrice());
                    }
                }
                if (!prices.isEmpty()) {
                    Collections.sort(prices);

                    int maxPrice = prices.get(prices.size() - 1);

                    List<ConfigResponseModel.Config> sortedConfigs = new ArrayList<>();
                    for (int i = 0; i < configs.size(); i++) {
                        if (configs.get(i).isLoaded() && configs.get(i).getPrice() == maxPrice) {
                            sortedConfigs.add(configs.get(i));
                        }
                    }
                    if (sortedConfigs.size() == 1) {
                        currentConfig = sortedConfigs.get(0);
                    } else {
                        List<Integer> sorPrioritys = new ArrayList<>();
                        for (ConfigResponseModel.Config config : sortedConfigs) {
                            sorPrioritys.add(config.getPriority());
                        }
                        Collections.sort(sorPrioritys);
                        // When several configs share the top priority, the loop keeps overwriting
                        // currentConfig, so the last one in list order wins.
                        int maxPriority = sorPrioritys.get(sorPrioritys.size() - 1);
                        // 根据最大权重选择排序后的列表中的对象
                        for (int i = 0; i < sortedConfigs.size(); i++) {
                            if (sortedConfigs.get(i).isLoaded() && sortedConfigs.get(i).getPriority() == maxPriority) {
                                currentConfig = sortedConfigs.get(i);
                            }
                        }
                    }
                    try {
                        if (currentConfig != null) {
                            configs.remove(currentConfig);
                        }
                        // Returning here skips the onAdClose call below, which is meant only for
                        // the cases where nothing is left.
                        return;
                    } catch (Exception e) {
                        openAdNumber = 0;
                    }
                } else {
                    openAdNumber = 0;
                }
            } else {
                openAdNumber = 0;
            }
            keepListener.onAdClose();
        } catch (Exception exception) {
            openAdNumber = 0;
            exception.printStackTrace();
        }
    }


    /**
     * Releases currentConfig's native object through whichever stub interface it implements,
     * passing the TailorResultForm itself. Objects that are not a TailorResultForm are left alone,
     * and any throwable is ignored.
     */
    public void destroyCurrentAd() {
        if (currentConfig != null && currentConfig.getObject() != null) {
            try {
                Object object = currentConfig.getObject();
                if (object instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) object;
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (adObjectStub instanceof ITemplateSplashStub) {
                        ((ITemplateSplashStub) adObjectStub).destroySplash(object);
                    } else if (adObjectStub instanceof ITemplateInsertStub) {
                        ((ITemplateInsertStub) adObjectStub).destroyObject(object);
                    } else if (adObjectStub instanceof ITemplateRewardStub) {
                        ((ITemplateRewardStub) adObjectStub).destroyObject(object);
                    } else if (adObjectStub instanceof IQMRenderingStub) {
                        ((IQMRenderingStub) adObjectStub).destroyRendering(object);
                    } else if (adObjectStub instanceof IJDRenderingStub) {
                        ((IJDRenderingStub) adObjectStub).destroyRendering(object);
                    } else if (adObjectStub instanceof ICSJRenderingStub) {
                        ((ICSJRenderingStub) adObjectStub).destroyRendering(object);
                    } else if (adObjectStub instanceof IKSRenderingStub) {
                        ((IKSRenderingStub) adObjectStub).destroyRendering(object);
                    } else if (adObjectStub instanceof IGDTRenderingStub) {
                        ((IGDTRenderingStub) adObjectStub).destroyRendering(object);
                    }
                }
            } catch (Throwable throwable) {
                // ignore exceptions
            }
        }
    }

    /**
     * Cancels every dismiss timer. For insert configs (at == 2) that still hold a shown view or
     * manager in adObjectRequest, it closes that object by platform id. Depending on the id, it
     * finishes the platform's ad activity for template inserts, calls onDismiss or close on this
     * library's insert views, or calls the manager's or stub's destroy method. The reference is
     * then cleared. An exception for one entry is printed and the loop moves on.
     */
    public void releaseAllAds() {
        Iterator iterator = timers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof CountDownTimer) {
                ((CountDownTimer) value).cancel();
                try {
                    if (key instanceof ConfigResponseModel.Config) {
                        ConfigResponseModel.Config config = (ConfigResponseModel.Config) key;
                        // Only insert configs that recorded something to close are handled; the
                        // others just have their timer cancelled.
                        if (config.getAt() == 2 && config.getAdObjectRequest() != null) {
                            if ("gdt".equals(config.getPlatformId()) || "zxr".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                                    if (adObjectStub instanceof ITemplateInsertStub) {
                                        // A template insert is closed by looking up the activity
                                        // named by the AdConstant value and finishing it, if one
                                        // is found.
                                        Activity activity = ClassUtils.findActivity(AdConstant.GDT_PORTAIT_AD_ACTIVITY);
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                } else if (config.getAdObjectRequest() instanceof InsertAdView) {
                                    ((InsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertAdView2) {
                                    ((InsertAdView2) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertRecommendView) {
                                    ((InsertRecommendView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof com.my.adpoymer.view.InsertAdView) {
                                    ((com.my.adpoymer.view.InsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertAdView4) {
                                    ((InsertAdView4) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("kuaishouzxr".equals(config.getPlatformId())) {
                                if (config.getAdObjectRequest() instanceof InsertAdView) {
                                    ((InsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertAdView2) {
                                    ((InsertAdView2) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertRecommendView) {
                                    ((InsertRecommendView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof com.my.adpoymer.view.InsertAdView) {
                                    ((com.my.adpoymer.view.InsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertAdView4) {
                                    ((InsertAdView4) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("toutiao".equals(config.getPlatformId()) || "toutiaozxr".equals(config.getPlatformId())) {
                                // For these ids, template inserts are closed through the activity
                                // named by the AdConstant value. An InsertAdView3 stored by the
                                // draw-feed path in renderAdvertisement is closed with close().
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                                    if (adObjectStub instanceof ITemplateInsertStub) {
                                        Activity activity = ClassUtils.findActivity(AdConstant.CSJ_AD_ACTIVITY);
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                } else if (config.getAdObjectRequest() instanceof InsertAdView3) {
                                    ((InsertAdView3) config.getAdObjectRequest()).close();
                                }
                            } else if ("my".equals(config.getPlatformId()) || "myzxr".equals(config.getPlatformId())) {
                                // Managers that renderAdvertisement stored for inserts are
                                // destroyed with their own methods.
                                if (config.getAdObjectRequest() instanceof MyInsertManager) {
                                    ((MyInsertManager) config.getAdObjectRequest()).destoryAd();
                                } else if (config.getAdObjectRequest() instanceof MyVideoManger) {
                                    ((MyVideoManger) config.getAdObjectRequest()).onDestory();
                                }
                            } else if ("qumeng".equals(config.getPlatformId()) || "qumengzxr".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                                    if (adObjectStub instanceof ITemplateSplashStub) {
                                        ((ITemplateSplashStub) adObjectStub).destroySplash(tailorResultForm.getAdObject());
                                    }
                                } else {
                                    if (config.getAdObjectRequest() instanceof InsertAdView) {
                                        ((InsertAdView) config.getAdObjectRequest()).onDismiss();
                                    } else if (config.getAdObjectRequest() instanceof InsertAdView2) {
                                        ((InsertAdView2) config.getAdObjectRequest()).onDismiss();
                                    } else if (config.getAdObjectRequest() instanceof InsertRecommendView) {
                                        ((InsertRecommendView) config.getAdObjectRequest()).onDismiss();
                                    } else if (config.getAdObjectRequest() instanceof com.my.adpoymer.view.InsertAdView) {
                                        ((com.my.adpoymer.view.InsertAdView) config.getAdObjectRequest()).onDismiss();
                                    } else if (config.getAdObjectRequest() instanceof InsertAdView4) {
                                        ((InsertAdView4) config.getAdObjectRequest()).onDismiss();
                                    } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                        ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                    } else {
                                        return;
                                    }
                                }
                            } else if ("ubix".equals(config.getPlatformId())) {
                                // Only a TailorResultForm whose stub is an insert template is
                                // destroyed here.
                                if (!(config.getObject() instanceof TailorResultForm)) {
                                    return;
                                }
                                TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                Object adObjectStub = tailorResultForm.getAdObjectStub();
                                if (adObjectStub instanceof ITemplateInsertStub) {
                                    ((ITemplateInsertStub) adObjectStub).destroyObject(tailorResultForm.getAdObject());
                                }
                            } else if ("zhangyu".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                                    if (adObjectStub instanceof ITemplateInsertStub) {
                                        ((ITemplateInsertStub) adObjectStub).destroyObject(tailorResultForm.getAdObject());
                                    } else if (adObjectStub instanceof ITemplateRewardStub) {
                                        ((ITemplateRewardStub) adObjectStub).destroyObject(tailorResultForm.getAdObject());
                                    } else {
                                        return;
                                    }
                                }
                            } else if ("ms".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                                    if (adObjectStub instanceof ITemplateSplashStub) {
                                        Object adObject = tailorResultForm.getAdObject();
                                        ((ITemplateSplashStub) adObjectStub).destroySplash(adObject);
                                    }
                                }
                            } else if ("huaweizxr".equals(config.getPlatformId())) {
                                if (!com.my.adpoymer.ad.tailor.util.TailorUtils.isPusClass(AdConstant.INIT_HUAWEI_HW_SDK)) {
                                    return;
                                }
                                if (config.getAdObjectRequest() instanceof InsertRecommendView) {
                                    ((InsertRecommendView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof InsertAdView4) {
                                    ((InsertAdView4) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("beizi".equals(config.getPlatformId())) {
                                if (!(config.getObject() instanceof TailorResultForm)) {
                                    return;
                                }
                                TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                Object adObjectStub = tailorResultForm.getAdObjectStub();
                                if (adObjectStub instanceof ITemplateSplashStub) {
                                    ((ITemplateSplashStub) adObjectStub).destroySplash(tailorResultForm.getAdObject());
                                }
                            } else if ("wf".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
                                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                                    if (adObjectStub instanceof ITemplateSplashStub) {
                                        ((ITemplateSplashStub) adObjectStub).destroySplash(tailorResultForm.getAdObject());
                                    }
                                }
                            }
                            // Cleared so that a later pass finds nothing to close for this config.
                            config.setAdObjectRequest(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops mainHandler and every runnable still queued on it, unless an impression (im or two)
     * has been reported. It runs AdConstant.mStatisticsTypeShowAd after a successful render. If
     * the ad has not displayed by then, posts still waiting on this handler, such as queued
     * results, are discarded.
     */
    private void releaseMainHandler() {
        ClientParam.StatisticsType type = statisticsType;
        if (type != ClientParam.StatisticsType.im && type != ClientParam.StatisticsType.two) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /** mainHandler, recreated when releaseMainHandler has nulled it. */
    private Handler postHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Recomputes maxCb1Price from loaded cb==1 configs and maxCb2Price from cb==2 configs not yet
     * requested; an empty group gives 0. Example: loaded cb==1 prices 600 and 900 and an
     * unrequested cb==2 config at 1000 give 900 and 1000, so the maxCb1Price >= maxCb2Price check
     * in updateMaxPricesAndDispatch fails.
     */
    public void updateMaxPrices() {
        maxCb1Price = 0;
        maxCb2Price = 0;
        List<Integer> cb1Prices = new ArrayList<>();
        List<Integer> cb2Prices = new ArrayList<>();

        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).isLoaded() && configs.get(i).getCb() == 1) {
                cb1Prices.add(configs.get(i).getPrice());
            } else if (!configs.get(i).isIsrequested() && configs.get(i).getCb() == 2) {
                cb2Prices.add(configs.get(i).getPrice());
            }
        }

        if (!cb1Prices.isEmpty()) {
            Collections.sort(cb1Prices);
            maxCb1Price = cb1Prices.get(cb1Prices.size() - 1);
        }
        if (!cb2Prices.isEmpty()) {
            Collections.sort(cb2Prices);
            maxCb2Price = cb2Prices.get(cb2Prices.size() - 1);
        }
    }

    /**
     * Shows currentConfig in the given group. It branches on platform id, then on the stub type
     * inside the TailorResultForm, the ad type at and the draw type. Template stubs show
     * themselves; rendering stubs get one of this library's splash or insert views wired to
     * spreadListener or insertListener. Most unsupported combinations report 8514 and clear
     * renderSuccess, and any throwable reaches the same report through the catch.
     */
    private void renderAdvertisement(ViewGroup viewGroup) {
        try {
            TailorLogUtils.rd("AdRequestManager start/ onRenderShowAdvertisement");
            // With no config there is nothing to show, so the failure is reported straight away.
            if (currentConfig == null) {
                spreadListener.onAdFailed("8514");
                return;
            }
            renderSuccess = true;
            ViewGroup viewGroup1 = null;

            // With price accumulation, a MATCH_PARENT FrameLayout is added to the caller's group
            // and used in its place. Companion views added later then share one layer with the
            // main ad.
            if (priceAccumulate) {
                viewGroup1 = new FrameLayout(context);
                viewGroup1.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                viewGroup.addView(viewGroup1);
            }
            if (viewGroup1 == null) {
                viewGroup1 = viewGroup;
            }
            // Kept for onAdClose and addCompanionViews. adGroup is a final copy that the
            // asynchronous render callback below can capture.
            container = viewGroup1;
            final ViewGroup adGroup = viewGroup1;
            if ("gdt".equals(currentConfig.getPlatformId()) || "zxr".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (adObjectStub instanceof ITemplateSplashStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                    } else if (adObjectStub instanceof IGDTRenderingStub) {
                        TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                        currentConfig.setSc(tailorUnifiedAdData.getAdNubmer());
                        // Draw types for this branch: 1 or 16 give SplashAdView3, 4 or 17 give
                        // SplashAdView2, 14 or 18 give SplashAdView, 21 to 33 give
                        // SplashChangeView with the type passed in, and any other value gives
                        // SplashHorizontalAdView. Each view is started with loadBitmap on the
                        // group.
                        if (currentConfig.getDrawType() == 1 || currentConfig.getDrawType() == 16) {
                            SplashAdView3 splashAdView3 = new SplashAdView3(context, currentConfig, viewGroup1, "zxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            splashAdView3.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() == 4 || currentConfig.getDrawType() == 17) {
                            SplashAdView2 splashAdView2 = new SplashAdView2(context, currentConfig, viewGroup1, "zxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            splashAdView2.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() == 14 || currentConfig.getDrawType() == 18) {
                            SplashAdView splashAdView = new SplashAdView(context, currentConfig, viewGroup1, "zxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            splashAdView.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() >= 21 && currentConfig.getDrawType() <= 33) {
                            new SplashChangeView(currentConfig.getDrawType(), context, currentConfig, viewGroup1, "zxr", tailorUnifiedAdData, spreadListener).loadBitmap(viewGroup1);
                        } else {
                            SplashHorizontalAdView splashHorizontalAdView = new SplashHorizontalAdView(context, currentConfig, viewGroup1, "zxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            splashHorizontalAdView.loadBitmap(viewGroup1);
                        }
                    } else {
                        renderSuccess = false;
                        spreadListener.onAdFailed("8514");
                    }
                } else {
                    renderSuccess = false;
                    spreadListener.onAdFailed("8514");
                }
            } else if ("kuaishou".equals(currentConfig.getPlatformId()) || "kuaishouzxr".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (adObjectStub instanceof ITemplateSplashStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                    } else if (adObjectStub instanceof IKSRenderingStub) {
                        TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                        currentConfig.setSc(tailorUnifiedAdData.getAdNubmer());
                        currentConfig.setCurrentPirce(currentConfig.getPrice());
                        // at == 2 means an insert. Draw types 1/6, 2/7, 3/8, 4, 5/10 and 11 to 18
                        // select the insert view, which reports through insertListener; any other
                        // value fails with 8514.
                        if (currentConfig.getAt() == 2) {
                            if (currentConfig.getDrawType() == 1 || currentConfig.getDrawType() == 6) {
                                InsertAdView insertAdView = new InsertAdView(context, currentConfig, "kuaishouzxr", tailorUnifiedAdData, renderFlag, insertListener);
                                insertAdView.show();
                            } else if (currentConfig.getDrawType() == 2 || currentConfig.getDrawType() == 7) {
                                InsertAdView2 insertAdView2 = new InsertAdView2(context, currentConfig, "kuaishouzxr", tailorUnifiedAdData, renderFlag, insertListener);
                                insertAdView2.show();
                            } else if (currentConfig.getDrawType() == 3 || currentConfig.getDrawType() == 8) {
                                InsertRecommendView insertRecommendView = new InsertRecommendView(context, currentConfig, "kuaishouzxr", tailorUnifiedAdData, renderFlag, insertListener);
                                insertRecommendView.show();
                            } else if (currentConfig.getDrawType() == 4) {
                                List adList = new ArrayList<>();
                                adList.add(tailorUnifiedAdData);
                                com.my.adpoymer.view.InsertAdView insertListAdView = new com.my.adpoymer.view.InsertAdView(context, currentConfig, "kuaishouzxr", adList, 2, renderFlag, insertListener);
                                insertListAdView.bindData();
                            } else if (currentConfig.getDrawType() == 5 || currentConfig.getDrawType() == 10) {
                                InsertAdView4 insertAdView4 = new InsertAdView4(context, currentConfig, "kuaishouzxr", tailorUnifiedAdData, renderFlag, insertListener);
                                insertAdView4.show();
                            } else if (currentConfig.getDrawType() >= 11 && currentConfig.getDrawType() <= 18) {
                                NativeInsertChangeView insertAdView4 = new NativeInsertChangeView(currentConfig.getDrawType(), context, currentConfig, "kuaishouzxr", tailorUnifiedAdData, renderFlag, insertListener);
                                insertAdView4.show();
                            } else {
                                renderSuccess = false;
                                spreadListener.onAdFailed("8514");
                            }
                        } else {
                            // Splash layouts for this platform: 4, 1 and 14 pass false as the
                            // flag, while 17, 16, 18 and 19 pass true to the matching view types.
                            // Types 21 to 38 go to SplashChangeView, and anything else goes to a
                            // horizontal view with the flag false.
                            if (currentConfig.getDrawType() == 4) {
                                SplashAdView2 splashAdView2 = new SplashAdView2(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                                splashAdView2.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() == 1) {
                                SplashAdView3 splashAdView3 = new SplashAdView3(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                                splashAdView3.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() == 14) {
                                SplashAdView splashAdView = new SplashAdView(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                                splashAdView.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() == 17) {
                                SplashAdView2 splashAdView2 = new SplashAdView2(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, true, spreadListener);
                                splashAdView2.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() == 16) {
                                SplashAdView3 splashAdView3 = new SplashAdView3(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, true, spreadListener);
                                splashAdView3.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() == 18) {
                                SplashAdView splashAdView = new SplashAdView(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, true, spreadListener);
                                splashAdView.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() == 19) {
                                SplashHorizontalAdView splashHorizontalAdView = new SplashHorizontalAdView(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, true, spreadListener);
                                splashHorizontalAdView.loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() >= 21 && currentConfig.getDrawType() <= 33) {
                                new SplashChangeView(currentConfig.getDrawType(), context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, spreadListener).loadBitmap(viewGroup1);
                            } else if (currentConfig.getDrawType() >= 34 && currentConfig.getDrawType() <= 38) {
                                new SplashChangeView(currentConfig.getDrawType(), context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, spreadListener).loadBitmap(viewGroup1);
                            } else {
                                SplashHorizontalAdView splashHorizontalAdView = new SplashHorizontalAdView(context, currentConfig, viewGroup1, "kuaishouzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                                splashHorizontalAdView.loadBitmap(viewGroup1);
                            }
                        }
                    } else if (adObjectStub instanceof ITemplateInsertStub) {
                        if (currentConfig.getAt() == 2) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateInsertStub) adObjectStub).showInsert(adObject, viewGroup1);
                        }
                    } else {
                        renderSuccess = false;
                        spreadListener.onAdFailed("8514");
                    }
                }
            } else if ("toutiao".equals(currentConfig.getPlatformId()) || "toutiaozxr".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (adObjectStub instanceof ITemplateSplashStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                    } else if (adObjectStub instanceof ICSJRenderingStub) {
                        ICSJRenderingStub icsjRenderingStub = (ICSJRenderingStub) adObjectStub;
                        TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();

                        // Rendering here is asynchronous. The view is built only when the stub
                        // calls back, while the code after the branch chain runs at once with
                        // renderSuccess still true. onError later clears it and reports 8514.
                        icsjRenderingStub.showRender(tailorUnifiedAdData.getAdObject(), new ICSJRenderListener() {
                            @Override
                            public void onTTDrawFeedAd() {
                                showRendered(tailorUnifiedAdData);
                            }

                            @Override
                            public void onTTFeedAd() {
                                showRendered(tailorUnifiedAdData);
                            }

                            @Override
                            public void onError() {
                                renderSuccess = false;
                                spreadListener.onAdFailed("8514");
                            }

                            private void showRendered(Object adXObject) {
                                // Draw types for this callback: 15 gives a horizontal view, 18
                                // gives SplashAdView with the flag true, 19 gives a horizontal
                                // view with the flag true, 20 gives SplashCustomView kept in
                                // splashView, 21 to 33 give SplashChangeView, and anything else
                                // gives SplashAdView.
                                if (currentConfig.getDrawType() == 15) {
                                    SplashHorizontalAdView splashHorizontalAdView = new SplashHorizontalAdView(context, currentConfig, adGroup, "toutiaozxr", adXObject, renderFlag, false, spreadListener);
                                    splashHorizontalAdView.loadBitmap(adGroup);
                                } else if (currentConfig.getDrawType() == 18) {
                                    SplashAdView splashAdView = new SplashAdView(context, currentConfig, adGroup, "toutiaozxr", adXObject, renderFlag, true, spreadListener);
                                    splashAdView.loadBitmap(adGroup);
                                } else if (currentConfig.getDrawType() == 19) {
                                    SplashHorizontalAdView splashHorizontalAdViewV = new SplashHorizontalAdView(context, currentConfig, adGroup, "toutiaozxr", adXObject, renderFlag, true, spreadListener);
                                    splashHorizontalAdViewV.loadBitmap(adGroup);
                                } else if (currentConfig.getDrawType() == 20) {
                                    // Stored so that later onRenderSuccess callbacks from the
                                    // adapters can hand this view its ad object.
                                    splashView = new SplashCustomView(context, currentConfig, adGroup, "toutiaozxr", adXObject, renderFlag, spreadListener);
                                    splashView.loadView(adGroup);
                                } else if (currentConfig.getDrawType() >= 21 && currentConfig.getDrawType() <= 33) {
                                    new SplashChangeView(currentConfig.getDrawType(), context, currentConfig, adGroup, "toutiaozxr", adXObject, spreadListener).loadBitmap(adGroup);
                                } else {
                                    SplashAdView splashAdView = new SplashAdView(context, currentConfig, adGroup, "toutiaozxr", adXObject, renderFlag, false, spreadListener);
                                    splashAdView.loadBitmap(adGroup);
                                }
                            }
                        });
                    } else if (adObjectStub instanceof ITemplateInsertStub) {
                        // For template inserts, a method stub decides whether the object is a
                        // draw-feed ad. If it is, the ad is shown in InsertAdView3 and stored for
                        // releaseAllAds; otherwise the template shows itself. Without a stub the
                        // render fails.
                        ICSJADMethodStub crateICSJADMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
                        if (crateICSJADMethodStub != null) {
                            boolean ttDrawFeedAdXFlag = crateICSJADMethodStub.isTTDrawFeedAd(tailorResultForm.getAdObject());
                            if (ttDrawFeedAdXFlag) {
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                InsertAdView3 insertAdView3 = new InsertAdView3(context, currentConfig, "toutiaozxr", tailorUnifiedAdData, renderFlag, insertListener);
                                insertAdView3.show();
                                currentConfig.setAdObjectRequest(insertAdView3);
                            } else {
                                Object adObject = tailorResultForm.getAdObject();
                                ((ITemplateInsertStub) adObjectStub).showInsert(adObject, viewGroup1);
                            }
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else if (adObjectStub instanceof ITemplateRewardStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateRewardStub) adObjectStub).showReward(adObject);
                    } else {
                        renderSuccess = false;
                        spreadListener.onAdFailed("8514");
                    }
                }
            } else if ("my".equals(currentConfig.getPlatformId()) || "myzxr".equals(currentConfig.getPlatformId())) {
                // For this platform the loaded object itself is the manager. Inserts (at == 2)
                // call showAd and keep the manager in adObjectRequest for releaseAllAds. Splash
                // ads use the SplashReceivedData's own draw type, view data and listener instead
                // of the config's draw type and spreadListener.
                if (currentConfig.getAt() == 2) {
                    Object object = currentConfig.getObject();
                    if (object instanceof MyInsertManager) {
                        MyInsertManager myInsertManager = (MyInsertManager) object;
                        myInsertManager.showAd();
                        currentConfig.setAdObjectRequest(myInsertManager);
                    } else if (object instanceof MyVideoManger) {
                        MyVideoManger myVideoManager = (MyVideoManger) object;
                        myVideoManager.showAd();
                        currentConfig.setAdObjectRequest(myVideoManager);
                    } else {
                        renderSuccess = false;
                        spreadListener.onAdFailed("8514");
                    }

                } else {
                    if (currentConfig.getObject() instanceof SplashReceivedData) {
                        SplashReceivedData splashReceivedData = (SplashReceivedData) currentConfig.getObject();
                        if (splashReceivedData.getSplashManager() instanceof MySplashManager) {
                            currentConfig.setCurrentPirce(currentConfig.getPrice());

                            int drawType = splashReceivedData.getDrawType();
                            if (drawType == 1) {
                                MobSplashNativeView mobSplashNativeView = new MobSplashNativeView(context, viewGroup1, (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                mobSplashNativeView.loadBitmap(viewGroup1);
                            } else if (drawType == 2) {
                                MobSplashView mobSplashView = new MobSplashView(context, viewGroup1, (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                mobSplashView.loadBitmap(viewGroup1);
                            } else if (drawType >= 21 && drawType <= 33) {
                                MobSplashChangeView mobSplashChangeView = new MobSplashChangeView(drawType, context, viewGroup1, (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                mobSplashChangeView.loadBitmap(viewGroup1);
                            } else {
                                MobSplashDefaultView mobSplashDefaultView = new MobSplashDefaultView(context, viewGroup1, (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                mobSplashDefaultView.loadBitmap(viewGroup1);
                            }
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else {
                        renderSuccess = false;
                        spreadListener.onAdFailed("8514");
                    }
                }
            } else if ("qumeng".equals(currentConfig.getPlatformId()) || "qumengzxr".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    // at == 2 shows an insert, at == 6 a reward and anything else a splash. Insert
                    // views built here are kept in adObjectRequest so that releaseAllAds can
                    // dismiss them.
                    if (currentConfig.getAt() == 2) {
                        if (adObjectStub instanceof ITemplateInsertStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateInsertStub) adObjectStub).showInsert(adObject, viewGroup1);
                        } else if (adObjectStub instanceof IQMRenderingStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            if (currentConfig.getDrawType() == 1 || currentConfig.getDrawType() == 6) {
                                InsertAdView insertAdView = new InsertAdView(context, currentConfig, "qumengzxr", adObject, renderFlag, insertListener);
                                insertAdView.show();
                                currentConfig.setAdObjectRequest(insertAdView);
                            } else if (currentConfig.getDrawType() == 2 || currentConfig.getDrawType() == 7) {
                                InsertAdView2 insertAdView2 = new InsertAdView2(context, currentConfig, "qumengzxr", adObject, renderFlag, insertListener);
                                insertAdView2.show();
                                currentConfig.setAdObjectRequest(insertAdView2);
                            } else if (currentConfig.getDrawType() == 3 || currentConfig.getDrawType() == 8 || currentConfig.getDrawType() == 4 || currentConfig.getDrawType() == 9) {
                                InsertRecommendView insertRecommendView = new InsertRecommendView(context, currentConfig, "qumengzxr", adObject, renderFlag, insertListener);
                                insertRecommendView.show();
                                currentConfig.setAdObjectRequest(insertRecommendView);
                            } else if (currentConfig.getDrawType() == 5 || currentConfig.getDrawType() == 10) {
                                InsertAdView4 insertAdView4 = new InsertAdView4(context, currentConfig, "qumengzxr", adObject, renderFlag, insertListener);
                                insertAdView4.show();
                                currentConfig.setAdObjectRequest(insertAdView4);
                            } else if (currentConfig.getDrawType() >= 11 && currentConfig.getDrawType() <= 18) {
                                NativeInsertChangeView insertAdView4 = new NativeInsertChangeView(currentConfig.getDrawType(), context, currentConfig, "qumengzxr", adObject, renderFlag, insertListener);
                                insertAdView4.show();
                                currentConfig.setAdObjectRequest(insertAdView4);
                            }
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else if (currentConfig.getAt() == 6) {
                        if (adObjectStub instanceof ITemplateRewardStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateRewardStub) adObjectStub).showReward(adObject);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else if (adObjectStub instanceof ITemplateSplashStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                    } else if (adObjectStub instanceof IQMRenderingStub) {
                        TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                        // Splash draw types here: 1 gives QumengSplashView, 14 gives SplashAdView,
                        // 15 and 19 give horizontal views (19 with the flag true), 17 gives
                        // SplashQumengView with the flag true, and anything else gives
                        // SplashQumengView with the flag false.
                        if (currentConfig.getDrawType() == 1) {
                            QumengSplashView qumengSplashView = new QumengSplashView(context, currentConfig, viewGroup1, "qumengzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            qumengSplashView.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() == 14) {
                            SplashAdView splashAdView = new SplashAdView(context, currentConfig, viewGroup1, "qumengzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            splashAdView.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() == 15) {
                            SplashHorizontalAdView splashHorizontalAdView = new SplashHorizontalAdView(context, currentConfig, viewGroup1, "qumengzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            splashHorizontalAdView.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() == 19) {
                            SplashHorizontalAdView splashHorizontalAdViewV = new SplashHorizontalAdView(context, currentConfig, viewGroup1, "qumengzxr", tailorUnifiedAdData, renderFlag, true, spreadListener);
                            splashHorizontalAdViewV.loadBitmap(viewGroup1);
                        } else if (currentConfig.getDrawType() == 17) {
                            SplashQumengView qumengSplashView = new SplashQumengView(context, currentConfig, viewGroup1, "qumengzxr", tailorUnifiedAdData, renderFlag, true, spreadListener);
                            qumengSplashView.loadBitmap(viewGroup1);
                        } else {
                            SplashQumengView qumengSplashView = new SplashQumengView(context, currentConfig, viewGroup1, "qumengzxr", tailorUnifiedAdData, renderFlag, false, spreadListener);
                            qumengSplashView.loadBitmap(viewGroup1);
                        }
                    }
                }
            } else if ("jingdong".equals(currentConfig.getPlatformId()) || "jingdongzxr".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (adObjectStub instanceof ITemplateSplashStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                    } else if (adObjectStub instanceof IJDRenderingStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        if (adObject instanceof TailorUnifiedAdData) {
                            TailorUnifiedAdData ttUnifiedAdXData = (TailorUnifiedAdData) adObject;
                            // The config's jdopenzxr flag takes precedence over the draw type.
                            // Otherwise 14 selects JdSplashAdView and every other type selects
                            // SplashJdView.
                            if (currentConfig.isJdopenzxr()) {
                                JdSplashAdView2 jdOpenSplashView = new JdSplashAdView2(context, currentConfig, viewGroup1, "jingdongzxr", ttUnifiedAdXData, renderFlag, false, spreadListener);
                                jdOpenSplashView.loadBitmap(viewGroup1);
                            } else {
                                if (currentConfig.getDrawType() == 14) {
                                    JdSplashAdView jdSplashAdView = new JdSplashAdView(context, currentConfig, viewGroup1, "jingdongzxr", ttUnifiedAdXData, renderFlag, false, spreadListener);
                                    jdSplashAdView.loadBitmap(viewGroup1);
                                } else {
                                    SplashJdView jdSplashAdView2 = new SplashJdView(context, currentConfig, viewGroup1, "jingdongzxr", ttUnifiedAdXData, renderFlag, false, spreadListener);
                                    jdSplashAdView2.loadBitmap(viewGroup1);
                                }
                            }
                        }
                    }
                }
            } else if ("ubix".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (currentConfig.getAt() == 2) {
                        if (adObjectStub instanceof ITemplateInsertStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateInsertStub) adObjectStub).showInsert(adObject, viewGroup1);
                        } else {
                            spreadListener.onAdFailed("8514");
                            return;
                        }
                    } else {
                        if (adObjectStub instanceof ITemplateSplashStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                        } else {
                            spreadListener.onAdFailed("8514");
                            return;
                        }
                    }
                }
            } else if ("zhangyu".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (currentConfig.getAt() == 2) {
                        if (adObjectStub instanceof ITemplateInsertStub) {
                            // This template insert is shown with the Context in place of the ad
                            // object and with no container.
                            Object adObject = context;
                            ((ITemplateInsertStub) adObjectStub).showInsert(adObject, null);
                        } else if (adObjectStub instanceof ITemplateRewardStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateRewardStub) adObjectStub).showReward(adObject);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else {
                        if (adObjectStub instanceof ITemplateRewardStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateRewardStub) adObjectStub).showReward(adObject);
                        } else if (adObjectStub instanceof ITemplateSplashStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    }
                }
            } else if ("ms".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (currentConfig.getAt() == 2) {
                        if (adObjectStub instanceof ITemplateInsertStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateInsertStub) adObjectStub).showInsert(adObject, viewGroup1);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else {
                        if (adObjectStub instanceof ITemplateSplashStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    }
                } else {
                    renderSuccess = false;
                    spreadListener.onAdFailed("8514");
                }
            } else if ("huawei".equals(currentConfig.getPlatformId()) || "huaweizxr".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (currentConfig.getAt() == 2) {
                        if (adObjectStub instanceof ITemplateSplashStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                        } else {
                            if (currentConfig.getObject() instanceof InsertRecommendView) {
                                InsertRecommendView insertRecommendView = (InsertRecommendView) currentConfig.getObject();
                                insertRecommendView.show();
                                currentConfig.setAdObjectRequest(insertRecommendView);
                            } else if (currentConfig.getObject() instanceof InsertAdView4) {
                                InsertAdView4 insertAdView4 = (InsertAdView4) currentConfig.getObject();
                                insertAdView4.show();
                                currentConfig.setAdObjectRequest(insertAdView4);
                            } else if (currentConfig.getObject() instanceof NativeInsertChangeView) {
                                NativeInsertChangeView insertAdView4 = (NativeInsertChangeView) currentConfig.getObject();
                                insertAdView4.show();
                                currentConfig.setAdObjectRequest(insertAdView4);
                            } else {
                                renderSuccess = false;
                                spreadListener.onAdFailed("8514");
                            }
                        }
                    } else {
                        if (adObjectStub instanceof ITemplateSplashStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    }
                }
            } else if ("beizi".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (currentConfig.getAt() == 2) {
                        if (adObjectStub instanceof ITemplateInsertStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateInsertStub) adObjectStub).showInsert(adObject, null);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    } else {
                        if (adObjectStub instanceof ITemplateSplashStub) {
                            Object adObject = tailorResultForm.getAdObject();
                            ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                        } else {
                            renderSuccess = false;
                            spreadListener.onAdFailed("8514");
                        }
                    }
                }
            } else if ("baidu".equals(currentConfig.getPlatformId())) {
                if (currentConfig.getObject() instanceof TailorResultForm) {
                    TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (adObjectStub instanceof ITemplateSplashStub) {
                        Object adObject = tailorResultForm.getAdObject();
                        ((ITemplateSplashStub) adObjectStub).showSplash(adObject, viewGroup1);
                    } else {
                        renderSuccess = false;
                        spreadListener.onAdFailed("8514");
                    }
                } else {
                    renderSuccess = false;
                    spreadListener.onAdFailed("8514");
                }
            } else if ("wf".equals(currentConfig.getPlatformId()) && currentConfig.getObject() instanceof TailorResultForm) {
                TailorResultForm tailorResultForm = (TailorResultForm) currentConfig.getObject();
                Object adObjectStub = tailorResultForm.getAdObjectStub();
                if (adObjectStub instanceof ITemplateSplashStub) {
                    Object adObject = tailorResultForm.getAdObject();
                    ((ITemplateSplashStub) adObjectStub).showSplash(adObject, container);
                } else if (adObjectStub instanceof ITemplateInsertStub) {
                    Object adObject = tailorResultForm.getAdObject();
                    ((ITemplateInsertStub) adObjectStub).showInsert(adObject, container);
                } else {
                    renderSuccess = false;
                    spreadListener.onAdFailed("8514");
                }
            } else {
                renderSuccess = false;
                spreadListener.onAdFailed("8514");
            }

            // After a successful insert the container is hidden and a dismiss timer starts. The
            // insert is then treated as closed when the timer runs out, even without a dismiss
            // event.
            if (currentConfig.getAt() == 2 && renderSuccess) {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                }
                startDismissTimer(currentConfig);
            }

            // Schedules releaseMainHandler after AdConstant.mStatisticsTypeShowAd. At that point
            // it keeps the handler only if an impression has been reported.
            if (renderSuccess && mainHandler != null) {
                TailorLogUtils.rd("AdRequestManager RenderShowAdvertisement view Group");
                mainHandler.postDelayed(() -> {
                    releaseMainHandler();
                }, AdConstant.mStatisticsTypeShowAd);
            }
        } catch (Throwable th) {
            // Any throwable during rendering, such as a failed cast of the ad object, is reported
            // as 8514.
            spreadListener.onAdFailed("8514");
        }
    }

    /**
     * Shows currentConfig, which presentConfig sets when the auction ends and onAdClose replaces
     * for re-renders.
     */
    public void renderAd(ViewGroup viewGroup) {
        renderAdvertisement(viewGroup);
    }

    /**
     * When price accumulation is on, adds up to two extra ad views from other configs on top of
     * the main ad and sums their prices into extraPrice. After a pass that found a second top
     * candidate it clears priceAccumulate, so later displays skip the work. An exception leaves
     * whatever was already added and is ignored.
     */
    private void addCompanionViews(final ViewGroup viewGroup) {
        try {
            if (!priceAccumulate) {
                return;
            }
            // Reset so that a pass which adds nothing carries no earlier price.
            extraPrice = 0;
            if (!configs.isEmpty()) {
                List<ConfigResponseModel.Config> loadedConfigs = new ArrayList<>();
                for (int i = 0; i < configs.size(); i++) {
                    if (configs.get(i).isLoaded()) {
                        loadedConfigs.add(configs.get(i));
                    }
                }
                if (loadedConfigs.isEmpty()) {
                    return;
                }
                if (currentConfig != null) {
                    // The current config is compared by reference and put first when missing.
                    // After presentConfig it is always missing, because presentConfig removed it
                    // from configs.
                    boolean z = false;
                    Iterator<ConfigResponseModel.Config> it4 = loadedConfigs.iterator();
                    while (true) {
                        if (!it4.hasNext()) {
                            break;
                        }
                        if (it4.next() == currentConfig) {
                            z = true;
                            break;
                        }
                    }
                    if (!z) {
                        loadedConfigs.add(0, currentConfig);
                    }
                }
                // DensityUtil.selectTopConfigs is called on the loaded list with 3. Position 0
                // decides whether a companion is allowed, and the later positions are the
                // candidates.
                List<ConfigResponseModel.Config> topConfigs = DensityUtil.selectTopConfigs(loadedConfigs, 3);
                int size = topConfigs.size();
                if (size == 0) {
                    return;
                }
                String renderDrawingType = topConfigs.get(0).getRenderDrawingType();
                ConfigResponseModel.Config config = size >= 2 ? topConfigs.get(1) : null;
                if (config != null) {
                    // A companion is added only when the leading entry's render type is mb, mb_zxr
                    // or adx, and then only the first later entry of type mb_zxr or adx. Example:
                    // a top list of [mb at 1000, mb_zxr at 300] adds the 300 entry and sets
                    // extraPrice to 300.
                    boolean equals = (renderDrawingType.equals("mb")) || (renderDrawingType.equals("mb_zxr")) || (renderDrawingType.equals("adx"));
                    if (equals) {
                        for (int i3 = 0; i3 < size; i3++) {
                            if (i3 != 0) {
                                ConfigResponseModel.Config config2 = topConfigs.get(i3);
                                if (config2.getRenderDrawingType().equals("mb_zxr") || config2.getRenderDrawingType().equals("adx")) {
                                    extraPrice = config2.getPrice();
                                    // The companion's own output price is zeroed and its
                                    // impression type set to 20, while its price goes into
                                    // extraPrice.
                                    config2.setOutPrice(0);
                                    config2.setRenderSonIMType(20);
                                    String renderDrawingType2 = config2.getRenderDrawingType();
                                    View createAdxView = createAdxView(config2, renderDrawingType2);
                                    viewGroup.addView(createAdxView);
                                    createAdxView.bringToFront();
                                    // adx views sit above mb_zxr ones, with translationZ 25
                                    // against 20.
                                    createAdxView.setTranslationZ(renderDrawingType2.equals("adx") ? 25.0f : 20.0f);
                                    if (!configs.isEmpty()) {
                                        for (int i2 = 0; i2 < configs.size(); i2++) {
                                            if (config2 == configs.get(i2)) {
                                                // Removed from configs so that neither
                                                // selectNextConfig nor the second pass can pick it
                                                // again.
                                                configs.remove(config2);
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // With more than two top entries, the first adx config found in configs,
                    // loaded or not, becomes a second companion at translationZ 25 and its price
                    // is added. Example: 300 from the first pass plus an adx config at 200 give
                    // extraPrice 500.
                    if (size > 2 && !configs.isEmpty()) {
                        int size3 = configs.size();
                        for (int i4 = 0; i4 < size3; i4++) {
                            ConfigResponseModel.Config config3 = configs.get(i4);
                            if (config3 != null && config3.getRenderDrawingType().equals("adx")) {
                                extraPrice += config3.getPrice();
                                config3.setOutPrice(0);
                                config3.setRenderSonIMType(20);
                                View createAdxView2 = createAdxView(config3, config3.getRenderDrawingType());
                                viewGroup.addView(createAdxView2);
                                createAdxView2.bringToFront();
                                createAdxView2.setTranslationZ(25.0f);
                                configs.remove(config3);
                                break;
                            }
                        }
                    }
                    // Cleared after any pass that had a second top candidate, even if no view was
                    // added.
                    priceAccumulate = false;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts a CountDownTimer of AdConstant.mSpreadSkipDelay plus 500 ms. When it finishes it
     * sends an empty dismiss through insertListener, which becomes a close through spreadListener.
     * The timer is stored in timers under its config for releaseAllAds, and ticks are ignored.
     */
    private synchronized void startDismissTimer(ConfigResponseModel.Config config) {
        CountDownTimer timer = new CountDownTimer(AdConstant.mSpreadSkipDelay + 500, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                // The empty string is what onAdDismiss passes on to onAdClose.
                insertListener.onAdDismiss("");
            }
        }.start();

        timers.put(config, timer);
    }

    /**
     * Makes sortedConfig the winner. It stores the config in currentConfig, derives the price
     * rates, removes it from configs and, with price accumulation, raises the announced price by
     * what the companions will add. Only the first call notifies keepListener and, for bidding
     * configs, the winning platform.
     */
    private void presentConfig(ConfigResponseModel.Config sortedConfig, int maxPrice) {
        currentConfig = sortedConfig;
        // rpr is read as a factor: 1.2 gives 120 − 100 = 20, and 1.5 gives 50.
        priceRate = (int) ((sortedConfig.getRpr() * 100.0) - 100.0);
        Random rateRandom = new Random();
        // The result is nextDouble × (priceRate − priceRate/2) + priceRate/2, using integer
        // halves. priceRate 20 gives 10 plus [0,10), so 10 to 19 after truncation; priceRate 50
        // gives 25 to 49.
        biddingRandomRate = (int) (rateRandom.nextDouble() * (priceRate - (priceRate / 2)) + (priceRate / 2));
        configs.remove(currentConfig);

        try {
            // Repeats the companion choice of addCompanionViews without changing anything, only to
            // learn the companion prices. The winner goes to index 0 of the loaded list because it
            // was just removed from configs.
            if (priceAccumulate && !configs.isEmpty()) {
                List<ConfigResponseModel.Config> loadedConfigs = new ArrayList<>();
                for (int i = 0; i < configs.size(); i++) {
                    if (configs.get(i).isLoaded()) {
                        loadedConfigs.add(configs.get(i));
                    }
                }
                if (!loadedConfigs.isEmpty()) {
                    if (currentConfig != null) {
                        loadedConfigs.add(0, currentConfig);
                    }
                    List<ConfigResponseModel.Config> topConfigs = DensityUtil.selectTopConfigs(loadedConfigs, 3);
                    int size2 = topConfigs.size();
                    if (size2 != 0) {
                        String renderDrawingType2 = topConfigs.get(0).getRenderDrawingType();
                        // A second top entry must exist before any companion price is counted, the
                        // same condition that addCompanionViews uses.
                        if ((size2 >= 2 ? topConfigs.get(1) : null) != null) {
                            int mbPrice = 0;
                            boolean openA = (renderDrawingType2.equals("mb")) || (renderDrawingType2.equals("mb_zxr")) || (renderDrawingType2.equals("adx"));
                            if (openA) {
                                for (int i3 = 0; i3 < size2; i3++) {
                                    if (i3 != 0) {
                                        ConfigResponseModel.Config config12 = topConfigs.get(i3);
                                        if (config12.getRenderDrawingType().equals("mb_zxr") || config12.getRenderDrawingType().equals("adx")) {
                                            mbPrice = config12.getPrice();
                                            break;
                                        }
                                    }
                                }
                            }

                            int adxPrice = 0;
                            if (size2 > 2 && !configs.isEmpty()) {
                                int sizex = configs.size();
                                for (int i5 = 0; i5 < sizex; i5++) {
                                    if (i5 != 0) {
                                        ConfigResponseModel.Config config32 = configs.get(i5);
                                        if (config32 != null && config32.getRenderDrawingType().equals("adx")) {
                                            adxPrice = config32.getPrice();
                                            break;
                                        }
                                    }
                                }
                            }
                            if (mbPrice > 0 || adxPrice > 0) {
                                // The announced price becomes the sum. Example: winner 1000, an
                                // mb_zxr companion at 300 and an adx at 200 give
                                // onAdPresent(1500), and the same sum goes to the bid-win notice.
                                maxPrice = currentConfig.getPrice() + mbPrice + adxPrice;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Kept for endDeal, which reads it when filling in the winning reports.
        winPlatform = currentConfig.getPlatformId();
        if (!adPresented) {
            adPresented = true;
            keepListener.onAdConfigTasksDTO(sortedConfig);
            // 找到最高价
            keepListener.onAdPresent(maxPrice);
            TailorLogUtils.rd("=============== END AD ===============");

            if (currentConfig.isBidding()) {
                // Only bidding configs get a win notice. It carries the possibly raised price,
                // secondPrice, priceRate, biddingRandomRate and bidRandom.
                DensityUtil.notifyBidWin(currentConfig.getPlatformId(), currentConfig.getObject(), maxPrice, secondPrice, priceRate, biddingRandomRate, bidRandom);
            }
        }
    }

    /**
     * Called after each result. Finds the top price among loaded configs that hold an object,
     * then, for each config at that price and the top priority, decides whether to close the
     * auction. When cb2Count equals cb1Count, a cb==2 leader closes it at once, and a cb==1 leader
     * closes it only if maxCb1Price is at least maxCb2Price. When the counts differ, nothing
     * closes, and bidding may only be told to continue.
     */
    private void updateMaxPricesAndDispatch() {
        // 获取响应的有效报价的最大值
        List<Integer> prices = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getObject() != null && configs.get(i).isLoaded()) {
                prices.add(configs.get(i).getPrice());
            }
        }
        if (!prices.isEmpty()) {
            Collections.sort(prices);
            int maxPrice = prices.get(prices.size() - 1);
            List<ConfigResponseModel.Config> sortedConfigs = new ArrayList<>();
            for (int i = 0; i < configs.size(); i++) {
                if (configs.get(i).getPrice() == maxPrice) {
                    sortedConfigs.add(configs.get(i));
                }
            }
            List<Integer> sortPrioritys = new ArrayList<>();
            for (ConfigResponseModel.Config config : sortedConfigs) {
                sortPrioritys.add(config.getPriority());
            }
            Collections.sort(sortPrioritys);
            int maxPriority = sortPrioritys.get(sortPrioritys.size() - 1);

            for (int i = 0; i < sortedConfigs.size(); i++) {
                if (sortedConfigs.get(i).getPriority() == maxPriority) {
                    ConfigResponseModel.Config config = sortedConfigs.get(i);

                    // Example: two cb==1 configs give cb1Count 2. After both direct results
                    // arrive, cb2Count is also 2, and the leader may end the auction.
                    if (cb2Count == cb1Count) {
                        if (config.getCb() == 2) {
                            endDeal(1);
                            // continueBidding is still called after endDeal. The null check covers
                            // requests that had no cb==2 configs.
                            if (biddingManager != null) {
                                biddingManager.continueBidding();
                            }
                        } else if (config.getCb() == 1) {
                            updateMaxPrices();
                            if (maxCb1Price >= maxCb2Price) {
                                endDeal(1);
                                if (biddingManager != null) {
                                    biddingManager.continueBidding();
                                }
                            }
                        }
                    } else {
                        updateMaxPrices();
                        if (maxCb1Price >= maxCb2Price) {
                            if (biddingManager != null) {
                                biddingManager.continueBidding();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the auction, once. Configs are sorted highest price first. From the loaded ones it
     * records maxPrice and secondPrice, presents the loaded config at the top price with the
     * highest priority, and sends loss notices to the bidding configs still in configs. It then
     * sends pendingReports. With nothing loaded, it either requests the cb==3 configs (not after a
     * timeout) or reports failure.
     */
    private void endDeal(int requestType) {
        /* requestType 1,有可以展示的广告，2，超时 */
        try {
            if (!dealEnded) {
                dealEnded = true;
                configs.sort((Comparator<ConfigResponseModel.Config>) (bidderA, bidderB) -> comparePrice(bidderA, bidderB));
                List<Integer> prices = new ArrayList<>();

                for (int i = 0; i < configs.size(); i++) {
                    if (configs.get(i).isLoaded()) {
                        prices.add(configs.get(i).getPrice());
                    }
                }
                if (!prices.isEmpty()) {
                    TailorLogUtils.rd("android endDeal all number: " + prices.size());
                    Collections.sort(prices);
                    int maxPrice = prices.get(prices.size() - 1);
                    this.maxPrice = maxPrice;
                    // Example: loaded prices 500, 900 and 900 sort to [500, 900, 900], giving
                    // maxPrice 900 and secondPrice 900. A single loaded price of 700 gives 700 for
                    // both.
                    if (prices.size() > 1) {
                        secondPrice = prices.get(prices.size() - 2);
                    } else {
                        secondPrice = maxPrice;
                    }

                    List<ConfigResponseModel.Config> sortedConfigs = new ArrayList<>();
                    for (int i = 0; i < configs.size(); i++) {
                        if (configs.get(i).getPrice() == maxPrice) {
                            sortedConfigs.add(configs.get(i));
                        }
                    }

                    List<Integer> sPrioritys = new ArrayList<>();
                    for (ConfigResponseModel.Config config : sortedConfigs) {
                        sPrioritys.add(config.getPriority());
                    }
                    Collections.sort(sPrioritys);
                    int maxPrioritys = sPrioritys.get(sPrioritys.size() - 1);

                    boolean maxPrioritysIsTrue = false;
                    Random rateRandom = new Random();
                    // One draw from 0 to 99 per auction, shared by the win notice and all loss
                    // notices.
                    bidRandom = rateRandom.nextInt(100);
                    // The first choice is a loaded config at the top price and top priority. The
                    // next loop falls back to any loaded config at the top price, which covers a
                    // top priority held by an unloaded config.
                    for (int i = 0; i < sortedConfigs.size(); i++) {
                        if (sortedConfigs.get(i).isLoaded() && sortedConfigs.get(i).getPriority() == maxPrioritys) {
                            maxPrioritysIsTrue = true;
                            presentConfig(sortedConfigs.get(i), maxPrice);
                            break;
                        }
                    }

                    if (!maxPrioritysIsTrue) {
                        for (int i = 0; i < sortedConfigs.size(); i++) {
                            if (sortedConfigs.get(i).isLoaded()) {
                                maxPrioritysIsTrue = true;
                                presentConfig(sortedConfigs.get(i), maxPrice);
                                break;
                            }
                        }
                    }
                    if (!maxPrioritysIsTrue) {
                        spreadListener.onAdFailed("[Fail code:" + "8515" + ", message: highweigth no TaskDTD]");
                        TailorLogUtils.rd("android endDeal message: highweigth no TaskDTD failed: " + "8515");
                        TailorLogUtils.rd("=============== END AD ===============");
                    }

                    // The winner was removed by presentConfig, so every bidding config left gets a
                    // loss notice with the winning price and its own price.
                    for (int i = 0; i < configs.size(); i++) {
                        if (configs.get(i).isBidding()) {
                            DensityUtil.notifyBidLoss(configs.get(i).getPlatformId(), configs.get(i).getObject(), maxPrice, configs.get(i).getPrice(), priceRate, biddingRandomRate, bidRandom);
                        }
                    }
                } else {
                    // Nothing loaded: the cb==3 configs become the fallback, unless the timeout
                    // has already set biddingOnly.
                    List<ConfigResponseModel.Config> tailorConfigs = new ArrayList<>();
                    if (!biddingOnly) {
                        for (int i = 0; i < configs.size(); i++) {
                            ConfigResponseModel.Config config = configs.get(i);
                            if (config != null && config.getCb() == 3) {
                                tailorConfigs.add(config);
                            }
                        }
                    }
                    if (tailorConfigs.isEmpty()) {
                        // The reported error is the getFailMessage of the first unloaded config
                        // whose getADFailMessage is non-empty, or 8515 when there is none,
                        // followed by the bidding code.
                        String errorMessage = "8515";
                        Iterator<ConfigResponseModel.Config> iterator = configs.iterator();
                        while (iterator.hasNext()) {
                            ConfigResponseModel.Config config = iterator.next();
                            if (!config.isLoaded() && !TextUtils.isEmpty(config.getADFailMessage())) {
                                errorMessage = config.getFailMessage();
                                break;
                            }
                        }
                        spreadListener.onAdFailed(errorMessage + "[ bidding code : " + "8515" + "]");
                        TailorLogUtils.rd("android endDeal bidding code size = 0, Failed: " + errorMessage);
                        TailorLogUtils.rd("=============== END AD ===============");
                    } else {
                        for (int i = 0; i < tailorConfigs.size(); i++) {
                            ConfigResponseModel.Config config = tailorConfigs.get(i);
                            // Each fallback request is posted to the main handler. Their results
                            // only go through reportAdResult, since dealEnded is already set.
                            postHandler().post(() -> requestConfig(config));
                        }
                    }
                }
                // After a timeout only the pending 619 report message is dropped. Otherwise all
                // timeoutHandler work is cancelled, including the timeout itself.
                if (biddingOnly) {
                    timeoutHandler.removeMessages(619);
                    TailorLogUtils.rd("=============== removeMessages ===============");
                } else {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    TailorLogUtils.rd("=============== removeCallbacksAndMessages ===============");
                }

                // Completes each pending report. Entries whose upper price equals maxPrice are
                // marked as winners: outPrice is maxPrice × currentRate, for example (int)(900 ×
                // 0.9) = 810, plus the winning platform. The rest get fail reason and undisplay
                // reason 3. Every entry gets the rate and maxPrice as bidFailPrice.
                for (MyReportBody reportBody : pendingReports) {
                    BinInfo binInfo = reportBody.getBidInfo();
                    if (reportBody.getBidInfo().getUpperPrice() == maxPrice) {
                        binInfo.setOutPrice((int) (maxPrice * currentRate));
                        binInfo.setBidSucPlatform(DensityUtil.getBidPlatform(winPlatform));
                    } else {
                        binInfo.setBidFailReason(3);
                        binInfo.setUndisplayReason(3);
                    }
                    binInfo.setUpperPrice(reportBody.getBidInfo().getUpperPrice());
                    binInfo.setCurrerntRate(currentRate);
                    binInfo.setBidFailPrice(maxPrice);
                    reportBody.setBidInfo(binInfo);
                }
                // From here on, reportAdResult sends reports itself instead of queueing them.
                reportSent = true;
                HttpReporter.getInstance(context).report(context, pendingReports, spaceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom-end FrameLayout holding a TailorNativeAdView for a companion config. Clicks
     * on it count as clicks on the main ad through spreadListener. Example, if 15 dp converts to
     * 45 px on a 2400 px tall screen: an adx view gets right 22 px and bottom 90 px, and other
     * types get 45 px side margins and bottom (int)(1200 × 0.53) = 636 px.
     */
    private View createAdxView(ConfigResponseModel.Config config, String renderDrawingType) {

        FrameLayout frameLayout = new FrameLayout(context);
        int v = DensityUtil.dip2px(context, 15.0F);
        int b = (int) (TailorDeviceUtils.getScreenHeightInPx(context) / 2 * 0.53);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = (Gravity.BOTTOM | Gravity.END);

        String finalRenderDrawingType = renderDrawingType;
        if (finalRenderDrawingType.equals("adx")) {
            layoutParams.rightMargin = v / 2;
            layoutParams.bottomMargin = v * 2;
        } else {
            layoutParams.leftMargin = v;
            layoutParams.rightMargin = v;
            layoutParams.bottomMargin = b;
        }
        frameLayout.setLayoutParams(layoutParams);

        TailorNativeAdView tailorNativeAdView = new TailorNativeAdView(context);
        // setAdData receives true, the platform id and the config, then renderAd draws the view.
        // Failures reported by the view are ignored.
        tailorNativeAdView.setAdData(true, config.getPlatformId(), config, new TailorNativeAdView.AdActionListener() {
            @Override
            public void onAdClick() {
                // 广告点击事件
                spreadListener.onAdClick();
            }

            @Override
            public void onAdFailed(String msg) {

            }
        }).renderAd();
        frameLayout.addView(tailorNativeAdView);
        return frameLayout;
    }

    /**
     * Reports one source's result. Success means errorCode 1 with the message "0". A success
     * stores the price and is reported as ar the first time before the timeout, and otherwise as
     * twoar with code 11; failures are reported as fl. Before endDeal sends pendingReports, the
     * body is queued; afterwards it is reported at once, except that after a presented auction a
     * platform already in pendingReports is not reported again.
     */
    private void reportAdResult(ConfigResponseModel.Config config, int priceValue, int errorCode, String errorMessage) {
        if (context == null) {
            return;
        }
        boolean resultSuccess = errorCode == 1 && "0".equals(errorMessage);
        if (resultSuccess) {
            config.setCurrentPirce(priceValue);
        }
        ClientParam.StatisticsType statType;
        String message;

        if (resultSuccess) {
            if (!arFlag && !biddingOnly) {
                statType = ClientParam.StatisticsType.ar;
                arFlag = true;
            } else {
                statType = ClientParam.StatisticsType.twoar;
                errorCode = 11;
            }

            // When either ChannelFreemeControl check on sfcz passes after the timeout, the config
            // is also marked for delayed fetch and reported as twoar with code 11.
            if ((ChannelFreemeControl.isDayima("sfcz") || ChannelFreemeControl.isGudong("sfcz")) && biddingOnly) {
                config.setAdFetchDelay(true);
                errorCode = 11;
                statType = ClientParam.StatisticsType.twoar;
            }

        } else {
            statType = ClientParam.StatisticsType.fl;
        }
        // An empty message is sent as "0".
        message = TextUtils.isEmpty(errorMessage) ? "0" : errorMessage;
        // Once a winner is presented and the deal has ended, a platform that already has a queued
        // report gets no second report.
        if (adPresented && dealEnded) {
            for (MyReportBody reportBody : pendingReports) {
                if (reportBody != null && !TextUtils.isEmpty(DensityUtil.resolvePlatformId(reportBody.getPlatformId()))) {
                    if (DensityUtil.resolvePlatformId(reportBody.getPlatformId()).equals(config.getPlatformId())) {
                        return;
                    }
                }
            }
            AdReporter.report(context, statType, config, message, null);
        } else {
            // If endDeal ended without presenting anything, reportSent is already true, so the
            // result is reported directly.
            if (!reportSent) {
                MyReportBody reportBody = ReportBodyFactory.create(context, config, message, errorCode, priceValue);
                pendingReports.add(reportBody);
            } else {
                AdReporter.report(context, statType, config, message, null);
            }
        }
    }

    /**
     * Descending price order for sorting: 900 comes before 500, and equal prices compare as 0.
     */
    private static int comparePrice(ConfigResponseModel.Config c1, ConfigResponseModel.Config c2) {
        return Integer.compare(c2.getPrice(), c1.getPrice());
    }

    /**
     * Requests one cb==3 fallback config after an auction that loaded nothing. Its results are
     * reported but not dispatched, and its displays, clicks and closes go into spreadListener like
     * any other ad.
     */
    private void requestConfig(ConfigResponseModel.Config config) {
        new SplashBiddingAdapter(context, config, new AdResultCallback() {
            @Override
            public void onResult(ConfigResponseModel.Config config2, int price, int errorCode, String errorMessage) {
                reportAdResult(config2, price, errorCode, errorMessage);
            }
        }, new AdStateListener() {
            @Override
            public void onRenderSuccess(Object adObject) {
                // splashView is set only for draw type 20, so for other layouts this callback does
                // nothing.
                if (splashView != null) {
                    splashView.setAdObject(adObject);
                }
            }

            @Override
            public void onAdClick() {
                spreadListener.onAdClick();
            }

            @Override
            public void onAdReceived() {
                // After the timeout, receive events from fallback requests no longer reach the
                // caller.
                if (!biddingOnly) {
                    keepListener.onAdReceived();
                }
            }

            @Override
            public void onAdDisplay(String msg) {
                spreadListener.onAdDisplay(msg);
            }

            @Override
            public void onAdClose() {
                spreadListener.onAdClose("");
            }
        });
    }

    /**
     * Hands the cb==2 configs and reportList to a BiddingManager. Its results are reported and
     * dispatched directly, without posting and without counting toward cb2Count. Its onReportReady
     * sends message 619, which sends reportList.
     */
    private void startBidding(List list, List list2, KeepListener spreadListener2) {
        biddingManager = new BiddingManager(context, list, list2, new AdResultCallback() {
            @Override
            public void onResult(ConfigResponseModel.Config config, int price, int errorCode, String errorMessage) {
                reportAdResult(config, price, errorCode, errorMessage);
                updateMaxPricesAndDispatch();
            }
        }, new AdStateListener() {
            @Override
            public void onRenderSuccess(Object adObject) {
                if (splashView != null) {
                    splashView.setAdObject(adObject);
                }
            }

            @Override
            public void onAdDisplay(String msg) {
                spreadListener.onAdDisplay(msg);
            }

            @Override
            public void onAdReceived() {
                // Forwarded to the caller's listener even after the timeout, unlike receive events
                // from the direct and fallback requests.
                spreadListener2.onAdReceived();
            }

            @Override
            public void onAdClick() {
                spreadListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                spreadListener.onAdClose("");
            }
        }, new AdRequestCallback() {

            @Override
            public void onReportReady() {
                timeoutHandler.sendEmptyMessage(619);
            }
        });
    }

    /**
     * Entry point. It stores the caller's context, listener and slot settings, copies shared
     * settings into each config, splits the configs by cb, arms the timeout and starts the
     * requests. Example: timerTime 3000 arms the timeout at 2950 ms and gives each config a 2800
     * ms request timeout. Exceptions are printed, and the request stays wherever it stopped.
     */
    public void startAdRequest(Context context, ConfigResponseModel.Config config, int timerTime, int requestType, List configs, KeepListener listener) {
        try {
            TailorLogUtils.rd("=============== START AD ===============");

            int timerTime2 = timerTime - 50;

            this.context = context;
            this.keepListener = listener;
            this.dbOpen = config.getDbopen();
            this.requestType = requestType;
            this.openAdNumber = config.getOpenAdNumber();
            Logger.e("startTasks openAdNumber: " + openAdNumber);
            // For requestType 1, allowing more than one ad in the slot turns dbOpen on even when
            // the config had it off.
            if (this.requestType == 1 && this.openAdNumber > 1) {
                this.dbOpen = 1;
                Logger.e("supportdb: true");
            }
            this.priceAccumulate = config.isPriceAcc();
            this.spaceId = config.getSpaceId();
            this.currentRate = config.getCbrt();

            this.configs.addAll(configs);
            cb2Count = 0;
            List<ConfigResponseModel.Config> cb2Configs = new ArrayList<>();
            List<ConfigResponseModel.Config> cb1Configs = new ArrayList<>();
            List<ConfigResponseModel.Config> otherConfigs = new ArrayList<>();
            reportList = new ArrayList<>();
            for (int i = 0; i < this.configs.size(); i++) {
                // Every config receives the request's cbrt, tc and fetch delay, plus the current
                // time as its request start.
                this.configs.get(i).setCbrt(currentRate);
                this.configs.get(i).setTc(config.getTc());
                this.configs.get(i).setAdqingqiuTime(System.currentTimeMillis());
                this.configs.get(i).setFetchDelay(config.getFetchDelay());
                if (this.configs.get(i).getCb() == 1) {
                    cb1Configs.add(this.configs.get(i));
                    // Updated on each match, so it ends as the number of cb==1 configs.
                    cb1Count = cb1Configs.size();
                } else if (this.configs.get(i).getCb() == 2) {
                    cb2Configs.add(this.configs.get(i));
                } else {
                    otherConfigs.add(this.configs.get(i));
                }
                int num = timerTime - 200;
                this.configs.get(i).setRequestTimeout(num);
            }
            // With neither cb==1 nor cb==2 configs, all the others are requested directly.
            // cb1Count stays 0 in this case.
            if (cb1Configs.isEmpty() && cb2Configs.isEmpty()) {
                cb1Configs.addAll(otherConfigs);
            }
            Log.i("Tailor", "Splash Request MessageDelayed/" + timerTime2);
            TailorLogUtils.rd("Splash Request MessageDelayed/" + timerTime2);
            // Timeout message 1 fires 50 ms before timerTime unless endDeal removes it first.
            timeoutHandler.sendEmptyMessageDelayed(1, timerTime2);
            for (int i = 0; i < cb1Configs.size(); i++) {
                ConfigResponseModel.Config config1 = cb1Configs.get(i);
                // One start report per direct config, with code 100 and price 0.0.
                MyReportBody reportBody = ReportBodyFactory.create(context, config1, "0", 100, 0.0);
                reportList.add(reportBody);
                if (mainHandler == null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
                // Each direct config is requested on its own thread. Its result, render and
                // receive callbacks are posted to the main thread through postHandler, while click
                // and close are forwarded directly.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new SplashBiddingAdapter(context, config1, new AdResultCallback() {
                            @Override
                            public void onResult(ConfigResponseModel.Config config2, int price, int errorCode, String errorMessage) {
                                // Results arrive on the adapter's thread and are posted, so this
                                // request's bookkeeping runs on the main thread.
                                postHandler().post(() -> handleResult(config2, price, errorCode, errorMessage));
                            }

                            private void handleResult(ConfigResponseModel.Config config2, int price, int errorCode, String errorMessage) {
                                // Counted before dispatch, so updateMaxPricesAndDispatch sees this
                                // result in the cb1Count comparison.
                                cb2Count++;
                                reportAdResult(config2, price, errorCode, errorMessage);
                                updateMaxPricesAndDispatch();
                            }
                        }, new AdStateListener() {
                            private void showDisplay(String msg) {
                                spreadListener.onAdDisplay(msg);
                            }

                            private void handleAd(Object adObject) {
                                if (splashView != null) {
                                    splashView.setAdObject(adObject);
                                }
                            }

                            private void notifyReceived(KeepListener spreadKeepListener) {
                                if (!biddingOnly) {
                                    spreadKeepListener.onAdReceived();
                                }
                            }

                            @Override
                            public void onRenderSuccess(Object adObject) {
                                postHandler().post(() -> handleAd(adObject));
                            }

                            @Override
                            public void onAdClick() {
                                spreadListener.onAdClick();
                            }

                            @Override
                            public void onAdReceived() {
                                KeepListener spreadKeepListener4 = listener;
                                postHandler().post(() -> notifyReceived(spreadKeepListener4));
                            }

                            @Override
                            public void onAdDisplay(String msg) {
                                postHandler().post(() -> showDisplay(msg));
                            }

                            @Override
                            public void onAdClose() {
                                spreadListener.onAdClose("");
                            }
                        });
                    }
                }).start();
            }
            // Without cb==2 configs the start reports go out now. Otherwise BiddingManager
            // signals, through message 619, when to send them.
            if (cb2Configs.isEmpty()) {
                HttpReporter.getInstance(context).report(context, reportList, spaceId);
            } else {
                startBidding(cb2Configs, reportList, listener);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
