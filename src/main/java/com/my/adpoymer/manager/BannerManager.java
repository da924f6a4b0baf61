package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.ScreenUtil;

/**
 * The SDK's banner. requestAd fetches the space's config and runs its auction; onAdReady tells
 * that a banner won, and showBanner then puts it into the given view.
 */
public class BannerManager extends AdRequestFlags {
    private static BannerManager instance;

    public BaseAdAdapter adapter;
    private Activity activity;
    private ViewGroup container;
    private int adCount;
    private int fetchAdOnly;
    private long requestTime;

    public static synchronized BannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerManager(context);
        }
        return instance;
    }

    private BannerManager(Context context) {
        super(context);
    }

    public void requestAd(Activity activity, String spaceId, BannerListener listener, ViewGroup container, int adCount, int fetchAdOnly) {
        if (TextUtils.isEmpty(spaceId)) {
            listener.onAdFailed("[Erorr: 广告位不能为空!]");
            return;
        }
        if (!ScreenUtil.isNetworkAvailable(activity)) {
            listener.onAdFailed("-201");
            return;
        }
        if (!isContextTrue(activity) || !setAdListener(spaceId, "_banner", listener)) {
            listener.onAdFailed("8301");
            return;
        }
        this.activity = activity;
        this.container = container;
        this.adCount = adCount;
        this.fetchAdOnly = fetchAdOnly;
        this.requestTime = System.currentTimeMillis();
        init(new AdConfig(activity), ContextUtil.resolve(activity), "_banner");
        httpConnect.getExecutor().execute(new ConfigRequestTask(activity, this, spaceId, "_banner", 0));
    }

    @Override
    public void handle(Context context, String spaceId, String response, int reqType, String requestId) {
        BannerListener listener = (BannerListener) listenerList.get(spaceId);
        ConfigResponseModel model = TextUtils.isEmpty(response) ? null : parseJson(response, requestId);
        if (model == null) {
            listener.onAdFailed("加载失败");
        } else if (model.getCode() != 0) {
            listener.onAdFailed(model.getMsg());
        } else {
            String uid = getRandomPlatform(model);
            ConfigResponseModel.Config config = getPlatFormBean(model, uid);
            String platformId = config == null ? "" : config.getPlatformId();
            int fetchDelay = model.getTo() == 1 && model.getAllt() > 0 ? model.getAllt() : 4000;
            adapter = new AdRequestManager(activity, platformId, spaceId, model.getBrt(), listener, "_banner", config, container,
                    model.getData(), null, null, this, null, null, null, adCount, fetchAdOnly, requestTime, fetchDelay);
            mIObjectAdBaseAdapter = adapter;
            adapter.setAdRequestListener(adManagerRequestListener);
        }
    }

    public void showBanner(ViewGroup viewGroup) {
        if (adapter != null && viewGroup != null) {
            adapter.renderAd(viewGroup);
        }
    }
}
