package com.my.adpoymer.edimob.http;

import android.content.Context;

import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.util.AdRequestBuilder;
import com.my.adpoymer.http.AdResponseCallback;
import com.my.adpoymer.http.ErrorCallback;
import com.my.adpoymer.http.HttpCallback;
import com.my.adpoymer.http.HttpReporter;

import java.util.List;

/**
 * The own ad server's calls, sent through HttpReporter: the ad request (POST to serverUrl + "/ad")
 * and the tracking reports (GET, or POST when there is a body). All of it runs on HttpReporter's
 * executor and answers there.
 */
public class TrackingSender {
    private static volatile TrackingSender instance;

    /** Tracking answers are not read. */
    private static final HttpCallback IGNORED = new HttpCallback() {
        @Override
        public void onSuccess(String text) {
        }

        @Override
        public void onFailure(String text) {
        }
    };

    private final HttpReporter reporter;

    private TrackingSender(Context context) {
        reporter = HttpReporter.getInstance(context);
    }

    public static TrackingSender getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackingSender.class) {
                if (instance == null) {
                    instance = new TrackingSender(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends the request body AdRequestBuilder makes for this space. The reply body goes to
     * callback; a body that cannot be built, a transport error ("20001") or an HTTP status outside
     * 2xx (its code) goes to errorCallback.
     */
    public void requestAd(final Context context, final AdResponseCallback callback, final ErrorCallback errorCallback,
                          String appKey, final String appId, final String spaceId, final String useId,
                          final int width, final int height) {
        reporter.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String body = "";
                try {
                    body = AdRequestBuilder.buildRequestBody(context, appId, spaceId, useId, width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("".equals(body)) {
                    errorCallback.onError("20001");
                    return;
                }
                String reply;
                try {
                    reply = reporter.post(AdConfig.serverUrl + "/ad", body);
                } catch (Exception e) {
                    String message = String.valueOf(e.getMessage());
                    errorCallback.onError(message.startsWith("HTTP ") ? message.substring(5) : "20001");
                    return;
                }
                callback.onResponse(reply);
            }
        });
    }

    /**
     * Reports to each tracking URL; answers are not read.
     */
    public void track(List<String> urls, final String body) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (body == null) {
                reporter.get(url, IGNORED);
                continue;
            }
            reporter.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        reporter.post(url, body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
