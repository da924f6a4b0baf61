/*
 * Receives the outcome of the tracked click started by TailorAdEventListener and reports code 3
 * for the clicked view.
 */
package com.my.adpoymer.view.newviews;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.view.AdReporter;

class TailorClickBuckleListener extends MyLoadLibraryListener {
    final TailorAdEventListener adListener;
    final View view;

    public TailorClickBuckleListener(TailorAdEventListener tailorAdEventListener, View view) {
        this.adListener = tailorAdEventListener;
        this.view = view;
    }

    @Override
    public void onClickBuckle(boolean buckle) {
        // Both branches send the same report except for the time string, "0" for a false buckle
        // and "300" for a true one. The context and config read again in the true branch are the
        // same as those read above.
        String reTime = "0";
        Context context = InsertAdView4.getContext(adListener.runnable.callback.host);
        ConfigResponseModel.Config config = InsertAdView4.getConfigBean(adListener.runnable.callback.host);
        if (!buckle) {
            AdReporter.report(context, config, 3, reTime, 0, view);
        } else {
            reTime = "300";
            context = InsertAdView4.getContext(adListener.runnable.callback.host);
            config = InsertAdView4.getConfigBean(adListener.runnable.callback.host);
            AdReporter.report(context, config, 3, reTime, 0, view);
        }
    }
}
