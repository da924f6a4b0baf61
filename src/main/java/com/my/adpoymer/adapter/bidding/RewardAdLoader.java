/*
 * Loads one rewarded-video ad for the ad network named by the config's platform id, and reports
 * the outcome through the config, the event listener and the result callback. The constructor does
 * all the work. It picks a network branch, gets a reward stub from that network's adapter factory
 * (or, in one branch, builds a MyVideoManger), and wires a listener that turns network events into
 * config updates (loaded flag, ad object, price, bidding flag), forwarded listener events and
 * AdReporter reports. If no stub is available, or anything is thrown during setup, the config is
 * marked as failed and the callback receives a failure status. The context and the single clicked
 * flag are shared by whichever listener is created, so click reporting happens once per loader.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Application;
import android.content.Context;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.OctopusAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.WiFiAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.interfaces.AdEventListener;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdReporter;

/**
 * 激励视频
 */
public class RewardAdLoader {

    /**
     * Stored for getContext, which the listeners use when they call AdReporter after the
     * constructor has returned.
     */
    private Context context;
    // the click hook and click report run only for the first click
    private boolean clicked = false;
    /**
     * Set only in the MyVideoManger branch. Its cached callback stores this manager in the config
     * as the ad object and reads its eCPM from it, so the field must be assigned before loadAd can
     * fire that callback.
     */
    private MyVideoManger videoManager;

