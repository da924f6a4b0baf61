package com.my.adpoymer.http;

import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP client. Report rows go as JSON to the server's /report (AdConfig.serverUrl);
 * get fetches a URL that an ad supplies. All of it runs on the executor, never on the caller's
 * thread.
 */
public class HttpReporter {
    private static final int TIMEOUT = 10000;
    private static HttpReporter instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized HttpReporter getInstance(Context context) {
        if (instance == null) {
            instance = new HttpReporter();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Sends report rows of an ad space. Without a server address, or when the server fails, the
     * rows are dropped and the failure logged.
     */
    public void report(Context context, final List<?> rows, final String spaceId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(AdConfig.serverUrl)) {
                        throw new IOException("no server address");
                    }
                    Map<String, Object> body = new HashMap<>();
                    body.put("spaceId", spaceId);
                    body.put("rows", rows);
                    post(AdConfig.serverUrl + "/report", JsonUtil.toJson(body));
                } catch (Exception e) {
                    Logger.e("report failed: " + e.getMessage());
                }
            }
        });
    }

    public void get(final String url, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    text = request("GET", url, null);
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(text);
            }
        });
    }

    /** POSTs a JSON body on the calling thread and returns the reply; throws unless the server answers 2xx. */
    public String post(String url, String json) throws IOException {
        return request("POST", url, json);
    }

    private String request(String method, String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
