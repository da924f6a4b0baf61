package ads.base;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Base of the platform views: each view sends its events to Dart on its own method channel,
 * named by the view, on the main thread.
 */
public abstract class BasePlatformView {
    private final MethodChannel methodChannel;

    public BasePlatformView(BinaryMessenger binaryMessenger, String channelName) {
        methodChannel = new MethodChannel(binaryMessenger, channelName);
    }

    public abstract void initialize();

    public final void sendEvent(String eventName) {
        sendEvent(eventName, null);
    }

    public final void sendEvent(final String eventName, final Map<String, Object> arguments) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                methodChannel.invokeMethod(eventName, arguments);
            }
        });
    }
}
