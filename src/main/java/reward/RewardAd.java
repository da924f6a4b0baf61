package reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.manager.VideoManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Loads the rewarded video of the space "rewardId" through VideoManager, shows it once it is
 * cached, and answers showRewardAd: true when the ad closes, false when it fails.
 */
public final class RewardAd {
    public final String TAG = RewardAd.class.getSimpleName();
    private final MethodChannel.Result result;
    private boolean answered;

    public RewardAd(final Activity activity, final BinaryMessenger binaryMessenger, final Map<?, ?> raw, final MethodChannel.Result result) {
        this.result = result;
        final VideoManager videoManager = VideoManager.getInstance(activity);
        Object rewardName = raw.get("rewardName");
        Object userId = raw.get("userId");
        Object type = raw.get("type");
        Object rewardAmount = raw.get("rewardAmount");
        videoManager.request(activity, (String) raw.get("rewardId"),
                rewardName instanceof String ? (String) rewardName : "",
                userId instanceof String ? (String) userId : "",
                type instanceof Number ? ((Number) type).intValue() : 0,
                rewardAmount instanceof Number ? ((Number) rewardAmount).intValue() : 0,
                new VideoListener() {
                    @Override
                    public void onAdReceived() {
                        Log.i(TAG, "onAdReceived");
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.i(TAG, "onRewardVideoCached");
                        videoManager.showAd();
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.i(TAG, "onRewardVerify -> " + rewardVerify + " " + rewardAmount + " " + rewardName);
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "onAdClose");
                        answer(true);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        Log.i(TAG, "onAdFailed -> " + message);
                        answer(false);
                    }
                });
    }

    /**
     * Listener calls can come from worker threads; the reply goes out once, on the main thread.
     */
    private void answer(final boolean value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!answered) {
                    answered = true;
                    result.success(value);
                }
            }
        });
    }
}
