package com.my.adpoymer.model;

/**
 * A self-render native ad handed to the app: its texts, images, the app's compliance details and
 * the price, with the network's own object as origin.
 */
public class MyNativeADInfo {
    private String desc;
    private String iconUrl;
    private String imgUrl;
    private String title;
    private String ration;
    private String adLogoUrl;
    private String appname;
    private String authorname;
    private String premissionsurl;
    private String privacyAgreement;
    private String versionname;
    private String descriptionurl;
    private String icpnumber;
    private String suitableage;
    private boolean appAd;
    private boolean show;
    private Object origin;
    private ConfigResponseModel.Config mBean;
    private int mPosition;
    private int adtype;
    private int ecpm;
    private int upperPrice;
    private int premissiontype;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRation(String ration) {
        this.ration = ration;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setPremissionsurl(String premissionsurl) {
        this.premissionsurl = premissionsurl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public void setDescriptionurl(String descriptionurl) {
        this.descriptionurl = descriptionurl;
    }

    public void setIcpnumber(String icpnumber) {
        this.icpnumber = icpnumber;
    }

    public void setSuitableage(String suitableage) {
        this.suitableage = suitableage;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setmBean(ConfigResponseModel.Config mBean) {
        this.mBean = mBean;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setUpperPrice(int upperPrice) {
        this.upperPrice = upperPrice;
    }

    public void setPremissiontype(int premissiontype) {
        this.premissiontype = premissiontype;
    }
}
