package com.my.adpoymer.util;

/**
 * The status of the ad on screen, reset when an ad is closed (AdRequestManager.loadAd). Nothing
 * in the SDK sets a status here, so a reset has nothing to clear.
 */
public class AdStatusHelper {
    private static final AdStatusHelper INSTANCE = new AdStatusHelper();

    public static AdStatusHelper getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