    /**
     * The constructor returns nothing useful. Success or failure arrives later through
     * callback.onResult(config, price, 1, status), where status "0" means loaded or shown and
     * other strings are failure codes. The listener receives onAdReceived, onAdShow, onAdClick,
     * onAdClose, onVideoComplete and onRewardVerify.
     */
    public RewardAdLoader(final Context context, final ConfigResponseModel.Config config, final AdEventListener listener, final AdResultCallback callback) {
        try {
            this.context = context;
            // The configured price is saved as the standby price before any bid can overwrite it.
            // For example, with a config price of 500 and a received bid of 800 (with cb 1), price
            // becomes 800 while the standby price stays 500.
            config.setStandbyPirce(config.getPrice());
            // The request form is built once from the context and config, and it is the one passed
            // to requestReward in every stub-based branch.
            TailorRequestForm tailorRequestFormReward = DensityUtil.buildRequestForm(context, config);
            ITemplateRewardStub rewardStub;
            TailorAdRequestListener rewardListener;
            // The branches are tested in order and the first matching platform-id check wins. An
            // id that matches none falls to the final else, which returns without any callback.
            if("".equals(config.getPlatformId())){
                // The factory can return null, for example when the network's adapter cannot be
                // created. That case is handled just below, before any request is made.
                rewardStub = GDTAdapterFactory.crateITemplateRewardAdapter();

                if (rewardStub == null) {
                    // With no stub, the code records fail message -100199, clears the loaded flag
                    // and sends an empty status string, then returns so that requestReward is
                    // never called on null.
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                // The listener is captured by the stub at requestReward time. Each callback
                // translates a network event into config state and outer listener calls.
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            // In this branch an object that is not a TailorResultForm is ignored
                            // entirely: no loaded flag is set and no callback result is sent.
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                // The stub is attached to the result form so that whoever later
                                // takes the form from config.getObject can reach the stub that
                                // loaded it.
                                tailorResultForm.setAdObjectStub(rewardStub);
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                // The bid only replaces the configured price when it is positive
                                // and cb is 1. For example, a bid of 800 with cb 1 sets price and
                                // current price to 800 and marks the config as bidding. A bid of
                                // 0, or cb 0, leaves the standby-equal price in place.
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                // The listener is told first. The callback then gets
                                // config.getPrice(), which already includes any bid applied above.
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(), 1, "0");//回调上报
                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }

                    }


                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The network's own verify flag, amount and name are not used. The
                        // listener always gets true plus the reward amount and name from the
                        // config.
                        listener.onRewardVerify(true,config.getVideoRewardAmount(),config.getVideoRewardName());
                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try {
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                // On display the price may be refreshed from the shown result, but
                                // the bidding flag is left as it was set at load time.
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                // Report type 2 is the impression report, sent after the
                                // listener's onAdShow.
                                AdReporter.report(getContext(),config,2,"0");//展现上报
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onAdError(int errorCode, Object obj) {
                        // Load error: loaded is cleared, a readable message comes from
                        // TailorUtils.getError, and the status is the numeric code as text, e.g.
                        // errorCode 4001 gives "4001".
                        try{
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode,obj));
                            callback.onResult(config, config.getPrice(), 1, "" + errorCode);
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        // Only the first click on this loader triggers tcAdvertisementClick and
                        // the type-3 click report. The report status is "0" when clickBuckle is
                        // false and "300" when it is true.
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(),config,3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        // The listener is notified on every click, including repeats that skip the
                        // report.
                        listener.onAdClick();
                    }
                };
            }else if("kuaishou".equals(config.getPlatformId())){
                // Same flow as the branch above, using the Kuaishou adapter factory.
                rewardStub = KSAdapterFactory.crateITemplateRewardAdapter();
                if (rewardStub == null) {
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(rewardStub);

                                int price = (int)tailorResultForm.getPrice();
                                // Logs the raw bid. Here loaded is set before the price update,
                                // and the ad object is stored just before the listener and
                                // callback run.
                                Logger.log("kuaishou onAdReceived price: " + price);
                                config.setLoaded(true);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setObject(tailorResultForm);
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(),1, "0");//回调上报

                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        listener.onRewardVerify(true,config.getVideoRewardAmount(),config.getVideoRewardName());
                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                AdReporter.report(getContext(),config,2,"0");//展现上报
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onAdError(int errorCode, Object obj) {
                        try{
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode,obj));
                            callback.onResult(config, config.getPrice(), 1, "" + errorCode);
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(),config,3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                };
            }else if("toutiao".equals(config.getPlatformId())){
                // Same flow again, using the CSJ adapter factory, with the differences noted
                // below.
                rewardStub = CSJAdapterFactory.crateITemplateRewardAdapter();

                if (rewardStub == null) {
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                tailorResultForm.setAdObjectStub(rewardStub);
                                int price = (int)tailorResultForm.getPrice();
                                // On receipt this branch updates price and the bidding flag but
                                // not the current price. The current price is only updated on
                                // display.
                                if (config.getCb() == 1 && price > 0) {
                                    config.setPrice(price);
                                    config.setBidding(true);
                                }
                                // The GroMore level object from the result is passed to
                                // ScreenUtil.applyGromoreLevel before the ad is marked as loaded.
                                Object banner = tailorResultForm.getAdGromoreLeve();
                                ScreenUtil.applyGromoreLevel(context, banner);
                                config.setLoaded(true);//广告加载成功
                                config.setObject(tailorResultForm);
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(), 1, "0");//回调上报
                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The forward is wrapped in try so that an exception from the listener
                        // does not propagate back into the network SDK.
                        try{
                            listener.onRewardVerify(true, config.getVideoRewardAmount(), config.getVideoRewardName());
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                AdReporter.report(getContext(), config, 2, "0");//展现上报
                            }
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdError(int errorCode, Object obj) {
                        // This error path records no fail message and has no try/catch. The status
                        // is the error code as text.
                        config.setLoaded(false);
                        callback.onResult(config, config.getPrice(), 1, "" + errorCode);
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(), config, 3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                };
            }else if("".equals(config.getPlatformId())){
                // Initializes MobAdEntrance with the application context before the manager is
                // built. The cast requires getApplicationContext to return an Application.
                MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                // The manager is configured entirely from the config: app key, app id, ad space,
                // uid, reward name, user id, video type and reward amount. The anonymous listener
                // is its only route for results.
                videoManager = new MyVideoManger(context, config.getAppKey(), config.getAppId(),
                        config.getAdSpaceId(), config.getUid(), config.getVideoRewardName(), config.getVideoUserId(),
                        config.getVideoType(), config.getVideoRewardAmount(), new MyVideoListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Unlike the stub branches, the verify flag, amount and name are forwarded
                        // exactly as received.
                        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }

                    // A cached video counts as a successful load. The manager itself becomes the
                    // config's ad object, and a positive eCPM with cb 1 replaces price and current
                    // price without setting the bidding flag.
                    @Override
                    public void onRewardVideoCached() {
                        try{
                            config.setLoaded(true);//广告加载成功
                            config.setObject(videoManager);
                            if (videoManager.getEcpm() > 0 && config.getCb() == 1) {
                                config.setPrice(videoManager.getEcpm());
                                config.setCurrentPirce(videoManager.getEcpm());
                            }
                            listener.onAdReceived();
                            // The listener gets both onAdReceived and onRewardVideoCached before
                            // the success callback.
                            listener.onRewardVideoCached();
                            callback.onResult(config, config.getPrice(),1, "0");
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The bar click and the plain ad click share the one clicked flag, so only
                        // the first of either is reported.
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(),config,3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        try{
                            listener.onAdShow();
                            // On show the current price is synced to the price as it stands (a bid
                            // or the configured value) before the impression report.
                            config.setCurrentPirce(config.getPrice());
                            AdReporter.report(getContext(),config, 2, "0");//展现上报
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdFailed(String msg) {
                        try{
                            config.setLoaded(false);
                            // The failure message text is passed through as the callback status.
                            callback.onResult(config, config.getPrice(),1, msg);
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(),config,3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                });
                // Starts loading through the manager. The return is needed because the shared
                // requestReward call at the end is only for stub-based branches, and rewardStub is
                // unassigned here.
                videoManager.loadAd();
                return;
            }else if("qumeng".equals(config.getPlatformId())){
                ITemplateRewardStub qumengStub = null;
                // If the Hailiang channel's SDK class is present it is preferred, otherwise the
                // Qumeng SDK class is tried. If neither is found the stub stays null and the load
                // fails below.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {//海量渠道
                    qumengStub = HailliangAdapterFactory.crateITemplateRewardAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {//趣盟
                    qumengStub = QumengAdapterFactory.crateITemplateRewardAdapter();
                }
                if (qumengStub == null) {
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(),1, "");
                    return;
                }
                rewardStub = qumengStub;
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                tailorResultForm.setAdObjectStub(rewardStub);
                                config.setLoaded(true);
                                int price = (int) tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                config.setObject(tailorResultForm);
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(),1, "0");//回调上报
                            } else {
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(),1, "20001");
                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try{
                            listener.onRewardVerify(true,config.getVideoRewardAmount(),config.getVideoRewardName());
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                AdReporter.report(getContext(), config, 2, "0");//展现上报
                            }
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdError(int errorCode, Object obj) {
                        try{
                            config.setLoaded(false);
                            // The status comes from DensityUtil.toErrorCode applied to the error
                            // object's text, or to an empty string when the object is null. No
                            // fail message is recorded.
                            callback.onResult(config, config.getPrice(), 1,DensityUtil.toErrorCode(obj!=null ? obj.toString() : ""));
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(),config, 3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                };
                // This branch requests and returns itself instead of reaching the shared request
                // at the end.
                rewardStub.requestReward(context, tailorRequestFormReward, rewardListener);
                return;
            } else if("".equals(config.getPlatformId())){
                // Uses the Octopus adapter factory. The listener wiring below matches the first
                // branch.
                rewardStub = OctopusAdapterFactory.createIRewardAdapter();
                if (rewardStub == null) {
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                tailorResultForm.setAdObjectStub(rewardStub);
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(), 1, "0");//回调上报
                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(),1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try{
                            listener.onRewardVerify(true, config.getVideoRewardAmount(), config.getVideoRewardName());
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                AdReporter.report(getContext(), config, 2, "0");//展现上报
                            }
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Forwards the cached event only. The load result itself is sent from
                        // onAdReceived.
                        listener.onRewardVideoCached();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(), config, 3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                };
            }else if("".equals(config.getPlatformId())){
                // Uses the WiFi adapter factory. Results are checked more strictly here, as noted
                // below.
                rewardStub = WiFiAdapterFactory.createIRewardAdapter();
                if (rewardStub == null) {
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                // A result form with no ad object counts as failure "20001". The
                                // return exits only this callback.
                                if(tailorResultForm.getAdObject()==null){
                                    config.setLoaded(false);
                                    callback.onResult(config, config.getPrice(), 1, "20001");
                                    return;
                                }
                                tailorResultForm.setAdObjectStub(rewardStub);
                                int price = (int)tailorResultForm.getPrice();
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(), 1, "0");//回调上报
                            } else {
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try{
                            listener.onRewardVerify(true, config.getVideoRewardAmount(), config.getVideoRewardName());
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                AdReporter.report(getContext(), config, 2, "0");//展现上报
                            }
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdError(int errorCode, Object obj) {
                        try{
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode,obj));
                            // The status is the error object's text, or "8303" when the object is
                            // null, while the fail message still uses the numeric errorCode.
                            callback.onResult(config, config.getPrice(), 1, ""+(obj!=null?obj.toString():"8303") );
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(), config, 3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                };
            }else if("ubix".equals(config.getPlatformId())){
                ITemplateRewardStub ubixStub = null;
                // The UBIX SDK class is preferred if present, otherwise the Ubudget SDK class.
                // With neither, the load fails with -100199.
                if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {//UBIX
                    ubixStub = UbixAdapterFactory.crateIRewardAdapter();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                    ubixStub = UbudgetAdapterFactory.crateIRewardAdapter();
                }
                if (ubixStub == null) {
                    config.onFailMessage(-100199, "loading ad failed");
                    config.setLoaded(false);
                    callback.onResult(config, config.getPrice(), 1, "");
                    return;
                }
                rewardStub = ubixStub;
                rewardListener = new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm) obj;
                                // As in the WiFi branch, a result without an ad object is treated
                                // as failure "20001" before the stub is attached.
                                if(tailorResultForm.getAdObject()==null){
                                    config.setLoaded(false);
                                    callback.onResult(config, config.getPrice(), 1, "20001");
                                    return;
                                }
                                tailorResultForm.setAdObjectStub(rewardStub);
                                int price = (int)tailorResultForm.getPrice();
                                config.setLoaded(true);
                                config.setObject(tailorResultForm);
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                    config.setBidding(true);
                                }
                                listener.onAdReceived();
                                callback.onResult(config, config.getPrice(), 1, "0");//回调上报
                            } else {
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }
                        }catch (Exception e){
                            try{
                                config.setLoaded(false);
                                callback.onResult(config, config.getPrice(), 1, "20001");
                            }catch (Throwable t){

                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        try{
                            listener.onRewardVerify(true, config.getVideoRewardAmount(), config.getVideoRewardName());
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdDisplay(Object obj) {
                        try{
                            if (obj instanceof TailorResultForm) {
                                TailorResultForm tailorResultForm = (TailorResultForm)obj;
                                int price = (int)tailorResultForm.getPrice();
                                if (price > 0 && config.getCb() == 1) {
                                    config.setPrice(price);
                                    config.setCurrentPirce(price);
                                }
                                listener.onAdShow();
                                AdReporter.report(getContext(), config, 2, "0");//展现上报
                            }
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdError(int errorCode, Object obj) {
                        try{
                            config.setLoaded(false);
                            config.onFailMessage(errorCode, TailorUtils.getError(errorCode,obj));
                            // The status is the error object's text, or "8303" when it is null.
                            callback.onResult(config, config.getPrice(), 1, ""+(obj!=null?obj.toString():"8303") );
                        }catch (Exception e){ }

                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean clickBuckle) {
                                    AdReporter.report(getContext(), config, 3, !clickBuckle ? "0" : "300");//点击上报
                                }
                            });
                        }
                        listener.onAdClick();
                    }
                };
                // This branch requests and returns itself instead of reaching the shared request
                // at the end.
                rewardStub.requestReward(context, tailorRequestFormReward, rewardListener);
                return;
            }else{//其他
                return;
            }

            // Shared request for the branches that assign rewardStub and rewardListener without
            // returning early. Both locals are definitely assigned here because every other path
            // has returned.
            rewardStub.requestReward(context, tailorRequestFormReward, rewardListener);
        } catch (Exception e) {
            config.setLoaded(false);
            // The code from TailorUtils.convertStringToInt("8305") is used both for the fail
            // message and, converted back to text, as the callback status. The exception message
            // is kept in the fail text.
            config.onFailMessage(TailorUtils.convertStringToInt("8305"), "request error: " + e.getMessage());
            callback.onResult(config, config.getPrice(), 1, TailorUtils.convertStringToInt("8305") + "");
        }
    }

    /**
     * Returns the context stored by the constructor, for the reports sent from within the
     * listeners.
     */
    private Context getContext(){
        return context;
    }
}
