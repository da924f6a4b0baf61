package com.my.adpoymer.model;

import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * The SDK server's reply for one ad space: the result code and message, the request settings
 * (delays, timeouts, feature bits, op settings) and one Config per platform slot.
 */
public class ConfigResponseModel {
    private int code;
    private String msg;
    private List<Config> data;
    private double brt;
    private int allt;
    private int to;
    private int configtimeout;
    private int ocv;
    private long com;
    private int jt;
    private int tc;
    private int mp;
    private double rpr;
    private OpEntry opEntry;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Config> getData() {
        return data;
    }

    public double getBrt() {
        return brt;
    }

    public int getAllt() {
        return allt;
    }

    public int getTo() {
        return to;
    }

    public int getConfigtimeout() {
        return configtimeout;
    }

    public int getOcv() {
        return ocv;
    }

    public long getCom() {
        return com;
    }

    public int getJT() {
        return jt;
    }

    public int getTc() {
        return tc;
    }

    public int getMp() {
        return mp;
    }

    public double getRpr() {
        return rpr;
    }

    public OpEntry getOpEntry() {
        return opEntry;
    }


    /**
     * One platform slot of an ad space as the server sends it, plus the state of its request:
     * the bid, whether it loaded, the loaded ad and the view that shows it. The fail code and
     * message, the ad objects and the views are transient, so they never go into JSON.
     */
    public static class Config {
        /** The splash container; BaseAdAdapter sets it on each slot before a splash request. */
        public transient ViewGroup viewGroup;
        private transient int failCode;
        private transient String aDFailMessage;
        private String platformId;
        private String spaceId;
        private String adSpaceId;
        private String appId;
        private String appKey;
        private String uid;
        private String renderDrawingType;
        private int price;
        private int currentPirce;
        private int standbyPirce;
        private int outPrice;
        private int priority;
        private int cb;
        private int at;
        private int drawType;
        private int templateDrawType;
        private int dbopen;
        private int openAdNumber;
        private int fetchDelay;
        private int requestTimeout;
        private int containerMeasuredWidth;
        private int sc;
        private int renderSonIMType;
        private int jb;
        private int width;
        private int height;
        private int wt;
        private int tc;
        private int mp;
        private int adFetchAdOnly;
        private int footAdLogHeight;
        private int adstyle;
        private int testLogTotalPrice;
        private int testLogTotalALLPrice;
        private int videoType;
        private int videoRewardAmount;
        private String videoRewardName;
        private String videoUserId;
        private String adtitle;
        private String addesc;
        private String adimageurl;
        private double cbrt;
        private double rpr;
        private float expressWidth;
        private float expressHigh;
        private long adqingqiuTime;
        private boolean loaded;
        private boolean isrequested;
        private boolean bidding;
        private boolean jdopenzxr;
        private boolean priceAcc;
        private boolean canop;
        private boolean closeBtnSwitch;
        private boolean csjdraw;
        private boolean templateDrawSwitch;
        private boolean templatePlatformSwitch;
        private boolean adConversionStatus;
        private boolean adFetchDelay;
        private Map<String,Object> mapCustomParams;
        private transient Object object;
        private transient Object adObjectRequest;
        private transient Object aDExposureView;
        private transient ViewGroup containerLayout;
        private transient List<AdConfigModel> adConfigModelList;
        private transient List myUnifiedAdViews;

        public String getPlatformId() {
            return platformId;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }

        public String getAdSpaceId() {
            return adSpaceId;
        }

