package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.InsertAdView3;

/**
 * The interstitial of draw types 3, 4, 8 and 9: InsertAdView3's one-picture popup under the name
 * its callers use.
 */
public class InsertRecommendView extends InsertAdView3 {

    public InsertRecommendView(Context context, ConfigResponseModel.Config config, String suffix, Object creative,
                               boolean reportExposure, InsertListener listener) {
        super(context, config, suffix, creative, reportExposure, listener);
    }
}
