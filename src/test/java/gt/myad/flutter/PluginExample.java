package gt.myad.flutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gt.myad.gt_myad.R;
import com.gt.myad.gt_myad.view.GtMyadSplash;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

/**
 * The example: it does the Flutter engine's part for the plugin. It starts the SDK server
 * stand-in, attaches GtMyadPlugin to an activity, calls each method as Dart would, launches the
 * splash activity that showSplashAd starts, builds a banner and a feed view through the registered
 * factories, and prints every reply and event. Run it with: mvn -B test -Dtest=PluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void run() throws Exception {
        SdkServer server = AdTestSupport.startServer();
        try {
            final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DartMessenger engine = new DartMessenger();
            DartMessenger dart = engine.getPeer();
            PlatformViewRegistryImpl registry = new PlatformViewRegistryImpl();
            GtMyadPlugin plugin = new GtMyadPlugin();
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplication(), engine, registry));
            plugin.onAttachedToActivity(() -> activity);
            new EventChannel(dart, "flutter_gt_myads_event").listen(null, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    System.out.println("event: " + event);
                }

                @Override
                public void error(String code, String message, Object details) {
                    System.out.println("event error: " + code + " " + message);
                }

                @Override
                public void endOfStream() {
                    System.out.println("event stream ended");
                }
            });
            MethodChannel methods = new MethodChannel(dart, "flutter_gt_myads_method");

            methods.invokeMethod("initSDK", map("appId", "demo_app"), print("initSDK"));
            AdTestSupport.pump(1000);
            methods.invokeMethod("getAdToleranceLevel", null, print("getAdToleranceLevel"));

            methods.invokeMethod("showSplashAd", map("id", "splash1", "adUnitId", "splash_my"), print("showSplashAd"));
            final ActivityController<GtMyadSplash> splash =
                    Robolectric.buildActivity(GtMyadSplash.class, shadowOf(activity).getNextStartedActivity()).setup();
            final ViewGroup container = splash.get().findViewById(R.id.splashContainer);
            AdTestSupport.waitFor(() -> container.getChildCount() > 0, 5000);
            System.out.println("splash ad views shown: " + container.getChildCount());
            AdTestSupport.waitFor(() -> splash.get().isFinishing(), 10000);
            splash.pause().stop().destroy();

            methods.invokeMethod("showRewardAd", map("rewardId", "reward_gdt"), print("showRewardAd"));
            AdTestSupport.pump(1000);

            LinearLayout screen = new LinearLayout(activity);
            screen.setOrientation(LinearLayout.VERTICAL);
            activity.setContentView(screen);
            for (String[] view : new String[][] {{"flutter_gt_myads_banner", "banner_gdt"}, {"flutter_gt_myads_feed", "feed_jd"}}) {
                final String channel = view[0] + "/" + screen.getChildCount();
                new MethodChannel(dart, channel).setMethodCallHandler((call, result) ->
                        System.out.println(channel + " event: " + call.method + (call.arguments == null ? "" : " " + call.arguments)));
                screen.addView(registry.getFactory(view[0])
                        .create(activity, screen.getChildCount(), map("adUnitId", view[1], "width", 360.0, "height", 200.0)).getView());
            }
            AdTestSupport.pump(2000);
        } finally {
            server.stop();
        }
    }

    private static MethodChannel.Result print(final String method) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(method + " -> " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println(method + " -> error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println(method + " -> not implemented");
            }
        };
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
