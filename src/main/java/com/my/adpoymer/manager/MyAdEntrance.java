package com.my.adpoymer.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.interfaces.MyInitListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.SdkInfo;
import com.my.adpoymer.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry. init registers the app with the SDK's server, which answers code 0 and the
 * app's ad tolerance level, or another code and a message; the result reaches the init listener
 * on the main thread. setSDKComplete keeps the outcome of each ad network SDK's start.
 */
public class MyAdEntrance {
    private static final MyAdEntrance INSTANCE = new MyAdEntrance();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, SdkInfo> sdkInfos = new HashMap<>();
    private MyInitListener myInitListener;
    private String appId;

    public static MyAdEntrance getInstance() {
        return INSTANCE;
    }

    public void setMyInitListener(MyInitListener listener) {
        this.myInitListener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public void init(final Application application, final String appId) {
        final MyInitListener listener = myInitListener;
        if (TextUtils.isEmpty(appId)) {
            notifyInit(listener, false, "appId is empty");
            return;
        }
        this.appId = appId;
        final HttpReporter httpReporter = HttpReporter.getInstance(application);
        httpReporter.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> body = new HashMap<>();
                    body.put("appId", appId);
                    body.put("packageName", application.getPackageName());
                    body.put("sdkv", "5.8.31");
                    String reply = httpReporter.post(AdConfig.serverUrl + "/init", JsonUtil.toJson(body));
                    InitReply initReply = JsonUtil.fromJson(reply, InitReply.class);
                    if (initReply != null && initReply.code == 0) {
                        SpUtil.putInt(application, "ad_tolerance_level", initReply.level);
                        notifyInit(listener, true, null);
                    } else {
                        notifyInit(listener, false, initReply == null ? "init failed" : initReply.msg);
                    }
                } catch (Exception e) {
                    notifyInit(listener, false, e.getMessage());
                }
            }
        });
    }

    /** The app's ad tolerance level from its last successful init, 0 before one. */
    public static int getAdToleranceLevel(Context context) {
        return SpUtil.getInt(context, "ad_tolerance_level", 0);
    }

    public void setSDKComplete(Context context, SdkInfo sdkInfo) {
        synchronized (sdkInfos) {
            sdkInfos.put(sdkInfo.getSdkName(), sdkInfo);
        }
    }

    private void notifyInit(final MyInitListener listener, final boolean success, final String message) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail(message);
                }
            }
        });
    }

    /** The server's answer to an init. */
    static class InitReply {
        int code;
        String msg;
        int level;
    }
}
