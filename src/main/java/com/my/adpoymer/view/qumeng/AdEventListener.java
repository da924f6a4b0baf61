package com.my.adpoymer.view.qumeng;

import android.view.View;

import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdReporter;

class AdEventListener extends TailorEventListener {
    final AdImageLayoutRunnable imageLayoutRunnable;

    public AdEventListener(AdImageLayoutRunnable imageLayoutRunnable) {
        this.imageLayoutRunnable = imageLayoutRunnable;
    }

    @Override
    public void onAdExposure(Object view) {
        QumengSplashView buzzSplashView = imageLayoutRunnable.drawableLoadCallback.splashView;
        QumengSplashView.getConfigForExposure(buzzSplashView).setAdSpaceId(QumengSplashView.getAdSpaceId(buzzSplashView));
        if (QumengSplashView.isPreload(buzzSplashView)) {
            AdReporter.report( QumengSplashView.getContextForExposure(buzzSplashView),  QumengSplashView.getConfigForDisplay(buzzSplashView), 2, DensityUtil.formatDisplayInfo(1, QumengSplashView.isOpenFreForExposure(buzzSplashView), QumengSplashView.isCanSkipForBind(buzzSplashView)), 0, QumengSplashView.getContainer(buzzSplashView));
        }
        QumengSplashView.getListener(buzzSplashView).onAdDisplay(DensityUtil.formatDisplayInfo(1, QumengSplashView.isOpenFreForDisplay(buzzSplashView), QumengSplashView.isCanSkipForDisplay(buzzSplashView)));
    }

    @Override
    public void onAdFailed(Object error) {
        super.onAdFailed(error);
    }

    @Override
    public void onAdClose(View view) {
        super.onAdClose(view);
    }

    @Override
    public void onAdClicked(View view) {
        QumengSplashView buzzSplashView = imageLayoutRunnable.drawableLoadCallback.splashView;
        QumengSplashView.getConfigForClick(buzzSplashView).setAdSpaceId(QumengSplashView.getAdSpaceId(buzzSplashView));
        if (!QumengSplashView.isClicked(buzzSplashView)) {
            QumengSplashView.setClicked(buzzSplashView, true);
            MyLibraryUril.tcAdvertisementClick(
                    QumengSplashView.getConfigForTrack(buzzSplashView).getTc(), new ClickBuckleListener(this, view)
            );
        }
        QumengSplashView.getListener(buzzSplashView).onAdClick();
        QumengSplashView.setHasClickAd(buzzSplashView,true);
    }
}
