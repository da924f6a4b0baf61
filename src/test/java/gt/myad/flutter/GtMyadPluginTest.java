package gt.myad.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AdTestSupport.waitFor;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.myad.gt_myad.R;
import com.gt.myad.gt_myad.view.GtMyadSplash;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

/**
 * The plugin's jobs as Flutter runs them: the test plays the engine and Dart, attaching
 * GtMyadPlugin to an activity and calling it over its channels.
 */
@RunWith(RobolectricTestRunner.class)
public class GtMyadPluginTest {
    private final List<Object> replies = new CopyOnWriteArrayList<>();
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private SdkServer server;
    private Activity activity;
    private DartMessenger platform;
    private DartMessenger dart;
    private PlatformViewRegistryImpl registry;
    private GtMyadPlugin plugin;
    private FlutterPlugin.FlutterPluginBinding binding;

    @Before
    public void attach() throws Exception {
        server = AdTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        platform = new DartMessenger();
        dart = platform.getPeer();
        registry = new PlatformViewRegistryImpl();
        binding = new FlutterPlugin.FlutterPluginBinding(activity.getApplication(), platform, registry);
        plugin = new GtMyadPlugin();
        plugin.onAttachedToEngine(binding);
        plugin.onAttachedToActivity(() -> activity);
        new EventChannel(dart, "flutter_gt_myads_event").listen(null, sink(events));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void attachSetsBothHandlersAndFactoriesDetachClearsTheHandlersAndAConfigChangeSetsThemAgainForTheNewActivity() {
        assertNotNull(registry.getFactory("flutter_gt_myads_banner"));
        assertNotNull(registry.getFactory("flutter_gt_myads_feed"));
        call("requestPermissionIfNecessary", null);
        dart.send("flutter_gt_myads_event", new MethodCall("listen", null), replies::add);
        assertEquals("[true, [null]]", replies.toString());

        plugin.onDetachedFromActivity();
        plugin.onDetachedFromEngine(binding);
        call("requestPermissionIfNecessary", null);
        dart.send("flutter_gt_myads_event", new MethodCall("listen", null), replies::add);
        assertEquals("[true, [null], notImplemented, null]", replies.toString());

        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onReattachedToActivityForConfigChanges(() -> recreated);
        call("requestPermissionIfNecessary", null);
        dart.send("flutter_gt_myads_event", new MethodCall("listen", null), replies::add);
        assertEquals("[true, [null], notImplemented, null, true, [null]]", replies.toString());
        PlatformView feed = registry.getFactory("flutter_gt_myads_feed").create(recreated, 9, args("adUnitId", "feed_jd"));
        assertSame(recreated, feed.getView().getContext());
    }

    @Test
    public void initSdkAnswersTrueForAKnownAppFalseForAnUnknownOneAndRefusesAMissingAppId() throws Exception {
        call("initSDK", new HashMap<>());
        call("initSDK", args("appId", "demo_app"));
        assertTrue(waitFor(() -> replies.size() == 2, 5000));
        call("initSDK", args("appId", "other_app"));
        assertTrue(waitFor(() -> replies.size() == 3, 5000));
        assertEquals("[error Failed requirement., true, false]", replies.toString());
    }

    @Test
    public void getAdToleranceLevelAnswersTheLevelTheServerGaveAtInit() throws Exception {
        call("initSDK", args("appId", "demo_app"));
        assertTrue(waitFor(() -> replies.size() == 1, 5000));
        call("getAdToleranceLevel", null);
        assertEquals(2, replies.get(1));
    }

    @Test
    public void showSplashAdShowsTheAdThenSendsOnAdEndAndAnswersTrueWhenItCloses() throws Exception {
        ActivityController<GtMyadSplash> splash = showSplashAd("s1");
        ViewGroup container = splash.get().findViewById(R.id.splashContainer);
        assertTrue(waitFor(() -> container.getChildCount() > 0, 5000));
        assertTrue(waitFor(() -> splash.get().isFinishing(), 8000));
        assertTrue(replies.isEmpty());
        splash.pause().stop().destroy();
        AdTestSupport.pump(100);
        assertEquals("[true]", replies.toString());
        assertEquals("[{id=s1, event=onAdEnd}]", events.toString());
    }

    @Test
    public void showSplashAdClosesWithOnAutoCloseWhenNoAdShowsWithinSixSeconds() throws Exception {
        server.route("/config", body -> {
            Thread.sleep(6500);
            return "{\"code\":1,\"msg\":\"closed\"}";
        });
        showSplashAd("s2");
        assertTrue(waitFor(() -> events.size() >= 2, 8000));
        assertEquals("[{id=s2, event=onAutoClose}, {id=s2, event=onAdEnd}]", events.subList(0, 2).toString());
    }

    @Test
    public void showRewardAdAnswersFalseWhenTheSpacesNetworkIsMissingAndNeedsARewardId() throws Exception {
        call("showRewardAd", new HashMap<>());
        call("showRewardAd", args("rewardId", "reward_gdt"));
        assertTrue(waitFor(() -> replies.size() == 2, 8000));
        assertEquals("[error Failed requirement., false]", replies.toString());
    }

    @Test
    public void bannerViewSendsOnRenderFailOnItsOwnChannelWhenItsNetworkIsMissing() throws Exception {
        createView("flutter_gt_myads_banner", 1, args("adUnitId", "banner_gdt"));
        assertTrue(waitFor(() -> !replies.isEmpty(), 8000));
        assertEquals("[flutter_gt_myads_banner/1 onRenderFail null]", replies.toString());
    }

    @Test
    public void feedViewShowsTheJdAdAndSendsItsHeightOnItsOwnChannel() throws Exception {
        Map<String, Object> args = args("adUnitId", "feed_jd");
        args.put("width", 360.0);
        args.put("height", 200.0);
        PlatformView feed = createView("flutter_gt_myads_feed", 2, args);
        ViewGroup container = (ViewGroup) feed.getView();
        assertTrue(waitFor(() -> container.getChildCount() > 0 && replies.size() >= 2, 8000));
        assertEquals("flutter_gt_myads_feed/2 onShow null", replies.get(0));
        assertTrue(replies.toString(), replies.get(1).toString().startsWith("flutter_gt_myads_feed/2 onRenderSuccess {height="));
    }

    @Test
    public void twoFeedViewsOfOneSpaceCreatedBeforeItsConfigArrivesEachShowTheirOwnAd() throws Exception {
        server.route("/config", body -> {
            Thread.sleep(500);
            return server.getData().getAsJsonObject("configs").get("feed_jd").toString();
        });
        ViewGroup first = (ViewGroup) createView("flutter_gt_myads_feed", 3, args("adUnitId", "feed_jd")).getView();
        ViewGroup second = (ViewGroup) createView("flutter_gt_myads_feed", 4, args("adUnitId", "feed_jd")).getView();
        assertTrue(waitFor(() -> first.getChildCount() > 0 && second.getChildCount() > 0, 8000));
        assertNotSame(first.getChildAt(0), second.getChildAt(0));
        assertTrue(replies.contains("flutter_gt_myads_feed/3 onShow null"));
        assertTrue(replies.contains("flutter_gt_myads_feed/4 onShow null"));
    }

    @Test
    public void aFeedWithOpSettingsStillLoadsAndReportsItsOwnSlotUnderItsOwnIds() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        server.route("/report", body -> {
            reports.add(body);
            return "";
        });
        server.route("/config", body -> {
            JsonObject config = server.getData().getAsJsonObject("configs").getAsJsonObject("feed_jd").deepCopy();
            config.add("opEntry", JsonParser.parseString("{\"fai\":\"op_app\",\"fsi\":\"op_space\",\"fo\":2}"));
            return config.toString();
        });
        createView("flutter_gt_myads_feed", 5, args("adUnitId", "feed_jd"));
        assertTrue(waitFor(() -> reports.toString().contains("\"type\":2"), 8000));
        assertTrue(reports.toString(), reports.toString().contains("\"adSpaceId\":\"jd_native\""));
        assertFalse(reports.toString(), reports.toString().contains("op_"));
    }

