package com.my.adpoymer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.ball.InsertAdManager;
import com.my.adpoymer.adapter.ball.NativeAdLoader;
import com.my.adpoymer.adapter.bidding.BannerBiddingManager;
import com.my.adpoymer.adapter.bidding.NativeBiddingLoader;
import com.my.adpoymer.adapter.bidding.NativeBiddingQueue;
import com.my.adpoymer.adapter.bidding.RewardBiddingManager;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.interfaces.AdDismissListener;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdEventListener;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The request driver of one ad space placement. It keeps the request's state and the caller's
 * listener, runs the auction of the placement (splash and insert through the splash bidding
 * manager, banner, reward and native through theirs), starts the op-config extras, and shows,
 * closes and reports what won. Auctions run on the main thread.
 */
public abstract class BaseAdAdapter {
    protected final Context context;
    protected final ConfigResponseModel.Config config;
    protected final String adPosition;
    protected final String spaceId;
    protected final long startRequestTime;
    protected final ViewGroup ctViewGroup;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected int skipAfterShow;
    protected int fetchDelayLimit;
    protected int nativeCount;
    protected int pendingCount;
    protected int adTypeCode;

    protected SpreadListener splashListener;
    protected VideoListener videoAdListener;
    protected InsertListener insertAdListener;
    protected NativeListener nativeAdListener;
    protected BannerListener bannerAdListener;
    protected AdRequestListener adRequestListener;

    protected Object splashRequest;
    protected Object insertRequest;
    protected Object rewardVideoRequest;
    protected Object nativeRequest;
    protected BannerBiddingManager bannerRequest;

    /** The slot that won the auction, for the app's own win and loss notices. */
    private ConfigResponseModel.Config winner;
    private List<ConfigResponseModel.Config> nativeConfigs;
    private int nativePending;
    private boolean nativeSettled;

    public BaseAdAdapter(Context context, String spaceId, String adPosition, ConfigResponseModel.Config config, double price,
                         long timestamp, int fetchDelay, String platformId, Object listener, List<ConfigResponseModel.Config> configs,
                         ViewGroup ctViewGroup, InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager,
                         SpreadAd spreadAd, NativeManager nativeManager, ViewGroup container) {
        this.context = context;
        this.spaceId = spaceId;
        this.adPosition = adPosition;
        this.config = config;
        this.startRequestTime = timestamp;
        this.fetchDelayLimit = fetchDelay;
        this.ctViewGroup = ctViewGroup;
        if (listener instanceof SpreadListener) {
            splashListener = (SpreadListener) listener;
        } else if (listener instanceof VideoListener) {
            videoAdListener = (VideoListener) listener;
        } else if (listener instanceof InsertListener) {
            insertAdListener = (InsertListener) listener;
        } else if (listener instanceof NativeListener) {
            nativeAdListener = (NativeListener) listener;
        } else if (listener instanceof BannerListener) {
            bannerAdListener = (BannerListener) listener;
        }
    }

    /** The eCPM of the ad that won. */
    public abstract int getAdTypeCode();

    /** Shows the pending insert and reward ads. */
    public abstract void showPendingAds();

    /** Shows the splash that was fetched only. */
    public abstract void showInContainer(ViewGroup container);

    /** Closes the ad of this request. */
    public abstract void closeAd();

    /** Shows the banner that won in the given view. */
    public abstract void renderAd(ViewGroup viewGroup);

    public void setAdRequestListener(AdRequestListener listener) {
        this.adRequestListener = listener;
    }

    /** The app's notice that the ad won at price. */
    public void reportCurrentPrice(int price) {
        if (winner != null) {
            DensityUtil.notifyBidWin(winner.getPlatformId(), winner.getObject(), price, 0, 0, 0, 0);
        }
    }

    /** The app's notice that the ad lost, for lossType, to winPrice. */
    public void reportBidFail(int lossType, int winPrice, int ownPrice) {
        if (winner != null) {
            DensityUtil.notifyBidLoss(winner.getPlatformId(), winner.getObject(), winPrice, ownPrice, lossType, 0, 0);
        }
    }

    /** Resume of the host screen: no network of this build needs it. */
    public void onPreload() {
    }

    /** Pause of the host screen: no network of this build needs it. */
    public void onAdPause() {
    }

    protected void loadSpreadAd(final List<ConfigResponseModel.Config> list, final int timeout) {
        final com.my.adpoymer.adapter.bidding.AdRequestManager request = new com.my.adpoymer.adapter.bidding.AdRequestManager();
        splashRequest = request;
        for (ConfigResponseModel.Config item : list) {
            item.viewGroup = ctViewGroup;
        }
        request.startAdRequest(context, config, timeout, 1, list, new RoundListener() {
            @Override
            void onPresent() {
                if (skipAfterShow == 0) {
                    request.renderAd(ctViewGroup);
                }
                splashListener.onRenderSuccess();
            }

            @Override
            public void onAdReceived() {
                splashListener.onAdReceived("");
            }

            @Override
            public void onAdDisplay(String message) {
                splashListener.onAdDisplay(message);
            }

            @Override
            public void onAdClick() {
                splashListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                splashListener.onAdClose("");
            }

            @Override
            public void onAdFailed(String message) {
                splashListener.onAdFailed(message);
            }
        });
    }

