package com.my.adpoymer.view.newviews;

import android.graphics.drawable.Drawable;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.util.ImageLoader;

/**
 * Receives the main image. On success it posts the layout and ad binding to the UI thread, and on
 * failure it reports "8502". sizes[0] is used as the screen width.
 */
class InsertImageCallback implements ImageLoader.ImageLoadCallback {
    final InsertAdView3 adView;
    final int[] sizes;
    public static ICSJMediationViewBinder createBinder(InsertImageCallback callback) {
        return callback.buildBinder();
    }


    /**
     * Maps the CSJ renderer onto the same layout and view ids that bindInsertView inflated, so CSJ
     * binds to the views on screen.
     */
    private ICSJMediationViewBinder buildBinder() {
        ICSJMediationViewBinder binder = new ICSJMediationViewBinder();
        binder.setGetLayoutId(R.layout.my_insert_onepic);
        binder.setGetTitleId(R.id.my_txt_title);
        binder.setGetDecriptionTextId(R.id.my_txt_des);
        binder.setGetMainImageId(R.id.my_img_pic);
        binder.setGetLogoLayoutId(R.id.my_img_logo);
        binder.setGetIconImageId(R.id.my_insert_icon);
        binder.setGetMediaViewId(R.id.media_splash_img_pic);
        return binder;
    }

    public InsertImageCallback(InsertAdView3 adView, int[] sizes) {
        this.adView = adView;
        this.sizes = sizes;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        adView.getActivity().runOnUiThread(new LayoutRunnable(this,drawable));
    }

    @Override
    public void onError(Exception e) {
        adView.getListener().onAdFailed("8502");
    }
}
