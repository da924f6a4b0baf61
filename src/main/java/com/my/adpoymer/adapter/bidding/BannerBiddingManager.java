/*
 * Runs a banner ad auction across ad platform configs, then shows and reports the winner.
 * requestBidding sorts configs into tiers by cb, starts the tier-1 loads at once and hands tier-2
 * configs to a BiddingRequestQueue, while handler messages set the deadlines. Each load result
 * goes through reportPrice and dispatchWinners, which close the auction through finishBidning once
 * the tier-1 answers and remaining tier-2 prices allow it. finishBidning picks the winner with
 * selectWinner, falls back to cb 3 configs when nothing loaded, and uploads the queued bid
 * reports. showAd then renders currentConfig into the caller's container by platform, and with
 * price accumulation on, each display schedules the next loaded runner-up in its place.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ClientParam.StatisticsType;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ReportBodyFactory;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.BannerAdView;
import com.my.adpoymer.view.MyBannerChangeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BannerBiddingManager {
    /**
     * Every platform config in the auction; selectWinner removes the winner, so afterwards it
     * holds only the losers and any config that never loaded.
     */
    private final List<ConfigResponseModel.Config> configList = new ArrayList<>();
    /**
     * The config that showAd renders and destroyCurrentAd releases; selectWinner sets it to the
     * auction winner and showLoadedBanner replaces it with each runner-up it promotes.
     */
    private ConfigResponseModel.Config currentConfig = new ConfigResponseModel.Config();
    /**
     * Per-bidder result bodies that reportPrice queues until finishBidning fills in win or loss
     * details and uploads them.
     */
    private final List<MyReportBody> reportBodies = new ArrayList<>();
    /**
     * One request record per tier-1 config; uploaded right away when there is no tier-2 queue, or
     * on message 621 when the queue signals.
     */
    private List<MyReportBody> bidResults;
    private Context context;
    private KeepListener listener;
    /**
     * Number of cb 1 configs; dispatchWinners compares it with responseCount to tell when every
     * tier-1 load has answered.
     */
    private int tier1Count = 0;
    /**
     * Incremented once per tier-1 result by BidCountingCallback; tier-2 results from the request
     * queue and tier-3 results through BidCallback leave it alone.
     */
    private int responseCount = 0;
    /**
     * Set when a winner is first chosen; guards the win notice and, together with requestSent,
     * decides how reportPrice handles late results.
     */
    private boolean biddingStarted = false;
    private String winnerPlatformId;
    private int winnerRateOffset;
    private int maxPrice;
    private int secondPrice;
    /**
     * randomPrice and randomSeed are drawn during winner selection and passed unchanged to both
     * the win notice and the loss notices.
     */
    private int randomPrice;
    private int randomSeed;
    /**
     * Multiplier from the space config, copied onto every platform config and applied to out
     * prices; stays 1.0 until requestBidding runs.
     */
    private double cbrtRate = 1.0;
    private String spaceId;
    private BiddingRequestQueue requestController;
    private ViewGroup container;
    /**
     * Set to im once the shown ad reports a display; closeBanner reports type 21 only when neither
     * im nor two was recorded.
     */
    private ClientParam.StatisticsType lastStatisticsType = null;
    /**
     * Runs the delayed closeBanner check; closeBanner sets it to null, after which showAd
     * schedules no more checks.
     */
    private Handler showHandler = new Handler(Looper.getMainLooper());
    /**
     * Tells the first successful load, reported as ar, from later ones, reported as twoar with
     * flag 11.
     */
    private boolean arShown = false;
    /**
     * Becomes true when finishBidning closes the auction; every later finishBidning call returns
     * at once.
     */
    private boolean requestSent = false;
    /**
     * Price accumulation mode from the space config: the first runner-up price is added to the
     * winner's, and loaded runner-ups are shown in turn after each display. showNextLoaded
     * switches it off when no runner-up is left.
     */
    boolean priceAccEnabled = false;
    /**
     * Loaded runner-ups that hold an ad object, filled by selectWinner in price accumulation mode
     * and drained one per display by showLoadedBanner.
     */
    private final List<ConfigResponseModel.Config> loadedConfigs = new ArrayList<>();
    /**
     * True once a runner-up has been shown in place of the winner; the banner views get it
     * negated, and priceCallback then reports displays as type 20 with a zero out price.
     */
    private volatile boolean displayed;
    /**
     * Called by the loaders on display to set the config's out price and send the display report.
     */
    private final AdDisplayCallback priceCallback = new AdDisplayCallback() {
        @Override
        public void onDisplay(ConfigResponseModel.Config config, Object share, int newPricePercent) {
            int displayType;
            if (displayed) {
                config.setOutPrice(0);
                displayType = 20;
            } else {
                // Adds the first loaded runner-up's price to this config's and applies the
                // config's cbrt: prices 500 and 300 with cbrt 0.8 give (500 + 300) * 0.8 = 640.
                if (priceAccEnabled && !loadedConfigs.isEmpty()) {
                    for (int i = 0; i < loadedConfigs.size(); i++) {
                        if (loadedConfigs.get(i) != currentConfig) {
                            int secondLoadedPrice = loadedConfigs.get(i).getPrice();
                            config.setOutPrice((int) ((config.getPrice() + secondLoadedPrice) * config.getCbrt()));
                            break;
                        }
                    }
                }
                displayType = 2;
            }
            AdReporter.report(context, config, displayType, "0");
        }
    };
    /**
     * Handed to every loader and request queue; forwards each event to the caller's listener when
     * one is set and adds the auction's own side effects.
     */
    private final KeepListener adListener = new KeepListener() {
        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClose();
            }
            // The caller hears about the close before the ad objects are released.
            BannerBiddingManager.this.destroyCurrentAd();
        }

        @Override
        public void onAdConfigTasksDTO(ConfigResponseModel.Config config) {
            if (listener != null) {
                listener.onAdConfigTasksDTO(config);
            }
        }

        @Override
        public void onAdDisplay(String logParam) {
            if (listener != null) {
                listener.onAdDisplay(logParam);
            }
            // Recording an impression stops the delayed closeBanner check from reporting type 21.
            lastStatisticsType = StatisticsType.im;
            // In price accumulation mode each display schedules the next loaded runner-up two
            // seconds later.
            if (priceAccEnabled && !configList.isEmpty()) {
                showNextLoaded();
            }
        }

        @Override
        public void onAdFailed(String errorMessage) {
            if (listener != null) {
                listener.onAdFailed(errorMessage);
            }
        }

        @Override
        public void onAdPresent(int price) {
            if (listener != null) {
                listener.onAdPresent(price);
            }
        }

        @Override
        public void onAdReceived() {
            if (listener != null) {
                listener.onAdReceived();
            }
        }
    };
    /**
     * Carries the two-second delays between runner-up displays; cleared when none are left or the
     * activity is gone.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the auction deadlines: message 1 at timeout minus 50 ms, message 2 at the space's
     * wait time, and 621 from the tier-2 queue. The no-argument Handler constructor binds it to
     * the looper of the thread that builds this manager.
     */
    Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                    finishBidning(msg.what);
                    break;
                case 621:
                    // uploads the tier-1 request reports once the tier-2 queue asks for it
                    HttpReporter.getInstance(context).report(context, bidResults, spaceId);
                    break;
            }
        }
    };
    /**
     * Adapts the banner views' tag-based events to adListener; the tag goes on as the display log
     * parameter and as the failure message, and is dropped for ready, click and close.
     */
    private final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onAdReady(String tag) {
            adListener.onAdReceived();
        }

        @Override
        public void onAdDisplay(String tag) {
            adListener.onAdDisplay(tag);
        }

        @Override
        public void onAdFailed(String tag) {
            adListener.onAdFailed(tag);
        }

        @Override
        public void onAdClick(String tag) {
            adListener.onAdClick();
        }

        @Override
        public void onAdClose(String tag) {
            adListener.onAdClose();
        }
    };
    /**
     * Best loaded tier-1 price and best not-yet-requested tier-2 price, rebuilt by each
     * computeMaxPrices call; zero when a tier has none.
     */
    private int maxTier1Price = 0;
    private int maxTier2Price = 0;
    /**
     * Set when finishBidning uploads reportBodies; from then on reportPrice no longer adds to that
     * list.
     */
    private boolean reported = false;

    /**
     * Package-level entry points for the callback classes; this one returns the count from before
     * the increment.
     */
    static int incrementResponseCount(BannerBiddingManager manager) {
        return manager.responseCount++;
    }

    static void reportPrice(BannerBiddingManager manager, ConfigResponseModel.Config config, int price, int flag, String errorCode) {
        manager.reportPrice(config, price, flag, errorCode);
    }

    static void dispatchWinners(BannerBiddingManager manager) {
        manager.dispatchWinners();
    }

    // Picks the highest loaded price (ties broken by priority) and tells every bidder whether it won or lost.
    private boolean selectWinner() {
        // Only loaded configs take part; an empty list means no winner, and the method returns
        // false without touching any field.
        List<Integer> priceList = new ArrayList<>();
        for (int i = 0; i < configList.size(); i++) {
            if (configList.get(i).isLoaded()) {
                priceList.add(configList.get(i).getPrice());
            }
        }
        if (!priceList.isEmpty()) {
            Collections.sort(priceList);
            maxPrice = priceList.get(priceList.size() - 1);
            int presentPrice = maxPrice;
            // A single loaded bidder is its own second price. Loaded prices 300, 500, 500 give max
            // 500 and second 500, because equal prices both stay in the sorted list; 300 and 500
            // give second 300.
            if (priceList.size() > 1) {
                secondPrice = priceList.get(priceList.size() - 2);
            } else {
                secondPrice = priceList.get(priceList.size() - 1);
            }
            List<ConfigResponseModel.Config> maxPriceList = new ArrayList<>();
            for (int i = 0; i < configList.size(); i++) {
                if (configList.get(i).getPrice() == maxPrice && configList.get(i).isLoaded()) {
                    maxPriceList.add(configList.get(i));
                }
            }
            List<Integer> maxPriorityList = new ArrayList<>();
            for (ConfigResponseModel.Config config : maxPriceList) {
                maxPriorityList.add(config.getPriority());
            }
            Collections.sort(maxPriorityList);
            // Among equal top prices the highest priority wins, and among equal priorities the one
            // earliest in configList.
            int maxPriority = maxPriorityList.get(maxPriorityList.size() - 1);
            randomSeed = new Random().nextInt(100);
            for (int j = 0; j < maxPriceList.size(); j++) {
                if (maxPriceList.get(j).getPriority() == maxPriority) {
                    currentConfig = maxPriceList.get(j);
                    // Turns rpr into a percentage offset: rpr 1.5 gives 150 - 100 = 50.
                    winnerRateOffset = (int) (currentConfig.getRpr() * 100.0d - 100.0d);
                    double rate = new Random().nextDouble();
                    // Draws a value between half the offset and the offset: with offset 50,
                    // integer halving gives 25, so randomPrice = (int) (rate * 25 + 25), from 25
                    // to 49.
                    this.randomPrice = (int) (rate * (winnerRateOffset - (winnerRateOffset / 2)) + (winnerRateOffset / 2));
                    // Removing the winner leaves only losers for the loss notices below and keeps
                    // the winner out of the runner-up list.
                    configList.remove(currentConfig);
                    winnerPlatformId = currentConfig.getPlatformId();
                    // Win callbacks and the win notice go out only on the first selection.
                    if (!biddingStarted) {
                        biddingStarted = true;
                        // Collects loaded runner-ups with ad objects; the price announced to the
                        // caller becomes the winner's price plus the first runner-up's, for
                        // example 500 + 300 = 800, and otherwise stays the winner's price.
                        if (priceAccEnabled) {
                            for (ConfigResponseModel.Config loadedConfig : configList) {
                                if (loadedConfig != currentConfig && loadedConfig.isLoaded() && loadedConfig.getObject() != null) {
                                    loadedConfigs.add(loadedConfig);
                                }
                            }
                            if (!loadedConfigs.isEmpty()) {
                                int j2 = 0;
                                while (true) {
                                    if (j2 >= loadedConfigs.size()) {
                                        break;
                                    }
                                    if (loadedConfigs.get(j2) != currentConfig) {
                                        int maxPrice2 = currentConfig.getPrice();
                                        int secondLoadedPrice = loadedConfigs.get(j2).getPrice();
                                        presentPrice = secondLoadedPrice + maxPrice2;
                                        break;
                                    }
                                    j2++;
                                }
                            }
                        }
                        adListener.onAdConfigTasksDTO(currentConfig);
                        adListener.onAdPresent(presentPrice);
                        // Only configs flagged as bidding get the win notice, with the second
                        // price and the random values drawn above.
                        if (currentConfig.isBidding()) {
                            DensityUtil.notifyBidWin(currentConfig.getPlatformId(), currentConfig.getObject(), currentConfig.getPrice(), secondPrice, winnerRateOffset, randomPrice, randomSeed);
                        }
                    }
                    break;
                }
            }
            // Every remaining config flagged as bidding gets a loss notice quoting the winning
            // price and its own price, whether it loaded or not.
            for (int j3 = 0; j3 < configList.size(); j3++) {
                if (configList.get(j3).isBidding()) {
                    DensityUtil.notifyBidLoss(configList.get(j3).getPlatformId(), configList.get(j3).getObject(), maxPrice, configList.get(j3).getPrice(), winnerRateOffset, randomPrice, randomSeed);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Tier-3 loads use BidCallback, so their results do not count toward responseCount.
     */
    private void startBidTask(ConfigResponseModel.Config config) {
        new BiddingBannerLoader(context, config, adListener, new BidCallback(this), priceCallback);
    }

    /**
     * Tier-2 configs go through the request queue; its results feed reportPrice and
     * dispatchWinners like the others without counting as tier-1 responses, and it signals when
     * the tier-1 records should be uploaded.
     */
    private void startRequestController(List<ConfigResponseModel.Config> waitingList, List<MyReportBody> bidReports, KeepListener listener2) {
        requestController = new BiddingRequestQueue(context, waitingList, bidReports, listener2, new AdResultCallback() {
            @Override
            public void onResult(ConfigResponseModel.Config config, int price, int flag, String errorCode) {
                reportPrice(config,price, flag, errorCode);
                dispatchWinners();
            }
        }, new AdRequestCallback() {
            @Override
            public void onReportReady() {
                taskHandler.sendEmptyMessage(621);
            }
        }, priceCallback);
    }

    /**
     * Tier-1 loads use BidCountingCallback, which bumps responseCount before the result is
     * processed.
     */
    private void startCountedBidTask(ConfigResponseModel.Config config) {
        new BiddingBannerLoader(context, config, adListener, new BidCountingCallback(this), priceCallback);
    }

    private void closeBanner() {
        // Runs AdConstant.mStatisticsTypeShowAd ms after showAd; if no impression was recorded by
        // then, it stops further checks and reports type 21 for the current config.
        if (lastStatisticsType != StatisticsType.im && lastStatisticsType != StatisticsType.two) {
            showHandler.removeCallbacksAndMessages(null);
            showHandler = null;
            AdReporter.report(context, currentConfig, 21, "0", null);
        }
    }

    /**
     * Called on each display in price accumulation mode: with no runner-up left it switches the
     * mode off and cancels pending swaps, otherwise it queues the next swap after 2000 ms on the
     * context's activity.
     */
    private void showNextLoaded() {
        try {
            if (loadedConfigs.isEmpty()) {
                displayed = false;
                priceAccEnabled = false;
                timerHandler.removeCallbacksAndMessages(null);
                return;
            }
            Activity activity = ScreenUtil.getActivity(context);
            if (activity != null) {
                // Without an activity from the context nothing is scheduled, so the current banner
                // stays.
                timerHandler.postDelayed(() -> showLoadedBanner(activity), 2000L);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Swaps the shown banner for the first runner-up that is still loaded and holds an ad object,
     * but only while the activity is alive.
     */
    private void showLoadedBanner(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            timerHandler.removeCallbacksAndMessages(null);
            return;
        }
        int videoSecondPrice = loadedConfigs.size();
        int videoSecondPrice2 = 0;
        while (true) {
            if (videoSecondPrice2 >= videoSecondPrice) {
                break;
            }
            if (currentConfig != loadedConfigs.get(videoSecondPrice2) &&
                    loadedConfigs.get(videoSecondPrice2).isLoaded() &&
                    loadedConfigs.get(videoSecondPrice2).getObject() != null) {
                currentConfig = loadedConfigs.get(videoSecondPrice2);
                currentConfig.setOutPrice(0);
                if (container != null) {
                    container.removeAllViews();
                }
                // Set before showAd so the new view and priceCallback treat this display as a
                // runner-up.
                displayed = true;
                // Removing it before showAd keeps the next display from choosing it again; the
                // chain of swaps ends when the list is empty.
                loadedConfigs.remove(currentConfig);
                showAd(container);
                break;
            }
            videoSecondPrice2++;
        }
    }

    /**
     * Fills maxTier1Price from loaded cb 1 configs and maxTier2Price from cb 2 configs the queue
     * has not requested yet. Tier-1 loaded prices 500 and 400 with tier-2 prices 600 (requested)
     * and 450 (pending) give 500 and 450.
     */
    public void computeMaxPrices() {
        maxTier1Price = 0;
        maxTier2Price = 0;
        List<Integer> maxPriceList = new ArrayList<>();
        List<Integer> maxPriceList2 = new ArrayList<>();
        for (int i = 0; i < configList.size(); i++) {
            if (configList.get(i).isLoaded() && configList.get(i).getCb() == 1) {
                maxPriceList.add(configList.get(i).getPrice());
            } else if (!configList.get(i).isIsrequested() && configList.get(i).getCb() == 2) {
                maxPriceList2.add(configList.get(i).getPrice());
            }
        }
        if (!maxPriceList.isEmpty()) {
            Collections.sort(maxPriceList);
            maxTier1Price = maxPriceList.get(maxPriceList.size() - 1);
        }
        if (!maxPriceList2.isEmpty()) {
            Collections.sort(maxPriceList2);
            maxTier2Price = maxPriceList2.get(maxPriceList2.size() - 1);
        }
    }

    // Ends bidding once every tier-1 bidder has answered or the best tier-1 price is not below any pending tier-2 price.
    private void dispatchWinners() {
        // Finds the top loaded price and the highest priority among configs at that price, then
        // decides for each such config whether the auction can close.
        List<Integer> priceList = new ArrayList<>();
        for (int i = 0; i < configList.size(); i++) {
            if (configList.get(i).isLoaded()) {
                priceList.add(configList.get(i).getPrice());
            }
        }
        if (!priceList.isEmpty()) {
            Collections.sort(priceList);
            int topPrice = priceList.get(priceList.size() - 1);
            List<ConfigResponseModel.Config> topPriceList = new ArrayList<>();
            for (int i = 0; i < configList.size(); i++) {
                if (configList.get(i).getPrice() == topPrice) {
                    topPriceList.add(configList.get(i));
                }
            }
            List<Integer> priorityList = new ArrayList<>();
            for (ConfigResponseModel.Config config : topPriceList) {
                priorityList.add(config.getPriority());
            }
            Collections.sort(priorityList);
            int topPriority = priorityList.get(priorityList.size() - 1);
            for (int j = 0; j < topPriceList.size(); j++) {
                if (topPriceList.get(j).getPriority() != topPriority) {
                    continue;
                }
                ConfigResponseModel.Config config = topPriceList.get(j);
                BiddingRequestQueue queue;
                // All tier-1 loads have answered: a tier-2 top bidder closes at once, a tier-1 top
                // bidder closes only when no pending tier-2 config could pay more, and other tiers
                // are left to the timers.
                if (responseCount == tier1Count) {
                    if (config.getCb() == 2) {
                        finishBidning(0);
                    } else if (config.getCb() == 1) {
                        computeMaxPrices();
                        // Tier-1 best 500 with a pending tier-2 price of 600 keeps the auction
                        // open; a pending 450 lets it close.
                        if (maxTier1Price < maxTier2Price) {
                            continue;
                        }
                        finishBidning(0);
                    } else {
                        continue;
                    }
                } else {
                    // Tier-1 answers still outstanding: a tier-1 best that no pending tier-2 price
                    // beats only stops the tier-2 queue, and closing waits for the remaining
                    // answers or a deadline.
                    computeMaxPrices();
                    if (maxTier1Price < maxTier2Price) {
                        continue;
                    }
                }
                // Reached only when tier-2 bidding may end; the queue is stopped even when
                // finishBidning returned without closing.
                queue = requestController;
                if (queue != null) {
                    queue.stop();
                }
            }
        }
    }

    // signalType 2 is the early wait-time check, which closes the auction only with a winner; any other value always closes it and uploads the bid reports.
    private void finishBidning(int signalType) {
        try {
            // The auction closes once; later deadlines and late results end here.
            if (requestSent) {
                return;
            }
            // The wait-time check closes the auction only when it has a winner to present.
            boolean hasEligibleHead = selectWinner();
            // Returning before requestSent is set keeps the message-1 deadline pending.
            if (signalType == 2 && !hasEligibleHead) {
                return;
            }
            requestSent = true;
            // Cancels the pending deadline, any 621 message and any load posts still queued; it
            // runs before the tier-3 loads below are posted so those are not cancelled.
            taskHandler.removeCallbacksAndMessages(null);
            // No loaded bidder: start the cb 3 configs, or, when there are none, fail with the
            // first message found on an unloaded config, else 8515.
            if (!hasEligibleHead) {
                List<ConfigResponseModel.Config> tier3List = new ArrayList<>();
                for (int i = 0; i < configList.size(); i++) {
                    ConfigResponseModel.Config config = configList.get(i);
                    if (config != null && config.getCb() == 3) {
                        tier3List.add(config);
                    }
                }
                if (tier3List.isEmpty()) {
                    String errorMessage = "8515";
                    Iterator it = configList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ConfigResponseModel.Config config2 = (ConfigResponseModel.Config) it.next();
                        if (!config2.isLoaded() && !TextUtils.isEmpty(config2.getADFailMessage())) {
                            errorMessage = config2.getFailMessage();
                            break;
                        }
                    }
                    adListener.onAdFailed(errorMessage + "[ bidding code : 8515]");
                } else {
                    // These loads finish after the auction has closed, so reportPrice reports
                    // their results directly instead of queueing them.
                    for (int j = 0; j < tier3List.size(); j++) {
                        ConfigResponseModel.Config tier3Config = tier3List.get(j);
                        taskHandler.post(() -> startBidTask(tier3Config));
                    }
                }
            }
            // Marks each queued report as won or lost by comparing its upper price with maxPrice:
            // with maxPrice 1000 and cbrt 0.8 the winner's out price is 800, and the others get
            // fail reason 3 and undisplay reason 3. Every report records maxPrice as the fail
            // price.
            for (MyReportBody report : reportBodies) {
                BinInfo binInfo = report.getBidInfo();
                if (report.getBidInfo().getUpperPrice() == maxPrice) {
                    binInfo.setOutPrice((int) (maxPrice * cbrtRate));
                    binInfo.setBidSucPlatform(DensityUtil.getBidPlatform(winnerPlatformId));
                } else {
                    binInfo.setBidFailReason(3);
                    binInfo.setUndisplayReason(3);
                }
                binInfo.setUpperPrice(report.getBidInfo().getUpperPrice());
                binInfo.setCurrerntRate(cbrtRate);
                binInfo.setBidFailPrice(maxPrice);
                report.setBidInfo(binInfo);
            }
            // From here on reportPrice sends results straight to AdReporter instead of queueing
            // them.
            reported = true;
            HttpReporter.getInstance(context).report(context, reportBodies, spaceId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns a load result into a queued report body while the auction is open, or an immediate
     * statistics report once it has closed.
     */
    private void reportPrice(ConfigResponseModel.Config config, int price, int flag, String errorCode) {
        StatisticsType statisticsType;
        if (context == null) {
            return;
        }
        // Success needs flag 1 and error code "0"; an empty code becomes "0" only after this test,
        // so it still counts as a failure.
        boolean isAdSuccess = flag == 1 && "0".equals(errorCode);
        if (isAdSuccess) {
            config.setCurrentPirce(price);
        }
        int arFlag = flag;
        if (isAdSuccess) {
            if (!arShown) {
                statisticsType = StatisticsType.ar;
                arShown = true;
            } else {
                statisticsType = StatisticsType.twoar;
                arFlag = 11;
            }
        } else {
            statisticsType = StatisticsType.fl;
            arFlag = flag;
        }
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "0";
        }
        // After a winner has been chosen, a platform that already has a queued report body is not
        // reported a second time.
        if (biddingStarted && requestSent) {
            if (reportBodies != null) {
                Iterator it = reportBodies.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    MyReportBody myReportBody = (MyReportBody) it.next();
                    // a platform already listed in the bid report is not reported again
                    if (myReportBody != null && !TextUtils.isEmpty(DensityUtil.resolvePlatformId(myReportBody.getPlatformId())) && DensityUtil.resolvePlatformId(myReportBody.getPlatformId()).equals(config.getPlatformId())) {
                        return;
                    }
                }
            }
        } else {
            // Before finishBidning uploads, results are only queued.
            if (!reported) {
                reportBodies.add(ReportBodyFactory.create(context, config, errorCode, arFlag, price));
                return;
            }
        }
        AdReporter.report(context, statisticsType, config, errorCode, null);
    }

    /**
     * Starts the auction from the space config and platform list; timeout, in ms, sets both each
     * loader's request timeout and the hard deadline.
     */
    public void requestBidding(Context context2, ConfigResponseModel.Config tasksDTO, int timeout, int maxTime, List<ConfigResponseModel.Config> mPlatformList, KeepListener listener2) {
        try {
            TailorLogUtils.rd("banner request Manager outtime: " + timeout);
            context = context2;
            listener = listener2;
            cbrtRate = tasksDTO.getCbrt();
            spaceId = tasksDTO.getSpaceId();
            priceAccEnabled = tasksDTO.isPriceAcc();
            TailorLogUtils.rd("banner request Manager isExposureTypePriceAcc: " + priceAccEnabled);
            // Adds to configList rather than replacing it.
            configList.addAll(mPlatformList);
            responseCount = 0;
            List<ConfigResponseModel.Config> tier2List = new ArrayList<>();
            List<ConfigResponseModel.Config> tier1List = new ArrayList<>();
            List<ConfigResponseModel.Config> tier3List = new ArrayList<>();
            bidResults = new ArrayList<>();
            // Copies the space-level settings onto each platform config and sorts it by cb: 1 into
            // tier 1, 2 into tier 2, anything else into tier 3.
            for (int i = 0; i < configList.size(); i++) {
                configList.get(i).setCbrt(cbrtRate);
                configList.get(i).setTc(tasksDTO.getTc());
                configList.get(i).setAdqingqiuTime(System.currentTimeMillis());
                configList.get(i).setFetchDelay(tasksDTO.getFetchDelay());
                if (configList.get(i).getCb() == 1) {
                    tier1List.add(configList.get(i));
                    tier1Count = tier1List.size();
                } else if (configList.get(i).getCb() == 2) {
                    tier2List.add(configList.get(i));
                } else {
                    tier3List.add(configList.get(i));
                }
                // For timeout 3000 each loader gets 2800 ms and the message-1 deadline below fires
                // at 2950 ms.
                configList.get(i).setRequestTimeout(timeout - 200);
            }
            // With no cb 1 or cb 2 configs, the remaining ones are loaded the tier-1 way, with
            // request records and counted callbacks.
            if (tier1List.isEmpty() && tier2List.isEmpty() && !tier3List.isEmpty()) {
                tier1List.addAll(tier3List);
            }
            int waitTime = tasksDTO.getWT();
            taskHandler.sendEmptyMessageDelayed(1, timeout - 50);
            if (waitTime > 0) {
                // Message 2 closes the auction early only if a winner exists by then.
                taskHandler.sendEmptyMessageDelayed(2, waitTime);
            }
            for (int i2 = 0; i2 < tier1List.size(); i2++) {
                ConfigResponseModel.Config tier1Config = tier1List.get(i2);
                // Each tier-1 load gets a request record with flag 100 and price 0, and is posted
                // to taskHandler rather than started inline.
                bidResults.add(ReportBodyFactory.create(this.context, tier1Config, "0", 100, 0.0d));
                taskHandler.post(() -> startCountedBidTask(tier1Config));
            }
            // Without a tier-2 queue nothing will send 621, so the tier-1 records are uploaded
            // now.
            if (tier2List.isEmpty()) {
                HttpReporter.getInstance(this.context).report(this.context, bidResults, spaceId);
            } else {
                startRequestController(tier2List, bidResults, listener2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows currentConfig in container2 by platform: template stubs draw themselves into the
     * container, while rendering stubs are wrapped in a BannerAdView, or a MyBannerChangeView for
     * draw type 7, that is added to the container.
     */
    public void showAd(ViewGroup container2) {
        RelativeLayout bannerAdView;
        try {
            container = container2;
            if (currentConfig == null) {
                adListener.onAdFailed("8508");
                return;
            }
            // Out price is the current price times cbrt, for example 1000 * 0.8 = 800.
            currentConfig.setOutPrice((int) (currentConfig.getCurrentPirce() * cbrtRate));
            TailorLogUtils.i("Banner void manager showAd >< mTasksDTO Loading : " + currentConfig.getPlatformId());
            if ("gdt".equals(currentConfig.getPlatformId()) || "zxr".equals(currentConfig.getPlatformId())) {
                // In this and most other branches, a missing or differently typed ad object
                // returns without reporting failure and skips the closeBanner check; only the
                // huawei branch reports 8508.
                if (!(currentConfig.getObject() instanceof TailorResultForm)) {
                    return;
                }
                TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
                Object obj = tailorResultForm.getAdObjectStub();
                if (!(obj instanceof ITemplateBannerStub)) {
                    if (obj instanceof IGDTRenderingStub) {
                        TailorUnifiedAdData adData = (TailorUnifiedAdData)tailorResultForm.getAdObject();
                        currentConfig.setSc(adData.getAdNubmer());
                        // !displayed is true for the first banner and false for runner-ups shown
                        // by showLoadedBanner.
                        if (currentConfig.getDrawType() == 7) {
                            bannerAdView = new MyBannerChangeView(!displayed, context, currentConfig, "zxr", adData, bannerListener, currentConfig.getDrawType());
                            ((MyBannerChangeView)bannerAdView).render();
                        } else {
                            bannerAdView = new BannerAdView(!displayed, context, currentConfig, "zxr", adData, bannerListener, currentConfig.getDrawType());
                            ((BannerAdView)bannerAdView).render();
                        }
                        container2.addView(bannerAdView);

                    }
                } else {
                    ((ITemplateBannerStub)obj).showBanner(tailorResultForm.getAdObject(), container2);
                }
            } else if ("kuaishou".equals(currentConfig.getPlatformId()) || "kuaishouzxr".equals(currentConfig.getPlatformId())) {
                if (!(currentConfig.getObject() instanceof TailorResultForm)) {
                    return;
                }
                TailorResultForm tailorResultForm2 = (TailorResultForm)currentConfig.getObject();
                Object obj2 = tailorResultForm2.getAdObjectStub();
                if (!(obj2 instanceof IKSRenderingStub)) {
                    return;
                }
                TailorUnifiedAdData adData = (TailorUnifiedAdData)tailorResultForm2.getAdObject();
                currentConfig.setSc(adData.getAdNubmer());
                // Draw types 1 and 3, like any type other than 7, use BannerAdView; only 7 uses
                // MyBannerChangeView.
                if (currentConfig.getDrawType() == 1 || currentConfig.getDrawType() == 3) {

                    bannerAdView = new BannerAdView(!displayed, context, currentConfig, "kuaishouzxr", adData, bannerListener, currentConfig.getDrawType());
                    ((BannerAdView)bannerAdView).render();
                } else if (currentConfig.getDrawType() == 7) {
                    bannerAdView = new MyBannerChangeView(!displayed, context, currentConfig, "kuaishouzxr", adData, bannerListener, currentConfig.getDrawType());
                    ((MyBannerChangeView)bannerAdView).render();
                } else {
                    bannerAdView = new BannerAdView(!displayed, context, currentConfig, "kuaishouzxr", adData, bannerListener, currentConfig.getDrawType());
                    ((BannerAdView)bannerAdView).render();
                }
                container2.addView(bannerAdView);
            } else if ("my".equals(currentConfig.getPlatformId())) {
                // Own-platform banners are shown through MyBannerManager.
                if (!(currentConfig.getObject() instanceof MyBannerManager)) {
                    return;
                }
                ((MyBannerManager)currentConfig.getObject()).showBanner(container2);
            } else if ("qumeng".equals(currentConfig.getPlatformId()) || "qumengzxr".equals(currentConfig.getPlatformId())) {
                if (!(currentConfig.getObject() instanceof TailorResultForm)) {
                    return;
                }
                TailorResultForm tailorResultForm3 = (TailorResultForm)currentConfig.getObject();
                if (tailorResultForm3.getAdObjectStub() instanceof IQMRenderingStub) {
                    TailorUnifiedAdData adData = (TailorUnifiedAdData)tailorResultForm3.getAdObject();
                    if (currentConfig.getDrawType() == 1 || currentConfig.getDrawType() == 3) {
                        bannerAdView = new BannerAdView(!displayed, context, currentConfig, "qumengzxr", adData, bannerListener, currentConfig.getDrawType());
                        ((BannerAdView)bannerAdView).render();
                    } else if (currentConfig.getDrawType() == 7) {
                        bannerAdView = new MyBannerChangeView(!displayed, context, currentConfig, "qumengzxr", adData, bannerListener, currentConfig.getDrawType());
                        ((MyBannerChangeView)bannerAdView).render();
                    } else {
                        bannerAdView = new BannerAdView(!displayed, context, currentConfig, "qumengzxr", adData, bannerListener, currentConfig.getDrawType());
                        ((BannerAdView)bannerAdView).render();
                    }
                    container2.addView(bannerAdView);

                }
            } else if ("toutiao".equals(currentConfig.getPlatformId()) || "toutiaozxr".equals(currentConfig.getPlatformId())) {
                if (!(currentConfig.getObject() instanceof TailorResultForm)) {
                    return;
                }
                TailorResultForm tailorResultForm4 = (TailorResultForm)currentConfig.getObject();
                Object obj3 = tailorResultForm4.getAdObjectStub();
                if (obj3 instanceof ITemplateBannerStub) {
                    TailorLogUtils.i("Banner void manager showAd >< ITemplateBannerStub objectImp: " + container2);
                    ((ITemplateBannerStub)obj3).showBanner(tailorResultForm4.getAdObject(), container2);
                } else if (obj3 instanceof ICSJRenderingStub) {
                    TailorUnifiedAdData adData = (TailorUnifiedAdData)tailorResultForm4.getAdObject();
                    if (currentConfig.getDrawType() == 1 || currentConfig.getDrawType() == 3) {
                        bannerAdView = new BannerAdView(!displayed, context, currentConfig, "toutiaozxr", adData, bannerListener, currentConfig.getDrawType());
                        ((BannerAdView)bannerAdView).render();
                        container2.addView(bannerAdView);
                    } else if (currentConfig.getDrawType() == 7) {
                        bannerAdView = new MyBannerChangeView(!displayed, context, currentConfig, "toutiaozxr", adData, bannerListener, currentConfig.getDrawType());
                        ((MyBannerChangeView)bannerAdView).render();
                        container2.addView(bannerAdView);
                    } else {
                        bannerAdView = new BannerAdView(!displayed, context, currentConfig, "toutiaozxr", adData, bannerListener, currentConfig.getDrawType());
                        ((BannerAdView)bannerAdView).render();
                        container2.addView(bannerAdView);
                    }
                }
            } else if ("huawei".equals(currentConfig.getPlatformId()) || "huaweizxr".equals(currentConfig.getPlatformId())) {
                if (!(currentConfig.getObject() instanceof TailorResultForm)) {
                    adListener.onAdFailed("8508");
                    return;
                }
                TailorResultForm tailorResultForm5 = (TailorResultForm)currentConfig.getObject();
                Object obj4 = tailorResultForm5.getAdObjectStub();
                if (obj4 instanceof ITemplateBannerStub) {
                    ((ITemplateBannerStub)obj4).showBanner(tailorResultForm5.getAdObject(), container2);
                }
            } else if ("beizi".equals(currentConfig.getPlatformId())) {
                if (!(currentConfig.getObject() instanceof TailorResultForm)) {
                    return;
                }
                TailorResultForm tailorResultForm6 = (TailorResultForm)currentConfig.getObject();
                Object obj5 = tailorResultForm6.getAdObjectStub();
                if (obj5 instanceof ITemplateBannerStub) {
                    ((ITemplateBannerStub)obj5).showBanner(tailorResultForm6.getAdObject(), container2);
                }
            } else {
                // An unknown platform id reports 8508 but still schedules the closeBanner check.
                adListener.onAdFailed("8508");
            }
            // Skipped once closeBanner has run and set the handler to null.
            if (showHandler != null) {
                showHandler.postDelayed(() -> closeBanner(), AdConstant.mStatisticsTypeShowAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the current ad through whichever stub type produced it, passing the whole result
     * form; called when the ad closes. Other object types, such as MyBannerManager, are left
     * alone.
     */
    public void destroyCurrentAd() {
        if (currentConfig == null || currentConfig.getObject() == null) {
            return;
        }
        try {
            Object object = currentConfig.getObject();
            if (object instanceof TailorResultForm) {
                TailorResultForm resultForm = (TailorResultForm)object;
                Object obj = resultForm.getAdObjectStub();
                if (obj instanceof ITemplateBannerStub) {
                    ((ITemplateBannerStub)obj).destroyObject(object);
                } else if (obj instanceof IQMRenderingStub) {
                    ((IQMRenderingStub)obj).destroyRendering(object);
                } else if (obj instanceof ICSJRenderingStub) {
                    ((ICSJRenderingStub)obj).destroyRendering(object);
                } else if (obj instanceof IKSRenderingStub) {
                    ((IKSRenderingStub)obj).destroyRendering(object);
                } else if (obj instanceof IGDTRenderingStub) {
                    ((IGDTRenderingStub)obj).destroyRendering(object);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
