package util;

import android.content.Context;

import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.util.DensityUtil;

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
            return TailorDeviceUtils.getScreenWidthInPx(context);
        }

        public final int getScreenHeight(Context context) {
            return TailorDeviceUtils.getScreenHeightInPx(context);
        }

        public final int dpToPx(Context context, float dp) {
            return DensityUtil.dip2px(context, dp);
        }

        public final MethodChannel.Result getPendingResult() {
            return pendingResult;
        }

        public final void setPendingResult(MethodChannel.Result pendingResult) {
            this.pendingResult = pendingResult;
        }
    }
}
