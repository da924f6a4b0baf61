package com.my.adpoymer.view.qumeng;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;

class DrawableLoadCallback implements ImageLoader.ImageLoadCallback {
    final int[] sizes;
    final QumengSplashView splashView;

    public DrawableLoadCallback(QumengSplashView buzzSplashView, int[] sizes) {
        this.splashView = buzzSplashView;
        this.sizes = sizes;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        Activity activity = ScreenUtil.getActivity(QumengSplashView.getContextForLoad(splashView));
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new AdImageLayoutRunnable(DrawableLoadCallback.this, drawable));
    }

    @Override
    public void onError(Exception e) {
        QumengSplashView.getListener(splashView).onAdFailed("8502");
    }
}
