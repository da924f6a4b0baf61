package com.my.adpoymer.ad.tailor.controller;

/**
 * The app's privacy switches as the network adapters read them from a request form.
 */
public class TailorCustomControl {
    protected boolean canUseLocation;

    public boolean isCanUseLocation() {
        return canUseLocation;
    }
}
