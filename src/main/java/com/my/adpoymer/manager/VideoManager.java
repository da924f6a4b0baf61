/*
 * Runs rewarded-video ad requests through one shared instance. request checks its input, stores
 * the reward parameters and space id, and hands a ConfigRequestTask to an executor; when the
 * stored version string matches, it also arms a delayed main-thread message that replays a cached
 * config instead. Both handle (for a response string) and that message feed executeTask, and the
 * hasexcute flag lets only the first config with code 0 build an adapter. executeTask saves config
 * values to preferences and creates an AdRequestManager as adapter, and the lifecycle and bid
 * methods forward to it only when it is non-null.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.UUID;

public class VideoManager extends AdRequestFlags {

    /**
     * Holds the adapter from the last config with code 0; each such config replaces it, and
     * onDestory closes it but keeps the reference.
     */
    public BaseAdAdapter adapter = null;
    private static final Object SHANDLER_LOCK = new Object();
    private volatile Handler shandler;
    private String mSpaceId;
    private static final int MESSAGE_RECEIVE_TYPE = 10000;
    private static final int MESSAGE_QEQUEST_TYPE = 10001;
    private static final int MESSAGE_CACHE_TYPE = 10002;


    private Context mSContext;
    /**
     * Never reassigned here, so every AdRequestManager gets 0.
     */
    private int fetchAdOnly = 0;

    public boolean isVideoManagerDestory;
    public boolean isVideoManagerRequest;
    /**
     * Fetch delay handed to AdRequestManager; executeTask may overwrite it, and the new value
     * carries over to later requests on the shared instance.
     */
    private int mFetchDelay = 4000;
    /**
     * Milliseconds before the cached-config fallback fires; request reloads it per space id on
     * each call.
     */
    private int mConfigWait = 5000;
    private long mCurrentTime;

    private String RewardName;
    private String UserId;
    private int Videotype;
    private int RewardAmount;
    /**
     * Set once a config with code 0 is handled, so whichever of the network reply or the cached
     * fallback arrives second is ignored; request resets it.
     */
    private boolean hasexcute = false;

    private static volatile VideoManager videoManager;

    /**
     * Lazy double-checked singleton: only the first caller's context is used, and later calls
     * return that instance.
     */
    public static VideoManager getInstance(Context context) {
        if (videoManager == null) {
            synchronized (VideoManager.class) {
                if (videoManager == null) {
                    videoManager = new VideoManager(context);
                }
            }
        }
        return videoManager;
    }

    public VideoManager(Context context) {
        super(context);
    }

    public void init(AdConfig config) {
        // Reads mSContext, which request assigns just before calling this.
        super.init(config, com.my.adpoymer.util.ContextUtil.resolve(mSContext), "_video");
    }

    public void setAdRequestListener(AdRequestListener valueAdListener) {
        if (valueAdListener != null) {
            this.adManagerRequestListener = valueAdListener;
        }
    }

    /**
     * Forwards a lost-bid result to the current adapter and does nothing before one exists.
     */
    public void setlossNotice(final int winPrice, final int lossPrice, final int reason) {
        if (adapter != null) {
            this.adapter.reportBidFail(winPrice, lossPrice, reason);
        }
    }

    public void setWinNotice(int win) {
        if (adapter != null) {
            this.adapter.reportCurrentPrice(win);
        }
    }

    public void onResume() {
        if (adapter != null) {
            this.adapter.onPreload();
        }
    }

    public void onDestory() {
        try {
            if (adapter != null) {
                this.adapter.closeAd();
            }
            isVideoManagerRequest = false;
            isVideoManagerDestory = true;
            // Drops pending messages so a queued cached-config fallback cannot build an adapter
            // after destruction.
            removeCallbacksHandlerAndMessages(shandler, handler);
            TailorLogUtils.i("[video manager Exit]");
        } catch (Exception e) {

        }
    }

    public void onPause() {
        if (adapter != null) {
            this.adapter.onAdPause();
        }
    }

    public void showAd() {
        if (adapter != null) {
            this.adapter.showPendingAds();
        }
    }

    public boolean isReady() {
        // True only between a request and onDestory, and only once executeTask has created an
        // adapter.
        return isVideoManagerRequest && adapter != null;
    }

    public int getEcpm() {
        if (adapter != null) {
            // Negative codes are clamped, so -1 gives 0 while 350 stays 350.
            return Math.max(adapter.getAdTypeCode(), 0);
        } else {
            return 0;
        }
    }

    public void request(final Context context, String spaceId, String valueRewardName, String valueUserId, int valuetype, int valueRewardAmount, final VideoListener videoListener) {
        try {
            // Each failure check reports through videoListener and returns before any field
            // changes.
            if (TextUtils.isEmpty(spaceId)) {
                videoListener.onAdFailed("[Erorr: 广告位不能为空!]");
                return;
            }
            if (!com.my.adpoymer.util.ScreenUtil.isNetworkAvailable(context)) {
                videoListener.onAdFailed("-201");
                return;
            }
            Activity mActivity = com.my.adpoymer.util.ScreenUtil.getActivity(context);
            if (mActivity == null) {
                videoListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                return;
            }

            if ("".equals(spaceId)) {
                AdReporter.report(mActivity, new ConfigResponseModel.Config(), 1, "8320");
                videoListener.onAdFailed("8320");
                return;
            }
            mSContext = mActivity;
            init(new AdConfig(mActivity));
            RewardName = valueRewardName;
            UserId = valueUserId;
            Videotype = valuetype;
            RewardAmount = valueRewardAmount;
            mSpaceId = spaceId;
            hasexcute = false;
            mCurrentTime = System.currentTimeMillis();

            isVideoManagerRequest = true;
            isVideoManagerDestory = false;
            if (isContextTrue(mActivity)) {
                if (setAdListener(spaceId, "_video", videoListener)) {
                    // Uses the timeout saved by handle for this space id; an absent entry and a
                    // stored 0 both become 5000 ms.
                    mConfigWait = SpUtil.getInt(mActivity, "config_request_timeout_cache" + spaceId, 5000);
                    if (mConfigWait == 0) {
                        mConfigWait = 5000;
                    }
                    // For space id "123" the expected string is "5.8.31123_video"; if the stored
                    // value differs, no fallback is armed and only the network request can
                    // succeed.
                    String sdkVersion = "5.8.31" + mSpaceId + "_video";
                    if (sdkVersion.equals(SpUtil.getString(mSContext, "SDKV" + mSpaceId + "_video"))) {
                        // Falls back to the cached config if the request has not answered in time
                        shandler = getShandler();
                        if (shandler != null) {
                            shandler.sendEmptyMessageDelayed(MESSAGE_RECEIVE_TYPE, mConfigWait);
                        } else {
                            TailorLogUtils.i("[Error: request shandler null, can't send delayed message status:" + isVideoManagerDestory + "]");
                        }

                    } else {
                        Logger.log("版本不一致");
                    }

                    // The config request runs whether or not the fallback was armed, so the two
                    // paths race and hasexcute settles which one wins.
                    ConfigRequestTask st = new ConfigRequestTask(mActivity, VideoManager.this, mSpaceId, "_video", 1);
                    httpConnect.getExecutor().execute(st);
                }
            } else {
                // With an unusable activity the failure is posted to the UI thread and nothing is
                // requested.
                isNotRequestVideo = true;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(final Context context, final String spaceId, String response, int type, String requestId) {
        // Stamps the time even when the response later turns out to be unusable.
        com.my.adpoymer.util.SpUtil.putLong(context, "allot_plant_time", System.currentTimeMillis());
        VideoListener videoListener = videoListenerList != null ? videoListenerList.get(spaceId) : null;
        try {
            // Empty replies and replies beginning with "http" are reported as failures, not
            // parsed.
            if (!TextUtils.isEmpty(response) && !response.startsWith("http")) {
                if (hasexcute) return;
                ConfigResponseModel configResponseModel = parseJson(response, requestId);
                if (configResponseModel != null) {
                    shandler = getShandler();
                    if (shandler != null) {
                        // Saves this config's timeout so the next request for the space id waits
                        // that long before falling back.
                        SpUtil.putInt(context, "config_request_timeout_cache" + spaceId, configResponseModel.getConfigtimeout());
                        executeTask(configResponseModel, context, spaceId, 1);
                        // Runs after executeTask whatever the config code, so a non-zero code also
                        // cancels the pending cached fallback.
                        shandler.removeMessages(MESSAGE_RECEIVE_TYPE);
                    } else {
                        TailorLogUtils.i("[Error: shandler null][Check whether the activity has been destroyed and the current object is not in its lifecycle status:" + isVideoManagerDestory + "]");
                    }
                } else if (videoListener != null) {
                    videoListener.onAdFailed("加载失败1");
                }

            } else if (videoListener != null) {
                videoListener.onAdFailed("加载失败2");
            }
        } catch (Exception e) {
            if (videoListener != null) {
                videoListener.onAdFailed("加载失败3");
            }
            TailorLogUtils.i(e.getMessage());
        }
    }

    /**
     * errorType is 1 for a network config and 2 for the cached config replayed by the handler.
     */
    private void executeTask(ConfigResponseModel configResponseModel, Context mActivity, String spaceId, int errorType) {
        try {
            SpUtil.putInt(mSContext, mSpaceId + "_videoocv", configResponseModel.getOcv());
            // mFetchDelay changes only when to is 1 and allt is positive; otherwise the earlier
            // value (4000 at first) is kept.
            if (configResponseModel.getTo() == 1) {
                if (configResponseModel.getAllt() > 0) {
                    mFetchDelay = configResponseModel.getAllt();
                }
            }

            if (configResponseModel.getOpEntry() != null) {
                SpUtil.putString(mSContext, mSpaceId + "op_config", JsonUtil.toJson(configResponseModel.getOpEntry()));
            }
            long con = configResponseModel.getCom();
            // Each flag is one bit of com: for com = 5 (binary 101) comdev and comsle are true,
            // comrec and complay false.
            SpUtil.putBoolean(mSContext, "comdev", (con & 0x01) == 0x01);
            SpUtil.putBoolean(mSContext, "comrec", ((con >> 1) & 0x01) == 0x01);
            SpUtil.putBoolean(mSContext, "comsle", ((con >> 2) & 0x01) == 0x01);
            SpUtil.putBoolean(mSContext, "complay", ((con >> 3) & 0x01) == 0x01);
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.my.adpoymer.util.SpUtil.putLong(mActivity, "allot_plant_time", System.currentTimeMillis());
        // Records that this space id was served from the cached config.
        if (errorType == 2) {
            com.my.adpoymer.util.SpUtil.putInt(mActivity, "use_cache_config" + spaceId, 1);
        }
        VideoListener listener = null;
        if (videoListenerList != null) {
            listener = videoListenerList.get(spaceId);
        }
        if (configResponseModel.getCode() == 0) {
            // Set before the adapter is built, so a later duplicate config is skipped even if
            // construction throws.
            hasexcute = true;
            String realUid = getRandomPlatform(configResponseModel);
            String platformId = "";
            // Copies the reward parameters and rpr onto every entry and takes the platform id of
            // the entry whose uid equals realUid; with no match, or an empty realUid, platformId
            // stays "".
            if (!"".equals(realUid)) {
                for (int i = 0; i < configResponseModel.getData().size(); i++) {
                    configResponseModel.getData().get(i).setRpr(configResponseModel.getRpr());
                    configResponseModel.getData().get(i).setVideoRewardName(RewardName);
                    configResponseModel.getData().get(i).setVideoUserId(UserId);
                    configResponseModel.getData().get(i).setVideoType(Videotype);
                    configResponseModel.getData().get(i).setVideoRewardAmount(RewardAmount);
                    if (realUid.equals(configResponseModel.getData().get(i).getUid())) {
                        platformId = configResponseModel.getData().get(i).getPlatformId();
                    }
                }
            }

            ConfigResponseModel.Config config = getPlatFormBean(configResponseModel, realUid);
            // The same adapter is stored in both adapter and the inherited mIObjectAdBaseAdapter,
            // and the request listener is attached only after construction.
            BaseAdAdapter requestAdapter = adapter = new AdRequestManager(mActivity, platformId, spaceId, configResponseModel.getBrt(), videoListenerList.get(spaceId), "_video", config, null, configResponseModel.getData(), null,
                    VideoManager.this, null, null, null, null, 1, fetchAdOnly, mCurrentTime, mFetchDelay);
            mIObjectAdBaseAdapter = requestAdapter;
            requestAdapter.setAdRequestListener(adManagerRequestListener);
        } else {
            // A non-zero code reports the server message; without a registered listener it is only
            // logged.
            if (listener != null) {
                listener.onAdFailed(configResponseModel.getMsg());
            } else {
                TailorLogUtils.i("[ Error: The current window has been destroyed and the callback object is empty]");
            }
        }
    }

    /**
     * Creates the main-looper handler once under a lock and reuses it afterwards; if creation
     * throws, null is returned and callers only log.
     */
    private Handler getShandler() {
        if (shandler == null) {
            synchronized (SHANDLER_LOCK) {
                if (shandler == null) {
                    try {
                        shandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case MESSAGE_RECEIVE_TYPE:
                                        // The cached config string is read under the space id plus
                                        // "_video"; an empty value means there is nothing to
                                        // replay.
                                        String requestKey = mSpaceId + "_video";
                                        String value = com.my.adpoymer.util.SpUtil.getString(mSContext, requestKey);
                                        if (!"".equals(value)) {
                                            // Skips the replay when the network config already
                                            // succeeded.
                                            if (hasexcute) return;
                                            try {
                                                // No server request exists for a cached replay, so a
                                                // fresh id is made: a UUID without dashes, in lower
                                                // case, 32 hex characters.
                                                String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                                                ConfigResponseModel configResponseModel = parseJson(value, requestId);
                                                if (configResponseModel != null) {
                                                    executeTask(configResponseModel, mSContext, mSpaceId, 2);
                                                }
                                            } catch (Exception e) {
                                                TailorLogUtils.i("[Error: MainLooper shandler handleMessage][e=" + e.getMessage() + "]");
                                            }

                                        }
                                        break;
                                }
                            }
                        };
                    } catch (Exception e) {
                        TailorLogUtils.i("[Error: init shandler failed][e=" + e.getMessage() + "]");
                    }
                }
            }
        }
        return shandler;
    }
}