        public void setAdSpaceId(String adSpaceId) {
            this.adSpaceId = adSpaceId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRenderDrawingType() {
            return renderDrawingType;
        }

        public void setRenderDrawingType(String renderDrawingType) {
            this.renderDrawingType = renderDrawingType;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getCurrentPirce() {
            return currentPirce;
        }

        public void setCurrentPirce(int currentPirce) {
            this.currentPirce = currentPirce;
        }

        public int getStandbyPirce() {
            return standbyPirce;
        }

        public void setStandbyPirce(int standbyPirce) {
            this.standbyPirce = standbyPirce;
        }

        public void setOutPrice(int outPrice) {
            this.outPrice = outPrice;
        }

        public int getPriority() {
            return priority;
        }

        public int getCb() {
            return cb;
        }

        public int getAt() {
            return at;
        }

        public int getDrawType() {
            return drawType;
        }

        public int getTemplateDrawType() {
            return templateDrawType;
        }

        public int getDbopen() {
            return dbopen;
        }

        public int getOpenAdNumber() {
            return openAdNumber;
        }

        public int getFetchDelay() {
            return fetchDelay;
        }

        public void setFetchDelay(int fetchDelay) {
            this.fetchDelay = fetchDelay;
        }

        public void setRequestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
        }

        public int getContainerMeasuredWidth() {
            return containerMeasuredWidth;
        }

        public void setContainerMeasuredWidth(int containerMeasuredWidth) {
            this.containerMeasuredWidth = containerMeasuredWidth;
        }

        public int getSc() {
            return sc;
        }

        public void setSc(int sc) {
            this.sc = sc;
        }

        public int getRenderSonIMType() {
            return renderSonIMType;
        }

        public void setRenderSonIMType(int renderSonIMType) {
            this.renderSonIMType = renderSonIMType;
        }

        public int getJb() {
            return jb;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getWT() {
            return wt;
        }

        public int getTc() {
            return tc;
        }

        public void setTc(int tc) {
            this.tc = tc;
        }

        public void setMp(int mp) {
            this.mp = mp;
        }

        public void setAdFetchAdOnly(int adFetchAdOnly) {
            this.adFetchAdOnly = adFetchAdOnly;
        }

        public void setFootAdLogHeight(int footAdLogHeight) {
            this.footAdLogHeight = footAdLogHeight;
        }

        public void setAdstyle(int adstyle) {
            this.adstyle = adstyle;
        }

        public void setTestLogTotalPrice(int testLogTotalPrice) {
            this.testLogTotalPrice = testLogTotalPrice;
        }

        public void setTestLogTotalALLPrice(int testLogTotalALLPrice) {
            this.testLogTotalALLPrice = testLogTotalALLPrice;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getVideoRewardAmount() {
            return videoRewardAmount;
        }

        public void setVideoRewardAmount(int videoRewardAmount) {
            this.videoRewardAmount = videoRewardAmount;
        }

        public String getVideoRewardName() {
            return videoRewardName;
        }

        public void setVideoRewardName(String videoRewardName) {
            this.videoRewardName = videoRewardName;
        }

        public String getVideoUserId() {
            return videoUserId;
        }

        public void setVideoUserId(String videoUserId) {
            this.videoUserId = videoUserId;
        }

        public void setAdtitle(String adtitle) {
            this.adtitle = adtitle;
        }

        public void setAddesc(String addesc) {
            this.addesc = addesc;
        }

        public void setAdimageurl(String adimageurl) {
            this.adimageurl = adimageurl;
        }

        public double getCbrt() {
            return cbrt;
        }

        public void setCbrt(double cbrt) {
            this.cbrt = cbrt;
        }

        public double getRpr() {
            return rpr;
        }

        public void setRpr(double rpr) {
            this.rpr = rpr;
        }

        public float getExpressWidth() {
            return expressWidth;
        }

        public void setExpressWidth(float expressWidth) {
            this.expressWidth = expressWidth;
        }

        public float getExpressHigh() {
            return expressHigh;
        }

        public void setExpressHigh(float expressHigh) {
            this.expressHigh = expressHigh;
        }

        public void setAdqingqiuTime(long adqingqiuTime) {
            this.adqingqiuTime = adqingqiuTime;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean isIsrequested() {
            return isrequested;
        }

        public void setIsrequested(boolean isrequested) {
            this.isrequested = isrequested;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }

        public boolean isJdopenzxr() {
            return jdopenzxr;
        }

        public boolean isPriceAcc() {
            return priceAcc;
        }

        public boolean isCanop() {
            return canop;
        }

        public boolean isCloseBtnSwitch() {
            return closeBtnSwitch;
        }

        public boolean isCsjdraw() {
            return csjdraw;
        }

        public boolean isTemplateDrawSwitch() {
            return templateDrawSwitch;
        }

        public boolean isTemplatePlatformSwitch() {
            return templatePlatformSwitch;
        }

        public boolean getAdConversionStatus() {
            return adConversionStatus;
        }

        public void setAdConversionStatus(boolean adConversionStatus) {
            this.adConversionStatus = adConversionStatus;
        }

        public void setAdFetchDelay(boolean adFetchDelay) {
            this.adFetchDelay = adFetchDelay;
        }

        public Map<String,Object> getMapCustomParams() {
            return mapCustomParams;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public Object getAdObjectRequest() {
            return adObjectRequest;
        }

        public void setAdObjectRequest(Object adObjectRequest) {
            this.adObjectRequest = adObjectRequest;
        }

        public void setADExposureView(Object aDExposureView) {
            this.aDExposureView = aDExposureView;
        }

        public void setContainerLayout(ViewGroup containerLayout) {
            this.containerLayout = containerLayout;
        }

        public List<AdConfigModel> getAdConfigModelList() {
            return adConfigModelList;
        }

        public void setAdConfigModelList(List<AdConfigModel> adConfigModelList) {
            this.adConfigModelList = adConfigModelList;
        }

        public List getMyUnifiedAdViews() {
            return myUnifiedAdViews;
        }

        public void setMyUnifiedAdViews(List myUnifiedAdViews) {
            this.myUnifiedAdViews = myUnifiedAdViews;
        }


        /** Records why this slot failed; getFailMessage gives code and message together. */
        public void onFailMessage(int code, String message) {
            this.failCode = code;
            this.aDFailMessage = message;
        }

        public String getADFailMessage() {
            return aDFailMessage;
        }

        public String getFailMessage() {
            return failCode + ":" + aDFailMessage;
        }
    }
}
