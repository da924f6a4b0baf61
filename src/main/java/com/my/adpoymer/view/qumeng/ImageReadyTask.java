/*
 * Finishes a splash ad on the UI thread once its main image has loaded. It sizes and fills the
 * picture, starts the countdown, and swaps in a video view when the material is video. It also
 * adds an optional twist view, binds click and exposure events to a new AdEventHandler, and only
 * then attaches the layout to the ad container. All state comes from the SplashQumengView held by
 * the SplashImageCallback that posted this task.
 */
package com.my.adpoymer.view.qumeng;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.util.DensityUtil;

import java.util.ArrayList;

class ImageReadyTask implements Runnable {
    public ImageReadyTask(final SplashImageCallback callback, final Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) SplashQumengView.getPicImageView(callback.splashView).getLayoutParams();
        // The height is half of (screenSize[0] minus 40 dp). For example, with screenSize[0] =
        // 1080 and 40 dp = 120 px, it is (1080 - 120) * 0.5 = 480. The video container gets this
        // same params object, so both views share the height.
        params.height = (int) ((callback.screenSize[0] - DensityUtil.dip2px(SplashQumengView.getCountdownContext(callback.splashView), 40.0F)) * 0.5);
        SplashQumengView.getPicImageView(callback.splashView).setLayoutParams(params);
        SplashQumengView.getVideoContainer(callback.splashView).setLayoutParams(params);
        SplashQumengView.getPicImageView(callback.splashView).setImageDrawable(drawable);

        // The countdown starts here, when the image is shown, not when the view is built.
        callback.splashView.startCountDownTimer();

        TailorUnifiedAdData mTailorAdData = (TailorUnifiedAdData) SplashQumengView.getCreative(callback.splashView);
        int materialType = mTailorAdData.getPatternType();

        if (materialType == SplashQumengView.getMultiAdStub(callback.splashView).getMaterialVideoHorizontalType()
                || materialType == SplashQumengView.getMultiAdStub(callback.splashView).getMaterialVideoVerticalType()) {

            View videoView = SplashQumengView.getMultiAdStub(callback.splashView).getVideoView(SplashQumengView.getVideoContext(callback.splashView), mTailorAdData.getAdObject());
            SplashQumengView.getVideoContainer(callback.splashView).setVisibility(View.VISIBLE);
            SplashQumengView.getPicImageView(callback.splashView).setVisibility(View.GONE);

            // Clearing the container first keeps only one video view in it if this task runs
            // again.
            SplashQumengView.getVideoContainer(callback.splashView).removeAllViews();
            SplashQumengView.getVideoContainer(callback.splashView).addView(videoView);
        }

        View twistAdView = SplashQumengView.getMultiAdStub(callback.splashView).getTwistView(SplashQumengView.getTwistContext(callback.splashView), mTailorAdData.getAdObject());
        if (null != twistAdView) {
            SplashQumengView.getShakeFrameContainer(callback.splashView).addView(twistAdView);
        }

        ArrayList<View> clickViews = new ArrayList<>();
        // The picture is clickable only when cansc is set; the custom text view is always in the
        // click list.
        if (SplashQumengView.isSkippable(callback.splashView)) {
            clickViews.add(SplashQumengView.getPicImageView(callback.splashView));
        }
        clickViews.add(SplashQumengView.getCustomTextView(callback.splashView));

        SplashQumengView.getMultiAdStub(callback.splashView).bindEvent(SplashQumengView.getBindContext(callback.splashView),
                mTailorAdData.getAdObject(),
                SplashQumengView.getAdContainer(callback.splashView),
                clickViews,
                new AdEventHandler(this));

        // The root view is attached only after events have been bound to it.
        SplashQumengView.getAdContainer(callback.splashView).addView(SplashQumengView.getRootView(callback.splashView));
        SplashQumengView.callInitSixElemt(callback.splashView);
        SplashQumengView.showFallView(callback.splashView, SplashQumengView.getFallContext(callback.splashView), SplashQumengView.getFallingView(callback.splashView));
    }

    final SplashImageCallback callback;
    final Drawable drawable;
}