    @Test
    public void loadFeedAdNeedsAnAdUnitIdThenAnswersTrueAsAnUnknownMethodDoes() {
        call("loadFeedAd", new HashMap<>());
        call("loadFeedAd", args("adUnitId", "feed_jd"));
        call("noSuchMethod", null);
        assertEquals("[error Failed requirement., true, true]", replies.toString());
    }

    private ActivityController<GtMyadSplash> showSplashAd(String id) {
        Map<String, Object> args = args("adUnitId", "splash_my");
        args.put("id", id);
        call("showSplashAd", args);
        return Robolectric.buildActivity(GtMyadSplash.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    private PlatformView createView(String type, int viewId, Map<String, Object> args) {
        String channel = type + "/" + viewId;
        new MethodChannel(dart, channel).setMethodCallHandler((call, result) ->
                replies.add(channel + " " + call.method + " " + call.arguments));
        PlatformView view = registry.getFactory(type).create(activity, viewId, args);
        activity.addContentView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        return view;
    }

    private void call(String method, Object arguments) {
        new MethodChannel(dart, "flutter_gt_myads_method").invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code + " " + message);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }

    private static Map<String, Object> args(String key, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put(key, value);
        return args;
    }

    private static EventChannel.EventSink sink(final List<Object> events) {
        return new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String code, String message, Object details) {
                events.add(code);
            }

            @Override
            public void endOfStream() {
            }
        };
    }
}
