package com.my.adpoymer.edimob.http;

import android.content.Context;

import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.util.AdRequestBuilder;
import com.my.adpoymer.http.AdResponseCallback;
import com.my.adpoymer.http.ErrorCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * HTTP client of the own ad server: the ad request (POST to serverUrl + "/ad") and the tracking
 * reports (GET, or POST when there is a body). Each call runs on its own thread and answers there.
 */
public class TrackingSender {
    private static volatile TrackingSender instance;

    public static TrackingSender getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackingSender.class) {
                if (instance == null) {
                    instance = new TrackingSender();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the request body AdRequestBuilder makes for this space. The reply body goes to
     * callback; a body that cannot be built, a transport error ("20001") or an HTTP status other
     * than 200 (its code) goes to errorCallback.
     */
    public void requestAd(final Context context, final AdResponseCallback callback, final ErrorCallback errorCallback,
                          String appKey, final String appId, final String spaceId, final String useId,
                          final int width, final int height) {
        new Thread(new Runnable() {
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
                send(AdConfig.serverUrl + "/ad", body, callback, errorCallback);
            }
        }).start();
    }

    /**
     * Reports to each tracking URL; answers are not read.
     */
    public void track(List<String> urls, final String body) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    send(url, body, null, null);
                }
            }).start();
        }
    }

    private void send(String url, String body, AdResponseCallback callback, ErrorCallback errorCallback) {
        HttpURLConnection connection = null;
        String reply = null;
        String error = "20001";
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int length;
                while ((length = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, length);
                }
                in.close();
                reply = buffer.toString("UTF-8");
            } else {
                error = String.valueOf(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (reply != null) {
            if (callback != null) {
                callback.onResponse(reply);
            }
        } else if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }
}
