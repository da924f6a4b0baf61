/*
 * Connects the image loader to the UI thread. A loaded drawable goes to an ImageReadyTask posted
 * on the view's activity, and a load error is reported to the SpreadListener as a failure.
 */
package com.my.adpoymer.view.qumeng;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;

class SplashImageCallback implements ImageLoader.ImageLoadCallback {
    public SplashImageCallback(final SplashQumengView splashView, final int[] screenSize) {
        this.splashView = splashView;
        this.screenSize = screenSize;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        Activity activity = ScreenUtil.getActivity(SplashQumengView.getLoadContext(splashView));
        // If the context does not resolve to an activity, the image is dropped and no failure is
        // reported.
        if (activity == null) return;
        activity.runOnUiThread(new ImageReadyTask(this, drawable));
    }

    @Override
    public void onError(Exception e) {
        SplashQumengView.getSpreadListener(splashView).onAdFailed("8502");
    }

    final SplashQumengView splashView;
    final int[] screenSize;
}
