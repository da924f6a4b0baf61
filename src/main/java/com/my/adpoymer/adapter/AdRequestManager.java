/*
 * Drives one ad request from start to show. The constructor checks the platform id and config,
 * works out the remaining fetch time budget, and starts loadOpConfig on a background thread. It
 * then calls initSdks, which walks the config list: "my" and "myzxr" entries start the Mob SDK,
 * and every other platform gets a budget SDK stub from createBudgetSdk, initialised on its own
 * thread and recorded in stubPlatforms. When at least one start happened, the callback sends the
 * non-null configs to the spread, insert, banner, native or reward loader chosen by adPosition;
 * otherwise, or on any exception, reportFailure notifies the listener for that position. The show
 * and render methods later post work to the UI thread, using the request objects held by the base
 * class.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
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
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.adapter.bidding.RewardBiddingManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.MyAdEntrance;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.SdkInfo;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.AdStatusHelper;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdRequestManager extends BaseAdAdapter {
    /**
     * onSuccess is called once at least one stub was created or one Mob init was started, and
     * onFailed2 in every other case, with a message that carries the failure text.
     */
    public interface SdkInitCallback {
        void onSuccess();
        void onFailed2(String msg);
    }
    // Maps each created stub (or the platform id itself when no stub could be created) to its platform id
    private final Map stubPlatforms = new HashMap();
    public AdRequestManager(final Context context, final String platformId, String spaceId, double price, Object listener, final String adPosition, ConfigResponseModel.Config config, ViewGroup ctViewGroup, final List<ConfigResponseModel.Config> configs, InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadAd, NativeManager nativeManager, ViewGroup container, int nativeCount, int skipAfterShow, long timestamp, final int fetchDelay) {
        super(context, spaceId, adPosition, config, price, timestamp, fetchDelay, platformId, listener, configs, ctViewGroup, insertManager, videoManager, bannerManager, spreadAd, nativeManager, container);
        // An empty id or a missing config ends construction at once. The 8305 report through
        // AdReporter needs a config, so with a null config only the listener is told, with a
        // message naming the platform id.
        if (TextUtils.isEmpty(platformId) || this.config == null) {
            if (this.config != null) {
                AdReporter.report(context, this.config, 1, "8305");
            }
            reportFailure(this.config == null ? "[ platformString: " + platformId + " init config AdBaseConfig NULL ]" : "8305");
            return;
        }
        try {
            TailorLogUtils.rd("AdRequestManager start/AdRequestManager fetchdelay: " + fetchDelay);
            this.skipAfterShow = skipAfterShow;
            this.fetchDelayLimit = fetchDelay;
            this.nativeCount = nativeCount;
            if (!AdConfig.adHotStartTime) {
                // Remaining budget is fetchDelay minus the time since startRequestTime. For
                // example, fetchDelay 5000 with a request started 1200 ms earlier gives 3800. The
                // result turns negative once more time has passed than fetchDelay allows.
                this.pendingCount = (int) (((long) fetchDelay) - (System.currentTimeMillis() - this.startRequestTime));
                TailorLogUtils.rd("AdRequestManager Hot start/AdRequestManager fetchdelay: " + fetchDelay);
            } else {
                this.pendingCount = fetchDelay;
                TailorLogUtils.rd("AdRequestManager no Hot start/AdRequestManager fetchdelay: " + fetchDelay);
            }
            // loadOpConfig runs alongside the SDK setup below, and the constructor doesn't wait
            // for it.
            new Thread(new Runnable() {
                public void run() {
                    AdRequestManager.this.fetchAd(context);
                }
            }).start();
            this.config.setAdqingqiuTime(System.currentTimeMillis());
            // Stores the budget computed above, not the raw fetchDelay, on the config.
            this.config.setFetchDelay(this.pendingCount);
            this.stubPlatforms.clear();
            TailorLogUtils.rd("AdRequestManager ad start/iniAdSDKManager fetchdelay: " + fetchDelay);
            initSdks(this.config, configs, new SdkInitCallback() {
                public void onSuccess() {
                    try {
                        // Null entries are dropped, and each remaining entry takes the container
                        // width of the primary config before loading.
                        List<ConfigResponseModel.Config> list = new ArrayList<ConfigResponseModel.Config>();
                        if (!(configs == null || configs.isEmpty())) {
                            for (ConfigResponseModel.Config item : configs) {
                                if (item != null) {
                                    item.setContainerMeasuredWidth(AdRequestManager.this.config.getContainerMeasuredWidth());
                                    list.add(item);
                                }
                            }
                        }
                        // Reached when configs held only null entries, because initSdks has
                        // already failed an empty list.
                        if (list.isEmpty()) {
                            AdRequestManager.notifyFailed(AdRequestManager.this, "[ platformString: " + platformId + " init config NULL ]8305");
                            return;
                        }
                        String str = adPosition;
                        int adType;
                        // A null adPosition would make this string switch throw
                        // NullPointerException, which the catch below turns into a failure report.
                        switch (str) {
                            case "_video":
                                adType = 4;
                                break;
                            case "_natives":
                                adType = 3;
                                break;
                            case "_open":
                                adType = 0;
                                break;
                            case "_banner":
                                adType = 2;
                                break;
                            case "_insert":
                                adType = 1;
                                break;
                            default:
                                adType = -1;
                                break;
                        }
                        // An unmatched position (-1) ends in a failure report. Every loader
                        // receives pendingCount as it stands when the callback runs.
                        if (adType == 0) {
                            loadSpreadAd(list, pendingCount);
                        } else if (adType == 1) {
                            loadInsertAd(list, pendingCount);
                        } else if (adType == 2) {
                            loadBannerAd(list, pendingCount);
                        } else if (adType == 3) {
                            loadNativeAd(list, pendingCount);
                        } else if (adType != 4) {
                            AdRequestManager.notifyFailed(AdRequestManager.this, "[ platformString: " + platformId + " suffix not NULL ]8305");
                        } else {
                            loadRewardVideo(list, pendingCount);
                        }
                    } catch (Exception e) {
                        AdRequestManager.notifyFailed(AdRequestManager.this, "requestfrequency needBidding: " + e.getMessage());
                    }
                }

                public void onFailed2(String message) {
                    AdRequestManager.notifyFailed(AdRequestManager.this, message);
                }
            });
        } catch (Throwable th) {
            // Catches everything thrown during setup, including from initSdks, and reports it
            // straight to the listener.
            reportFailure(th.getMessage());
        }
    }

    private void fetchAd(Context context) {
        loadOpConfig(context, this.config.getSpaceId());
    }

    /**
     * Maps a platform id to a budget SDK factory, sometimes more than one id per factory. For
     * example, "jd" goes to the GDT factory, while "jingdong" goes to the JD factory. For qumeng,
     * ubix, ms and beizi, the factory depends on TailorUtils.isPusClass checks tried in order, and
     * when none passes the method falls through to null. For example, beizi with only
     * INIT_BEIZI_SDK passing gets no stub. Unknown ids also return null.
     */
    private IBudgetSDKStub createBudgetSdk(String platformId) {
        if ("gdt".equals(platformId) || "jd".equals(platformId) || "zxr".equals(platformId) || "jdzxr".equals(platformId)) {
            return GDTAdapterFactory.createBudgetSDK();
        }
        if ("toutiao".equals(platformId) || "toutiaozxr".equals(platformId)) {
            return CSJAdapterFactory.createBudgetSDK();
        }
        if ("kuaishou".equals(platformId) || "kuaishouzxr".equals(platformId)) {
            return KSAdapterFactory.createBudgetSDK();
        }
        if ("jingdong".equals(platformId) || "jingdongzxr".equals(platformId)) {
            return JDAdapterFactory.createBudgetSDK();
        }
        if ("qumeng".equals(platformId) || "qumengzxr".equals(platformId)) {
            if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                return HailliangAdapterFactory.createBudgetSDK();
            }
            if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                return QumengAdapterFactory.createBudgetSDK();
            }
        } else if ("wf".equals(platformId)) {
            return WiFiAdapterFactory.createBudgetSDK();
        } else {
            if ("ubix".equals(platformId)) {
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                    return UbixAdapterFactory.createBudgetSDK();
                }
                if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    return UbudgetAdapterFactory.createBudgetSDK();
                }
            } else if ("ms".equals(platformId)) {
                if (TailorUtils.isPusClass(AdConstant.INIT_MS_HAORUI_SDK)) {
                    return BeautyAdapterFactory.createBudgetSDK();
                }
                if (TailorUtils.isPusClass(AdConstant.INIT_MS_SDK)) {
                    return MsAdapterFactory.createBudgetSDK();
                }
            } else if ("beizi".equals(platformId)) {
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_SDK) && TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    return BeiziAdapterFactory.createBudgetSDK();
                }
                if (TailorUtils.isPusClass(AdConstant.INIT_BEIZI_FUSION_SDK)) {
                    return BeiziFusionAdapterFactory.createBudgetSDK();
                }
            } else if ("baidu".equals(platformId) || "baiduzxr".equals(platformId)) {
                return BaiduAdapterFactory.createBudgetSDK();
            } else {
                if ("huawei".equals(platformId) || "huaweizxr".equals(platformId)) {
                    return HuaweiAdapterFactory.createBudgetSDK();
                }
                if ("zhangyu".equals(platformId)) {
                    return OctopusAdapterFactory.createBudgetSDK();
                }
            }
        }
        return null;
    }

    private void reportFailure(String message) {
        String position = this.adPosition;
        // An empty message is replaced by "8303". A position outside the five known ones notifies
        // no listener, yet the statistics below are still sent, always with "8303" whatever the
        // message was.
        switch (position) {
            case "_video":
                this.videoAdListener.onAdFailed(TextUtils.isEmpty(message) ? "8303" : message);
                break;
            case "_natives":
                this.nativeAdListener.onAdFailed(TextUtils.isEmpty(message) ? "8303" : message);
                break;
            case "_open":
                this.splashListener.onAdFailed(TextUtils.isEmpty(message) ? "8303" : message);
                break;
            case "_banner":
                this.bannerAdListener.onAdFailed(TextUtils.isEmpty(message) ? "8303" : message);
                break;
            case "_insert":
                this.insertAdListener.onAdFailed(TextUtils.isEmpty(message) ? "8303" : message);
                break;
            default:
                break;
        }
        reportStatistics(ClientParam.StatisticsType.fl, this.config, "8303", null);
    }

    /**
     * Static entry point the anonymous callback uses to reach the private reportFailure.
     */
    public static void notifyFailed(AdRequestManager instance, String message) {
        instance.reportFailure(message);
    }

    /**
     * If any argument is null or configs is empty, this returns early and reports the failure
     * through the callback when one is given.
     */
    private void initSdks(ConfigResponseModel.Config config, List<ConfigResponseModel.Config> configs, SdkInitCallback callback) {
        if (config == null || callback == null || configs == null || configs.isEmpty()) {
            if (callback != null) {
                callback.onFailed2("[ init config NULL ]8305");
            }
            return;
        }
        // pendingCount here is the value the constructor set just before this call.
        TailorLogUtils.rd("AdRequestManager start/iniAdSDKManager requestTimeout: " + this.pendingCount);
        try {
            TailorLogUtils.rd("AdRequestManager start/init SDK");
            Iterator<ConfigResponseModel.Config> iterator = configs.iterator();
            IBudgetSDKStub stub = null;
            boolean mobInitStarted = false;
            boolean stubCreated = false;
            while (iterator.hasNext()) {
                final ConfigResponseModel.Config item = iterator.next();
                String platformId = item.getPlatformId();
                // Entries with an empty id are skipped without being recorded in stubPlatforms, so
                // they can't appear in the failure message.
                if (TextUtils.isEmpty(platformId)) {
                    continue;
                }
                TailorLogUtils.rd("initSdkStub platformId: " + platformId);
                if (!"my".equals(platformId) && !"myzxr".equals(platformId)) {
                    stub = createBudgetSdk(platformId);
                    Map map = this.stubPlatforms;
                    if (map != null) {
                        // A platform without a stub is keyed by its own id. Because the id is a
                        // String, repeated entries for such a platform collapse into one key.
                        map.put(stub == null ? platformId : stub, platformId);
                    }
                    // Each stub is initialised on its own thread, and its result only goes to logs
                    // and MyAdEntrance. The callback below fires after the loop without waiting,
                    // so a stub that later fails to init still counts as created.
                    if (stub != null) {
                        stubCreated = true;
                        final IBudgetSDKStub budgetStub = stub;
                        new Thread(new Runnable() {
                            public void run() {
                                TailorRequestForm form = DensityUtil.buildRequestForm(AdRequestManager.this.context, item);
                                // Hands the current time budget to the SDK form built from this
                                // entry.
                                form.setAdFetchDelay(AdRequestManager.this.pendingCount);
                                budgetStub.initSDK(AdRequestManager.this.context, form, new IBaseStatusListener() {
                                    @Override
                                    public void onFailed(int code, String message) {
                                        super.onFailed(code, message);
                                        Logger.e("initSdkStub Failed: " + message);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        Logger.e("initSdkStub onSuccess");
                                    }

                                    @Override
                                    public void setSDKCompleteFail(String sdkName, int code, String errorMsg) {
                                        // Records a failure only when a name is given, with the
                                        // fixed code -100198 and the error text wrapped in
                                        // brackets.
                                        if (sdkName != null) {
                                            MyAdEntrance.getInstance().setSDKComplete(AdRequestManager.this.context,
                                                    new SdkInfo(-100198, sdkName, "[ SDK Init errorMsg: " + errorMsg + " ]", System.currentTimeMillis()));
                                        }
                                    }

                                    @Override
                                    public void setSDKCompleteSuccess(String sdkName) {
                                        // Unlike the failure path, this one also skips an empty
                                        // name and records code 0.
                                        if (!TextUtils.isEmpty(sdkName)) {
                                            MyAdEntrance.getInstance().setSDKComplete(AdRequestManager.this.context,
                                                    new SdkInfo(0, sdkName, null, System.currentTimeMillis()));
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                    continue;
                }
                try {
                    // Starts a separate Mob init thread for each "my" or "myzxr" entry in the
                    // list.
                    new Thread(new Runnable() {
                        public void run() {
                            AdRequestManager.this.initMobSdk();
                        }
                    }).start();
                    mobInitStarted = true;
                } catch (Exception e) {
                }
            }
            TailorLogUtils.rd("AdRequestManager end/init SDK");
            // stubCreated records whether any non-Mob platform in the list got a stub.
            if (!stubCreated && !mobInitStarted) {
                // Example: configs with two unknown ids, "a" and "b", produce a message listing
                // "a、b、", in HashMap iteration order and with a trailing separator.
                String failMessage = "[ not initSdkStub sdk Fail null Object ]";
                if (this.stubPlatforms != null) {
                    StringBuilder builder = new StringBuilder();
                    for (Object key : this.stubPlatforms.keySet()) {
                        if (key == null) {
                            continue;
                        }
                        String value = (String) this.stubPlatforms.get(key);
                        // key equals value only for platforms without a stub
                        if (key.equals(value)) {
                            builder.append(value);
                            builder.append("\u3001");
                        }
                    }
                    failMessage = "[ not initSdkStub sdk Fail null Object buffer: " + builder + "]";
                }
                Logger.e(failMessage);
                callback.onFailed2(failMessage);
            } else {
                // Runs on the calling thread, so ad loading begins while the stub init threads may
                // still be running.
                callback.onSuccess();
            }
        } catch (Throwable th) {
            // A Throwable here skips the callback and reports to the listener directly.
            reportFailure(th.getMessage());
        }
    }

    /**
     * Does nothing until a splash request exists. Otherwise it hands off to the base class's
     * two-argument showSplash.
     */
    private void showSplash(ViewGroup container) {
        Object splash = this.splashRequest;
        if (splash != null) {
            TailorLogUtils.rd("AdRequestManager end/ showSplashAd baseShowSplash");
            showSplash(splash, container);
        }
    }

    /**
     * Insert and reward are checked independently, so both are shown when both are set. The reward
     * request has to be a RewardBiddingManager for the cast below.
     */
    private void showPendingAd() {
        Object insert = this.insertRequest;
        if (insert != null) {
            showAd(insert);
        }
        Object rewardVideo = this.rewardVideoRequest;
        if (rewardVideo != null) {
            ((RewardBiddingManager) rewardVideo).showReward2(this.context);
        }
    }

    @Override
    public int getAdTypeCode() {
        return this.adTypeCode;
    }

    @Override
    public void showPendingAds() {
        // Nothing is shown when the context can't be resolved to an Activity. Otherwise the show
        // runs on that Activity's UI thread.
        Activity activity = ScreenUtil.getActivity(this.context);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdRequestManager.this.showPendingAd();
                }
            });
        }
    }

    @Override
    public void showInContainer(final ViewGroup container) {
        TailorLogUtils.rd("AdRequestManager start/ showSplashAd activity");
        // As with showPendingAds, a context without an Activity means the splash is never shown.
        Activity activity = ScreenUtil.getActivity(this.context);
        if (activity != null) {
            TailorLogUtils.rd("AdRequestManager end/ showSplashAd activity");
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdRequestManager.this.showSplash(container);
                }
            });
        }
    }

    @Override
    public void closeAd() {
        if (this.config != null) {
            try {
                // Only a "zxr" platform at the insert or open position takes the special path.
                // Every other case closes the first request pickAvailableAd finds.
                if (!"zxr".equals(this.config.getPlatformId()) || (!this.adPosition.equals("_insert") && !this.adPosition.equals("_open"))) {
                    closeAd(pickAvailableAd());
                    return;
                }
                // For "zxr" open ads nothing is dismissed. Both positions still reset
                // AdStatusHelper, and any exception on this path is dropped.
                if (this.adPosition.equals("_insert")) {
                    dismissAd(this.insertRequest);
                }
                AdStatusHelper.getInstance().reset();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks the requests in a fixed priority order: splash, insert, reward video, banner, then
     * native. Returns null when none is set.
     */
    private Object pickAvailableAd() {
        Object obj = this.splashRequest;
        if (obj != null) {
            return obj;
        }
        Object insert = this.insertRequest;
        if (insert != null) {
            return insert;
        }
        Object rewardVideo = this.rewardVideoRequest;
        if (rewardVideo != null) {
            return rewardVideo;
        }
        Object banner = this.bannerRequest;
        if (banner != null) {
            return banner;
        }
        Object nativeAd = this.nativeRequest;
        if (nativeAd != null) {
            return nativeAd;
        }
        return null;
    }

    @Override
    public void renderAd(final ViewGroup viewGroup) {
        Activity activity = ScreenUtil.getActivity(this.context);
        if (activity != null) {
            TailorLogUtils.i("Banner void showBannerAd activity: " + activity);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The banner request is read when the runnable runs on the UI thread, not when
                    // renderAd is called.
                    if (AdRequestManager.this.bannerRequest != null) {
                        TailorLogUtils.i("Banner void showBannerAd showAd >< viewGroup Loading : " + viewGroup);
                        AdRequestManager.this.bannerRequest.showAd(viewGroup);
                    }
                }
            });
        }
    }

    private void initMobSdk() {
        // The cast requires the application context to be an Application. This runs on the thread
        // started in initSdks.
        MobAdEntrance.getInstance().init((Application) this.context.getApplicationContext());
    }
}
