package splash;

import io.flutter.plugin.common.MethodChannel;

import util.DisplayUtils;

/**
 * Holds the showSplashAd result until the splash activity closes and answers it.
 */
public final class SplashAdManager {
    public static final SplashAdManager INSTANCE = new SplashAdManager();

    private SplashAdManager() {
    }

    public final void setResult(MethodChannel.Result result) {
        DisplayUtils.sizeConverter.setPendingResult(result);
    }
}