    protected void loadInsertAd(final List<ConfigResponseModel.Config> list, final int timeout) {
        com.my.adpoymer.adapter.bidding.AdRequestManager request = new com.my.adpoymer.adapter.bidding.AdRequestManager();
        insertRequest = request;
        request.startAdRequest(context, config, timeout, 0, list, new RoundListener() {
            @Override
            void onPresent() {
                insertAdListener.onRenderSuccess();
            }

            @Override
            public void onAdReceived() {
                insertAdListener.onAdReceived("");
            }

            @Override
            public void onAdDisplay(String message) {
                insertAdListener.onAdDisplay(message);
            }

            @Override
            public void onAdClick() {
                insertAdListener.onAdClick("");
            }

            @Override
            public void onAdClose() {
                insertAdListener.onAdDismiss("");
            }

            @Override
            public void onAdFailed(String message) {
                insertAdListener.onAdFailed(message);
            }
        });
    }

    protected void loadBannerAd(final List<ConfigResponseModel.Config> list, final int timeout) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bannerRequest = new BannerBiddingManager();
                bannerRequest.requestBidding(context, config, timeout, fetchDelayLimit, list, new RoundListener() {
                    @Override
                    void onPresent() {
                        bannerAdListener.onAdReady("");
                    }

                    @Override
                    public void onAdReceived() {
                    }

                    @Override
                    public void onAdDisplay(String message) {
                        bannerAdListener.onAdDisplay(message);
                    }

                    @Override
                    public void onAdClick() {
                        bannerAdListener.onAdClick("");
                    }

                    @Override
                    public void onAdClose() {
                        bannerAdListener.onAdClose("");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        bannerAdListener.onAdFailed(message);
                    }
                });
            }
        });
    }

    protected void loadRewardVideo(final List<ConfigResponseModel.Config> list, final int timeout) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardBiddingManager request = new RewardBiddingManager();
                rewardVideoRequest = request;
                request.requestReward(context, config, timeout, list, new AdEventListener() {
                    @Override
                    public void onAdReceived() {
                        videoAdListener.onAdReceived();
                    }

                    /** The winner is ready to be shown. */
                    @Override
                    public void onAdPresent(int price) {
                        adTypeCode = price;
                        videoAdListener.onRewardVideoCached();
                    }

                    /** A bidder's video is cached; only the winner's readiness is handed on. */
                    @Override
                    public void onRewardVideoCached() {
                    }

                    @Override
                    public void onAdShow() {
                        videoAdListener.onAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        videoAdListener.onAdClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        videoAdListener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        videoAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }

                    @Override
                    public void onAdClose() {
                        videoAdListener.onAdClose();
                    }

                    @Override
                    public void onAdFailed(String message) {
                        videoAdListener.onAdFailed(message);
                    }
                });
            }
        });
    }

    /**
     * The native auction: cb 1 slots load at once, the others through a NativeBiddingQueue, whose
     * request rows are reported once it has started them all. Once every slot answered, or the
     * time is up, the loaded slot with the highest price hands its ad views (or its self-render
     * data) to the listener, and the bidding slots hear whether they won or lost.
     */
    protected void loadNativeAd(final List<ConfigResponseModel.Config> list, final int timeout) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                nativeConfigs = list;
                nativeRequest = list;
                nativePending = list.size();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settleNative();
                    }
                }, timeout);
                AdResultCallback resultCallback = new AdResultCallback() {
                    @Override
                    public void onResult(ConfigResponseModel.Config result, int price, int flag, String code) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (--nativePending <= 0) {
                                    settleNative();
                                }
                            }
                        });
                    }
                };
                List<ConfigResponseModel.Config> queued = new ArrayList<>();
                for (ConfigResponseModel.Config item : list) {
                    item.setRequestTimeout(timeout - 200);
                    if (item.getCb() == 1) {
                        new NativeBiddingLoader(context, item, nativeKeepListener, resultCallback, nativeDisplayCallback, nativeCount);
                    } else {
                        queued.add(item);
                    }
                }
                if (!queued.isEmpty()) {
                    final List<MyReportBody> results = new ArrayList<>();
                    new NativeBiddingQueue(context, queued, results, nativeCount, nativeKeepListener, resultCallback, new AdRequestCallback() {
                        @Override
                        public void onReportReady() {
                            HttpReporter.getInstance(context).report(context, results, spaceId);
                        }
                    }, nativeDisplayCallback);
                }
            }
        });
    }

    private void settleNative() {
        if (nativeSettled) {
            return;
        }
        nativeSettled = true;
        ConfigResponseModel.Config best = null;
        for (ConfigResponseModel.Config item : nativeConfigs) {
            if (item.isLoaded() && (best == null || item.getPrice() > best.getPrice())) {
                best = item;
            }
        }
        if (best == null) {
            nativeAdListener.onAdFailed("8515");
            reportStatistics(ClientParam.StatisticsType.fl, config, "8515", null);
            return;
        }
        winner = best;
        adTypeCode = best.getPrice();
        int secondPrice = 0;
        for (ConfigResponseModel.Config item : nativeConfigs) {
            if (item != best && item.isLoaded() && item.getPrice() > secondPrice) {
                secondPrice = item.getPrice();
            }
        }
        for (ConfigResponseModel.Config item : nativeConfigs) {
            if (item == best && item.isBidding()) {
                DensityUtil.notifyBidWin(item.getPlatformId(), item.getObject(), item.getPrice(), secondPrice, 0, 0, 0);
            } else if (item.isBidding()) {
                DensityUtil.notifyBidLoss(item.getPlatformId(), item.getObject(), best.getPrice(), item.getPrice(), 0, 0, 0);
            }
        }
        if (best.getAdConfigModelList() != null && !best.getAdConfigModelList().isEmpty()) {
            List<View> views = new ArrayList<>();
            for (AdConfigModel model : best.getAdConfigModelList()) {
                if (model.getAdView() instanceof View) {
                    views.add((View) model.getAdView());
                }
            }
            nativeAdListener.OnAdViewReceived(views);
        } else if (best.getMyUnifiedAdViews() != null) {
            nativeAdListener.onAdReceived(new ArrayList<Object>(best.getMyUnifiedAdViews()));
        }
    }

    private final NativeKeepListener nativeKeepListener = new NativeKeepListener() {
        @Override
        public void onAdReceived() {
        }

        @Override
        public void onAdClick() {
            nativeAdListener.onAdClick();
        }

        @Override
        public void onAdClose(View view) {
            nativeAdListener.onADClosed(view);
        }
    };

    private final AdDisplayCallback nativeDisplayCallback = new AdDisplayCallback() {
        @Override
        public void onDisplay(ConfigResponseModel.Config shown, Object view, int price) {
            AdReporter.report(context, shown, 2, "0");
            nativeAdListener.onAdDisplay();
        }
    };

    /**
     * Starts the extras that the space's op settings ask for, each on its own copy of the slot:
     * an interstitial from its pis* slot, shown in the placement's container once it has loaded,
     * and a floating native ad from its f* slot.
     */
    protected void loadOpConfig(final Context context, final String spaceId) {
        final OpEntry entry = DensityUtil.getOpEntry(context, spaceId);
        if (entry == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entry.getPissi() != null && !entry.getPissi().isEmpty()) {
                    final InsertAdManager insertAdManager = InsertAdManager.getInstance();
                    insertAdManager.init(context, copyOf(config), entry, new AdDismissListener() {
                        @Override
                        public void onAdReceived() {
                            if (ctViewGroup != null) {
                                insertAdManager.showInto(ctViewGroup);
                            }
                        }

                        @Override
                        public void onAdFailed() {
                        }

                        @Override
                        public void onAdDismiss() {
                        }
                    });
                }
                if (entry.getFsi() != null && !entry.getFsi().isEmpty()) {
                    new NativeAdLoader(context, copyOf(config), entry);
                }
            }
        });
    }

    /** A copy of a slot's server settings, for an extra that sets its own ids on it. */
    private static ConfigResponseModel.Config copyOf(ConfigResponseModel.Config config) {
        return JsonUtil.fromJson(JsonUtil.toJson(config), ConfigResponseModel.Config.class);
    }

    protected void reportStatistics(ClientParam.StatisticsType type, ConfigResponseModel.Config config, String code, Object view) {
        AdReporter.report(context, type, config, code, view);
    }

    protected void showSplash(Object request, ViewGroup container) {
        if (request instanceof com.my.adpoymer.adapter.bidding.AdRequestManager) {
            ((com.my.adpoymer.adapter.bidding.AdRequestManager) request).renderAd(container);
        }
    }

    protected void showAd(Object request) {
        if (request instanceof com.my.adpoymer.adapter.bidding.AdRequestManager) {
            ((com.my.adpoymer.adapter.bidding.AdRequestManager) request).renderAd(ctViewGroup);
        }
    }

    protected void closeAd(Object request) {
        if (request instanceof com.my.adpoymer.adapter.bidding.AdRequestManager) {
            ((com.my.adpoymer.adapter.bidding.AdRequestManager) request).destroyCurrentAd();
        } else if (request instanceof RewardBiddingManager) {
            ((RewardBiddingManager) request).destroyCurrent();
        } else if (request instanceof BannerBiddingManager) {
            ((BannerBiddingManager) request).destroyCurrentAd();
        }
    }

    protected void dismissAd(Object request) {
        if (request instanceof com.my.adpoymer.adapter.bidding.AdRequestManager) {
            ((com.my.adpoymer.adapter.bidding.AdRequestManager) request).releaseAllAds();
        }
    }

    /**
     * A bidding round's events: the winning slot and its price first, then the winner's own.
     */
    private abstract class RoundListener implements KeepListener {

        /** The auction has a winner. */
        abstract void onPresent();

        @Override
        public void onAdConfigTasksDTO(ConfigResponseModel.Config winnerConfig) {
            winner = winnerConfig;
        }

        @Override
        public void onAdPresent(final int price) {
            adTypeCode = price;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPresent();
                }
            });
        }
    }
}
