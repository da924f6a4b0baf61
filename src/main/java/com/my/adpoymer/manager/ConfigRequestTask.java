package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.SpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Fetches the config of one ad space placement from the SDK's server and hands the reply to the
 * owner's handle(). A reply with code 0 is also cached under spaceId + suffix, with the SDKV
 * marker that lets a later request replay it when the server is slow. A failed request, or ads
 * switched off by the app, hands on "".
 */
public class ConfigRequestTask implements Runnable {
    private final Context context;
    private final AdRequestFlags owner;
    private final String spaceId;
    private final String suffix;
    private final int reqType;

    public ConfigRequestTask(Context context, AdRequestFlags owner, String spaceId, String suffix, int reqType) {
        this.context = context;
        this.owner = owner;
        this.spaceId = spaceId;
        this.suffix = suffix;
        this.reqType = reqType;
    }

    @Override
    public void run() {
        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        String response = "";
        try {
            if (MyCustomControl.getInstance().isCanAdEnabled()) {
                Map<String, Object> body = new HashMap<>();
                body.put("appId", MyAdEntrance.getInstance().getAppId());
                body.put("spaceId", spaceId);
                body.put("placement", suffix);
                body.put("sdkv", "5.8.31");
                body.put("requestId", requestId);
                response = owner.httpConnect.post(AdConfig.serverUrl + "/config", JsonUtil.toJson(body));
                ConfigResponseModel model = owner.parseJson(response, requestId);
                if (model != null && model.getCode() == 0) {
                    SpUtil.putString(context, spaceId + suffix, response);
                    SpUtil.putString(context, "SDKV" + spaceId + suffix, "5.8.31" + spaceId + suffix);
                }
            }
        } catch (Exception e) {
            response = "";
        }
        owner.handle(context, spaceId, response, reqType, requestId);
    }
}
