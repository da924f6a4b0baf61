/*
 * Runs one countdown tick on the UI thread: it resets the skip view's text, decrements the view's
 * counter and closes the view once the counter reaches -1.
 */
package com.my.adpoymer.view.qumeng;

class CountdownTask implements Runnable {
    public CountdownTask(final SplashQumengView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        SplashQumengView.getSkipTextView(splashView).setText("跳过");
        SplashQumengView.decrementCountdown(splashView);
        if (SplashQumengView.getCountdownSeconds(splashView) <= -1) {
            SplashQumengView.closeFromView(splashView);
        }
    }

    final SplashQumengView splashView;
}
