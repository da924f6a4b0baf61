package com.my.adpoymer.view.qumeng;

class SkipCountdownRunnable implements Runnable {
    final QumengSplashView splashView;

    public SkipCountdownRunnable(QumengSplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        QumengSplashView.getSkipView(splashView).setText("跳过");
        QumengSplashView.decrementCountdown(splashView);
        if (QumengSplashView.getCountdown(splashView) <= -1) {
            QumengSplashView.closeSplash(splashView);
        }
    }
}
