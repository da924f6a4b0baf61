package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The SDK's banner. requestAd fetches the space's config and runs its auction; onAdReady tells
 * that a banner won, and showBanner then puts it into the view it was requested for.
 */
public class BannerManager extends AdRequestFlags {
    private static BannerManager instance;

    private final Map<ViewGroup, BaseAdAdapter> adapters = new WeakHashMap<>();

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
        String failure = startConfigRequest(activity, spaceId, "_banner", new Request(activity, listener, container, adCount, fetchAdOnly));
        if (failure != null) {
            listener.onAdFailed(failure);
        }
    }

    @Override
    public void handle(Context context, String spaceId, String response, int reqType, String requestId) {
        Request request = (Request) takeRequest(spaceId);
        BannerListener listener = request.listener;
        ConfigResponseModel model = readConfig(context, spaceId, response, requestId);
        String failure = failureOf(model);
        if (failure != null) {
            listener.onAdFailed(failure);
            return;
        }
        ConfigResponseModel.Config config = getPlatFormBean(model, getRandomPlatform(model));
        BaseAdAdapter adapter = new AdRequestManager(request.activity, config == null ? "" : config.getPlatformId(), spaceId, model.getBrt(), listener, "_banner",
                config, request.container, model.getData(), null, null, this, null, null, null, request.adCount, request.fetchAdOnly, request.requestTime, fetchDelayOf(model));
        synchronized (adapters) {
            adapters.put(request.container, adapter);
        }
        adapter.setAdRequestListener(adManagerRequestListener);
    }

    /** Puts the banner that was requested for this view into it. */
    public void showBanner(ViewGroup viewGroup) {
        BaseAdAdapter adapter;
        synchronized (adapters) {
            adapter = adapters.get(viewGroup);
        }
        if (adapter != null && viewGroup != null) {
            adapter.renderAd(viewGroup);
        }
    }

    /** One requestAd call, waiting for its space's config. */
    private static class Request {
        final Activity activity;
        final BannerListener listener;
        final ViewGroup container;
        final int adCount;
        final int fetchAdOnly;
        final long requestTime = System.currentTimeMillis();

        Request(Activity activity, BannerListener listener, ViewGroup container, int adCount, int fetchAdOnly) {
            this.activity = activity;
            this.listener = listener;
            this.container = container;
            this.adCount = adCount;
            this.fetchAdOnly = fetchAdOnly;
        }
    }
}
