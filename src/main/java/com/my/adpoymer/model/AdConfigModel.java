package com.my.adpoymer.model;

/**
 * One ready native ad view with the platform and price it was bought at.
 */
public class AdConfigModel {
    private final String platformId;
    private final double price;
    private final double cbrt;
    private final Object adView;

    public AdConfigModel(String platformId, double price, double cbrt, Object adView) {
        this.platformId = platformId;
        this.price = price;
        this.cbrt = cbrt;
        this.adView = adView;
    }

    public Object getAdView() {
        return adView;
    }
}
