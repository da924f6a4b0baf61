package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.InsertAdView4;

/**
 * The interstitial of draw types 11 to 18: InsertAdView4's popup, which reads the draw type from
 * the config itself.
 */
public class NativeInsertChangeView extends InsertAdView4 {

    public NativeInsertChangeView(int drawType, Context context, ConfigResponseModel.Config config, String suffix,
                                  Object creative, boolean needReport, InsertListener listener) {
        super(context, config, suffix, creative, needReport, listener);
    }
}
