package com.my.adpoymer.ad.tailor.rendering.csj.binder;

/**
 * The ids of the views in an SDK layout that a CSJ ad is bound to: the layout, title,
 * description, main image, logo layout, icon and media view.
 */
public class ICSJMediationViewBinder {
    private int getLayoutId;
    private int getTitleId;
    private int getDecriptionTextId;
    private int getMainImageId;
    private int getLogoLayoutId;
    private int getIconImageId;
    private int getMediaViewId;

    public void setGetLayoutId(int getLayoutId) {
        this.getLayoutId = getLayoutId;
    }

    public void setGetTitleId(int getTitleId) {
        this.getTitleId = getTitleId;
    }

    public void setGetDecriptionTextId(int getDecriptionTextId) {
        this.getDecriptionTextId = getDecriptionTextId;
    }

    public void setGetMainImageId(int getMainImageId) {
        this.getMainImageId = getMainImageId;
    }

    public void setGetLogoLayoutId(int getLogoLayoutId) {
        this.getLogoLayoutId = getLogoLayoutId;
    }

    public void setGetIconImageId(int getIconImageId) {
        this.getIconImageId = getIconImageId;
    }

    public void setGetMediaViewId(int getMediaViewId) {
        this.getMediaViewId = getMediaViewId;
    }
}
