package com.my.adpoymer.ad.tailor.model;

/**
 * The material of one self-rendered ad as a network stub hands it over: texts, images, pattern
 * and interaction types, the app's compliance information and the network's own ad object.
 */
public class TailorUnifiedAdData {
    private int adNubmer;
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private String appIconUrl;
    private String productName;
    private String qmLgUrl;
    private int isAppAd;
    private int patternType;
    private int interactionType;
    private boolean download;
    private Object adObject;
    private TailorAdInformation information;

    public int getAdNubmer() {
        return adNubmer;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getQmLgUrl() {
        return qmLgUrl;
    }

    public int getIsAppAd() {
        return isAppAd;
    }

    public int getPatternType() {
        return patternType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isDownload() {
        return download;
    }

    public Object getAdObject() {
        return adObject;
    }

    public TailorAdInformation getInformation() {
        return information;
    }
}
