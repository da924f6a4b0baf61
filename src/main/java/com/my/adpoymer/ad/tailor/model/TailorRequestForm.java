package com.my.adpoymer.ad.tailor.model;

import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * One ad request as the SDK hands it to a network stub: the app and ad space ids, the sizes, the
 * privacy switches and the request options the stub reads.
 */
public class TailorRequestForm {
    private String appId;
    private String appKey;
    private String adSpaceId;
    private String oaid;
    private float adExpressWidth;
    private float adExpressHeight;
    private float adServiceWidth;
    private float adServiceHeight;
    private int containerMeasuredWidth;
    private int adSpaceNumber;
    private int adDrawType;
    private int adFetchDelay;
    private boolean adDraw;
    private boolean templatePlatformSwitch;
    private boolean closeButtonHidden;
    private boolean debug;
    private TailorCustomControl control;
    private ConfigResponseModel.Config config;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public float getAdExpressWidth() {
        return adExpressWidth;
    }

    public void setAdExpressWidth(float adExpressWidth) {
        this.adExpressWidth = adExpressWidth;
    }

    public float getAdExpressHeight() {
        return adExpressHeight;
    }

    public void setAdExpressHeight(float adExpressHeight) {
        this.adExpressHeight = adExpressHeight;
    }

    public float getAdServiceWidth() {
        return adServiceWidth;
    }

    public float getAdServiceHeight() {
        return adServiceHeight;
    }

    public void setContainerMeasuredWidth(int containerMeasuredWidth) {
        this.containerMeasuredWidth = containerMeasuredWidth;
    }

    public void setAdSpaceNumber(int adSpaceNumber) {
        this.adSpaceNumber = adSpaceNumber;
    }

    public void setAdDrawType(int adDrawType) {
        this.adDrawType = adDrawType;
    }

    public void setAdFetchDelay(int adFetchDelay) {
        this.adFetchDelay = adFetchDelay;
    }

    public void setAdDraw(boolean adDraw) {
        this.adDraw = adDraw;
    }

    public void setTemplatePlatformSwitch(boolean templatePlatformSwitch) {
        this.templatePlatformSwitch = templatePlatformSwitch;
    }

    public boolean isCloseButtonHidden() {
        return closeButtonHidden;
    }

    public void setCloseButtonHidden(boolean closeButtonHidden) {
        this.closeButtonHidden = closeButtonHidden;
    }

    public boolean isDebug() {
        return debug;
    }

    public TailorCustomControl getControl() {
        return control;
    }

    public void setControl(TailorCustomControl control) {
        this.control = control;
    }

    public void setConfig(ConfigResponseModel.Config config) {
        this.config = config;
    }
}
