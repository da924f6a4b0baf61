package com.my.adpoymer.view;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.AdViewListener;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * A self-rendered banner: NativeAdView's templates (picked by the config's template draw type, as
 * for native ads), with its events handed on to the banner's listener.
 */
public class BannerAdView extends NativeAdView {

    public BannerAdView(boolean reportExposure, Context context, ConfigResponseModel.Config config, String suffix,
                        TailorUnifiedAdData adData, final BannerListener listener, int drawType) {
        super(reportExposure, context, config, suffix, adData, new AdViewListener() {
            @Override
            public void onAdShow(View view) {
                listener.onAdDisplay("");
            }

            @Override
            public void onAdClick() {
                listener.onAdClick("");
            }

            @Override
            public void onADClosed(View view) {
                listener.onAdClose("");
            }

            @Override
            public void onAdFailed(String message) {
                listener.onAdFailed(message);
            }
        });
    }
}
