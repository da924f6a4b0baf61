package util;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

/**
 * Screen sizes of a Context, dp to px, and the pending showSplashAd result that
 * SplashAdManager hands over and GtMyadSplash answers when it closes.
 */
public final class DisplayUtils {
    public static final SizeConverter sizeConverter = new SizeConverter();

    public static final class SizeConverter {
        private MethodChannel.Result pendingResult;

        public final int getScreenWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }

        public final int getScreenHeight(Context context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        public final int dpToPx(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public final MethodChannel.Result getPendingResult() {
            return pendingResult;
        }

        public final void setPendingResult(MethodChannel.Result pendingResult) {
            this.pendingResult = pendingResult;
        }
    }
}
