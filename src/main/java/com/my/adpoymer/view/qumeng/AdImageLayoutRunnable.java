package com.my.adpoymer.view.qumeng;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.util.DensityUtil;

import java.util.ArrayList;

class AdImageLayoutRunnable implements Runnable {
    final DrawableLoadCallback drawableLoadCallback;
    final Drawable drawable;

    public AdImageLayoutRunnable(DrawableLoadCallback drawableLoadCallback, Drawable drawable) {
        this.drawableLoadCallback = drawableLoadCallback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)QumengSplashView.getPicImage(drawableLoadCallback.splashView).getLayoutParams();
        // 高度为宽度的 0.6 倍
        int desiredWidth = drawableLoadCallback.sizes[0] - DensityUtil.dip2px(QumengSplashView.getContextForDp(drawableLoadCallback.splashView), 40.0F);
        int desiredHeight = (int)((desiredWidth)*0.6);
        layoutParams.height=desiredHeight;
        // 宽度按比例撑满窗口(去掉左右边距)
        desiredWidth = drawableLoadCallback.sizes[0] - DensityUtil.dip2px(QumengSplashView.getContextForPadding(drawableLoadCallback.splashView), 40.0F);
        // 设置新的 LayoutParams
        layoutParams.width =desiredWidth;

        QumengSplashView.getPicImage(drawableLoadCallback.splashView).setLayoutParams(layoutParams);
        QumengSplashView.getMediaFrame(drawableLoadCallback.splashView).setLayoutParams(layoutParams);
        QumengSplashView.getPicImage(drawableLoadCallback.splashView).setImageDrawable(drawable);
        drawableLoadCallback.splashView.startCountDownTimer();
        TailorUnifiedAdData mBackgroundCreative = (TailorUnifiedAdData) QumengSplashView.getCreative(drawableLoadCallback.splashView);
        if (mBackgroundCreative.getPatternType() == QumengSplashView.getStub(drawableLoadCallback.splashView).getMaterialVideoHorizontalType()
                ||mBackgroundCreative.getPatternType() == QumengSplashView.getStub(drawableLoadCallback.splashView).getMaterialVideoVerticalType()) {
            View videoView = QumengSplashView.getStub(drawableLoadCallback.splashView)
                    .getVideoView(QumengSplashView.getContextForVideo(drawableLoadCallback.splashView), mBackgroundCreative.getAdObject());
            QumengSplashView.getMediaFrame(drawableLoadCallback.splashView).setVisibility(View.VISIBLE);
            QumengSplashView.getPicImage(drawableLoadCallback.splashView).setVisibility(View.GONE);
            QumengSplashView.getMediaFrame(drawableLoadCallback.splashView).removeAllViews();
            QumengSplashView.getMediaFrame(drawableLoadCallback.splashView).addView(videoView);
        }else {
            QumengSplashView.getMediaFrame(drawableLoadCallback.splashView).setVisibility(View.GONE);
            QumengSplashView.getPicImage(drawableLoadCallback.splashView).setVisibility(View.VISIBLE);
        }
        View twistView = QumengSplashView.getStub(drawableLoadCallback.splashView).getTwistView(QumengSplashView.getContextForTwist(drawableLoadCallback.splashView), mBackgroundCreative.getAdObject());
        if (twistView != null){
            QumengSplashView.getShakeFrame(drawableLoadCallback.splashView).addView(twistView);
        }

        ArrayList<View> clickableViews = new ArrayList<>();
        if (QumengSplashView.isCanSkip(drawableLoadCallback.splashView)) {
            clickableViews.add(QumengSplashView.getPicImage(drawableLoadCallback.splashView));
        }
        clickableViews.add(QumengSplashView.getCustomView(drawableLoadCallback.splashView));
        QumengSplashView.getStub(drawableLoadCallback.splashView).bindEvent(QumengSplashView.getContextForBind(drawableLoadCallback.splashView), mBackgroundCreative.getAdObject(), QumengSplashView.getContainer(drawableLoadCallback.splashView),clickableViews, new AdEventListener(AdImageLayoutRunnable.this));
        QumengSplashView.getContainer(drawableLoadCallback.splashView).addView( QumengSplashView.getSplashView(drawableLoadCallback.splashView));
        QumengSplashView.refreshSixElements(drawableLoadCallback.splashView);
        QumengSplashView.startFalling(drawableLoadCallback.splashView, QumengSplashView.getContextForSpread(drawableLoadCallback.splashView), QumengSplashView.getFallingView(drawableLoadCallback.splashView));
    }
}
