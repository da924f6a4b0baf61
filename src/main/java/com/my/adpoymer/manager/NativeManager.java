package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativeAdView;
import com.my.adpoymer.view.qumeng.QumengAdView;

/**
 * The SDK's native (feed) ads. requestAd fetches the space's config and runs its auction for
 * count ads of the given size; the winner's views reach OnAdViewReceived, and NativeRender
 * renders a view before the app shows it.
 */
public class NativeManager extends AdRequestFlags {
    private static NativeManager instance;

    public static synchronized NativeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeManager(context);
        }
        return instance;
    }

    private NativeManager(Context context) {
        super(context);
    }

    public void requestAd(Activity activity, String spaceId, int count, NativeListener listener, int width, float height) {
        String failure = startConfigRequest(activity, spaceId, "_natives", new Request(activity, listener, count, width, height));
        if (failure != null) {
            listener.onAdFailed(failure);
        }
    }

    @Override
    public void handle(Context context, String spaceId, String response, int reqType, String requestId) {
        Request request = (Request) takeRequest(spaceId);
        NativeListener listener = request.listener;
        ConfigResponseModel model = readConfig(context, spaceId, response, requestId);
        String failure = failureOf(model);
        if (failure != null) {
            listener.onAdFailed(failure);
            return;
        }
        for (ConfigResponseModel.Config item : model.getData()) {
            item.setExpressWidth(request.width);
            item.setExpressHigh(request.height);
        }
        ConfigResponseModel.Config config = getPlatFormBean(model, getRandomPlatform(model));
        BaseAdAdapter adapter = new AdRequestManager(request.activity, config == null ? "" : config.getPlatformId(), spaceId, model.getBrt(), listener, "_natives",
                config, null, model.getData(), null, null, null, null, this, null, request.count, 0, request.requestTime, fetchDelayOf(model));
        adapter.setAdRequestListener(adManagerRequestListener);
    }

    /**
     * Renders a received ad view: a template view binds its ad to its layout.
     */
    public void NativeRender(View view) {
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).render();
        } else if (view instanceof QumengAdView) {
            ((QumengAdView) view).bindAdData();
        }
    }

    /** One requestAd call, waiting for its space's config. */
    private static class Request {
        final Activity activity;
        final NativeListener listener;
        final int count;
        final int width;
        final float height;
        final long requestTime = System.currentTimeMillis();

        Request(Activity activity, NativeListener listener, int count, int width, float height) {
            this.activity = activity;
            this.listener = listener;
            this.count = count;
            this.width = width;
            this.height = height;
        }
    }
}
