package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * The self-rendered banner of draw type 7: BannerAdView under the name its caller uses.
 */
public class MyBannerChangeView extends BannerAdView {

    public MyBannerChangeView(boolean reportExposure, Context context, ConfigResponseModel.Config config, String suffix,
                              TailorUnifiedAdData adData, BannerListener listener, int drawType) {
        super(reportExposure, context, config, suffix, adData, listener, drawType);
    }
}
