package com.my.adpoymer.edimob.model;

import com.my.adpoymer.edimob.model.edimob.BidObject;

/**
 * An own native ad handed out as data (self-rendered by the app): texts, images, price and the bid.
 */
public class MobNativeADInfo {
    private String desc;
    private String iconUrl;
    private String imgUrl;
    private String title;
    private String adLogoUrl;
    private boolean appAd;
    private boolean show;
    private BidObject origin;
    private int mPosition;
    private int adtype;
    private int price;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setOrigin(BidObject origin) {
        this.origin = origin;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
