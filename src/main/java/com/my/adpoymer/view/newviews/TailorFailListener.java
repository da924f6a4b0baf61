/*
 * Forwards a media-binding failure from the zxr video path to the host's listener as a string,
 * without the report that TailorAdEventListener sends.
 */
package com.my.adpoymer.view.newviews;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;

class TailorFailListener extends TailorEventListener {
    final BindImageRunnable runnable;

    public TailorFailListener(BindImageRunnable r) {
        this.runnable = r;
    }

    @Override
    public void onAdFailed(Object value) {
        InsertAdView4.getListener(runnable.callback.host).onAdFailed(value.toString());
    }

}
