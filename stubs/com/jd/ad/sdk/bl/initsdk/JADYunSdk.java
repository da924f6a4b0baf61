package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): its initialisation. It keeps the
 * config and answers on the main thread, as the SDK does; an empty app id is refused.
 */
public class JADYunSdk {
    private static volatile JADYunSdkConfig sConfig;

    public static void asyncInit(Context context, final JADYunSdkConfig config, final JADInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null || TextUtils.isEmpty(config.appId)) {
                    callback.onInitFailure(-1, "JAD SDK init failed: empty app id");
                    return;
                }
                sConfig = config;
                callback.onInitSuccess();
            }
        });
    }

    public static boolean isInitSuccess() {
        return sConfig != null;
    }
}
