package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Base of the ad space managers. It keeps the listeners per space, fetches a space's config from
 * the SDK's server (ConfigRequestTask on httpConnect's executor) and hands the reply to handle(),
 * and offers the steps every manager takes with a config: parse it, pick a platform, find its slot.
 */
public abstract class AdRequestFlags {
    protected final HttpReporter httpConnect;
    protected final Map<String, SpreadListener> spreadListenerList = new HashMap<>();
    protected Map<String, VideoListener> videoListenerList;
    /** The pending requests of the other placements, per space, oldest first. */
    protected final Map<String, LinkedList<Object>> pendingRequests = new HashMap<>();
    public BaseAdAdapter mIObjectAdBaseAdapter;
    public AdRequestListener adManagerRequestListener;
    protected boolean isNotRequestVideo;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected AdConfig adConfig;
    private final Random random = new Random();

    public AdRequestFlags(Context context) {
        httpConnect = HttpReporter.getInstance(context);
    }

    /**
     * Called with the config reply of a space, on the fetch thread; response is "" when the
     * request failed.
     */
    public abstract void handle(Context context, String spaceId, String response, int reqType, String requestId);

    public void init(AdConfig config, Object appInfo, String suffix) {
        this.adConfig = config;
    }

    /**
     * An ad needs a live Activity to be shown in.
     */
    public boolean isContextTrue(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Keeps the listener of a space under its placement: SpreadListener for "_open",
     * VideoListener for "_video", and for the other placements any request, queued behind the
     * space's earlier ones. False when the listener does not fit.
     */
    public boolean setAdListener(String spaceId, String suffix, Object listener) {
        if (TextUtils.isEmpty(spaceId) || listener == null) {
            return false;
        }
        if ("_open".equals(suffix)) {
            if (!(listener instanceof SpreadListener)) {
                return false;
            }
            spreadListenerList.put(spaceId, (SpreadListener) listener);
        } else if ("_video".equals(suffix)) {
            if (!(listener instanceof VideoListener)) {
                return false;
            }
            if (videoListenerList == null) {
                videoListenerList = new HashMap<>();
            }
            videoListenerList.put(spaceId, (VideoListener) listener);
        } else {
            synchronized (pendingRequests) {
                LinkedList<Object> pending = pendingRequests.get(spaceId);
                if (pending == null) {
                    pending = new LinkedList<>();
                    pendingRequests.put(spaceId, pending);
                }
                pending.add(listener);
            }
        }
        return true;
    }

    /** The oldest pending request of a space, taken off its queue. */
    protected Object takeRequest(String spaceId) {
        synchronized (pendingRequests) {
            return pendingRequests.get(spaceId).poll();
        }
    }

    /**
     * The server's reply as a model, or null when it is not a config.
     */
    public ConfigResponseModel parseJson(String json, String requestId) {
        try {
            return JsonUtil.fromJson(json, ConfigResponseModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The uid of one slot picked at random, or "" when the reply has none.
     */
    public String getRandomPlatform(ConfigResponseModel model) {
        List<String> uids = new ArrayList<>();
        if (model != null && model.getData() != null) {
            for (ConfigResponseModel.Config config : model.getData()) {
                if (config != null && !TextUtils.isEmpty(config.getUid())) {
                    uids.add(config.getUid());
                }
            }
        }
        return uids.isEmpty() ? "" : uids.get(random.nextInt(uids.size()));
    }

    public ConfigResponseModel.Config getPlatFormBean(ConfigResponseModel model, String uid) {
        if (model == null || model.getData() == null || TextUtils.isEmpty(uid)) {
            return null;
        }
        for (ConfigResponseModel.Config config : model.getData()) {
            if (config != null && uid.equals(config.getUid())) {
                return config;
            }
        }
        return null;
    }

    /**
     * Checks a placement request and starts its config fetch; the failure message when it cannot
     * start, else null.
     */
    protected String startConfigRequest(Activity activity, String spaceId, String suffix, Object listener) {
        if (TextUtils.isEmpty(spaceId)) {
            return "[Erorr: 广告位不能为空!]";
        }
        if (!ScreenUtil.isNetworkAvailable(activity)) {
            return "-201";
        }
        if (!isContextTrue(activity) || !setAdListener(spaceId, suffix, listener)) {
            return "8301";
        }
        init(new AdConfig(activity), ContextUtil.resolve(activity), suffix);
        httpConnect.getExecutor().execute(new ConfigRequestTask(activity, this, spaceId, suffix, 0));
        return null;
    }

    /**
     * The config of a reply, null when the reply is not one; a usable config's op settings are
     * kept for the views.
     */
    protected ConfigResponseModel readConfig(Context context, String spaceId, String response, String requestId) {
        ConfigResponseModel model = TextUtils.isEmpty(response) ? null : parseJson(response, requestId);
        if (failureOf(model) == null && model.getOpEntry() != null) {
            SpUtil.putString(context, spaceId + "op_config", JsonUtil.toJson(model.getOpEntry()));
        }
        return model;
    }

    /** Why a config cannot be used, or null when it can. */
    protected static String failureOf(ConfigResponseModel model) {
        if (model == null) {
            return "加载失败";
        }
        return model.getCode() != 0 ? model.getMsg() : null;
    }

    /** The request budget: the server's when it sets one, else 4000 ms. */
    protected static int fetchDelayOf(ConfigResponseModel model) {
        return model.getTo() == 1 && model.getAllt() > 0 ? model.getAllt() : 4000;
    }

    public void removeCallbacksHandlerAndMessages(Handler first, Handler second) {
        if (first != null) {
            first.removeCallbacksAndMessages(null);
        }
        if (second != null) {
            second.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The optimisation settings of an own ad apply only while their switch is on.
     */
    public static OptimizeObject getAdxOptimizeObject(int sw, OptimizeObject optimizeObject) {
        return sw == 1 ? optimizeObject : null;
    }
}
