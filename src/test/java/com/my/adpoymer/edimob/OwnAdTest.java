package com.my.adpoymer.edimob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.edimob.activity.MobVideoActivity;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.jzvd.MyJzvdStd;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.AdRequestBuilder;
import com.my.adpoymer.edimob.util.CachePreloader;
import com.my.adpoymer.edimob.view.MobApi.MobSplashView;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.util.DensityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

/**
 * The SDK's own ads against the server stand-in: a splash from MySplashManager to MobSplashView
 * and a rewarded video from MyVideoManger to MobVideoActivity, the request they send, the replies
 * that end in the failure callback, the auction and the splash's interactions.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private SdkServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Records the splash events; a received ad is shown as AdRequestManager shows drawtype 2. */
    private final MySplashListener splashListener = new MySplashListener() {
        @Override
        public void onAdReceived(int drawType, Object object, BidObject bidObject, OptimizeObject optimizeObject,
                                 MySplashListener listener, ViewGroup adContainer) {
            events.add("received " + drawType + " " + bidObject.getPrice());
            new MobSplashView(activity, container, (MobNativeInfo) object, bidObject, optimizeObject, listener)
                    .loadBitmap(container);
        }

        @Override
        public void onAdReceived(String msg) {
        }

        @Override
        public void onAdDisplay(String msg) {
            events.add("display");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClose(String msg) {
            events.add("close");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }
    };

    /** Records the rewarded video's events. */
    private final MyVideoListener videoListener = new MyVideoListener() {
        @Override
        public void onRewardVideoCached() {
            events.add("cached");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdVideoBarClick() {
            events.add("bar click");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            events.add("reward " + rewardVerify + " " + rewardAmount + " " + rewardName);
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AtomicInteger count(String path) {
        final AtomicInteger hits = new AtomicInteger();
        server.route(path, body -> {
            hits.incrementAndGet();
            return "";
        });
        return hits;
    }

    private MySplashManager loadSplash(String slot, String uid) {
        MySplashManager manager = new MySplashManager(activity, "demo_key", "demo_app", slot, uid, container,
                splashListener);
        manager.loadAdOnly();
        return manager;
    }

    @Test
    public void splashIsShownInItsContainerAndReportsDisplayClickAndClose() throws Exception {
        AtomicInteger imps = count("/track/imp/splash");
        AtomicInteger clicks = count("/track/click/splash");
        AtomicInteger closes = count("/track/close/splash");
        int skipDelay = AdConstant.mSpreadSkipDelay;
        AdConstant.mSpreadSkipDelay = 1500;
        try {
            MySplashManager manager = loadSplash("my_splash", "s1");
            assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
            assertEquals("received 2 300", events.get(0));
            assertEquals(300, manager.getEcpm());
            assertEquals(1, container.getChildCount());
            assertTrue(AdTestSupport.waitFor(() -> imps.get() == 1, 3000));

            container.getChildAt(0).performClick();
            container.getChildAt(0).performClick();
            assertTrue(AdTestSupport.waitFor(() -> clicks.get() == 1, 3000));
            AdTestSupport.pump(100);
            Intent landing = shadowOf(activity).getNextStartedActivity();
            assertEquals(server.getUrl() + "/landing/splash", landing.getDataString());

            assertTrue(AdTestSupport.waitFor(() -> events.contains("close"), 3000));
            AdTestSupport.pump(500);
            assertEquals("[received 2 300, display, click, close]", events.toString());
            assertEquals(1, clicks.get());
            assertEquals(1, closes.get());
        } finally {
            AdConstant.mSpreadSkipDelay = skipDelay;
        }
    }

    @Test
    public void requestCarriesTheAppDeviceAndImpFields() throws Exception {
        final List<String> bodies = new CopyOnWriteArrayList<>();
        server.route("/ad", body -> {
            bodies.add(body);
            return "{\"status\":1}";
        });
        loadSplash("my_splash", "s1_7");
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 5000));

        JsonObject request = JsonParser.parseString(bodies.get(0)).getAsJsonObject();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals("s1", request.get("id").getAsString());
        assertEquals("{\"id\":\"s1\",\"slotid\":\"my_splash\",\"dw\":" + dm.widthPixels + ",\"dh\":"
                + dm.heightPixels + ",\"secure\":0}", request.getAsJsonArray("imps").get(0).toString());
        JsonObject app = request.getAsJsonObject("app");
        assertEquals("demo_app", app.get("appid").getAsString());
        assertEquals(activity.getPackageName(), app.get("bundle").getAsString());
        JsonObject device = request.getAsJsonObject("device");
        assertEquals(1, device.get("os").getAsInt());
        assertEquals(Build.VERSION.RELEASE, device.get("osv").getAsString());
        assertEquals(Build.MODEL, device.get("model").getAsString());
        assertEquals(dm.densityDpi, device.get("dpi").getAsInt());
        assertNotNull(device.get("ua"));
        assertNotNull(device.getAsJsonObject("geo").get("timestamp"));
        assertEquals("5.8.31", request.get("sdkv").getAsString());

        String withoutUid = AdRequestBuilder.buildRequestBody(activity, "demo_app", "my_splash", "", 1, 1);
        assertTrue(JsonParser.parseString(withoutUid).getAsJsonObject().get("id").getAsString()
                .matches("[0-9a-f]{32}"));
    }

    @Test
    public void replyWithoutAReadableBidEndsInTheFailureCode() throws Exception {
        server.getData().getAsJsonObject("ads").add("my_none", JsonParser.parseString("[]"));
        loadSplash("my_none", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("failed 20001"), 5000));

        events.clear();
        server.route("/ad", body -> "{\"status\":1}");
        loadSplash("my_splash", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("failed 20001"), 5000));

        events.clear();
        long ts = System.currentTimeMillis();
        server.route("/ad", body -> "{\"status\":0,\"ts\":" + ts + ",\"data\":\"bm90IGVuY3J5cHRlZA==\"}");
        loadSplash("my_splash", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("failed 20001"), 5000));
        assertEquals(0, container.getChildCount());

        events.clear();
        new MyVideoManger(activity, "demo_key", "demo_app", "my_nothing", "v1", "coins", "user", 1, 5,
                videoListener).loadAd();
        assertTrue(AdTestSupport.waitFor(() -> events.contains("failed 20001"), 5000));
    }

    @Test
    public void highestBidIsShownWithItsAdxPricesAndHearsItsAuctionResult() throws Exception {
        AtomicInteger wins = count("/track/win/350");
        AtomicInteger losses = count("/track/loss/500");
        AtomicInteger adxImps = count("/track/imp/adx");
        server.getData().getAsJsonObject("ads").add("my_multi", JsonParser.parseString("["
                + "{\"price\":100,\"adm\":{\"drawtype\":2}},"
                + "{\"price\":300,\"adm\":{\"drawtype\":2},"
                + "\"adxListInfo\":[{\"price\":50,\"imptk\":[\"${SERVER}/track/imp/adx\"]}],"
                + "\"nurl\":\"${SERVER}/track/win/${AUCTION_PRICE}\",\"lurl\":\"${SERVER}/track/loss/${AUCTION_PRICE}\"},"
                + "{\"price\":200,\"adm\":{\"drawtype\":2}}]"));
        MySplashManager manager = loadSplash("my_multi", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        assertEquals("received 2 300", events.get(0));
        assertEquals(350, manager.getEcpm());
        assertTrue(AdTestSupport.waitFor(() -> adxImps.get() == 1, 3000));

        SplashReceivedData received = new SplashReceivedData(manager, 2, null, null, null, splashListener);
        DensityUtil.notifyBidWin("my", received, 350, 0, 0, 0, 0);
        DensityUtil.notifyBidLoss("my", received, 500, 350, 0, 0, 0);
        assertTrue(AdTestSupport.waitFor(() -> wins.get() == 1 && losses.get() == 1, 3000));
    }

    @Test
    public void skipClosesTheSplashOnceBeforeItsTimeout() throws Exception {
        loadSplash("my_splash", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        ViewGroup adContainer = container.findViewById(com.my.adpoymer.R.id.my_native_ad_container);
        ArrayList<View> skip = new ArrayList<>();
        adContainer.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertEquals("[received 2 300, display, close]", events.toString());
        AdTestSupport.pump(AdConstant.mSpreadSkipDelay + 300);
        assertEquals("[received 2 300, display, close]", events.toString());
    }

    @Test
    public void videoAdPlaysInMobVideoActivityAndGrantsTheManagersReward() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AtomicInteger imps = count("/track/imp/video");
        AtomicInteger clicks = count("/track/click/video");
        MyVideoManger manager = new MyVideoManger(activity, "demo_key", "demo_app", "my_video", "v1", "coins",
                "user", 1, 5, videoListener);
        manager.loadAd();
        assertTrue(AdTestSupport.waitFor(() -> events.contains("cached"), 5000));
        assertEquals(400, manager.getEcpm());

        manager.showAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MobVideoActivity> video = Robolectric.buildActivity(MobVideoActivity.class, intent).setup();
        assertTrue(AdTestSupport.waitFor(() -> imps.get() == 1, 3000));
        ViewGroup root = (ViewGroup) ((ViewGroup) video.get().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(AdTestSupport.waitFor(() -> clicks.get() == 1, 3000));
        assertTrue(AdTestSupport.waitFor(() -> events.contains("reward true 5 coins"), 5000));
        ArrayList<View> close = new ArrayList<>();
        root.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();
        assertEquals("[cached, show, bar click, complete, reward true 5 coins, close]", events.toString());
    }

    @Test
    public void videoSplashPlaysFromTheCacheThatItsPreloadFills() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server.getData().getAsJsonObject("ads").add("my_splash_video", JsonParser.parseString("{\"price\":300,"
                + "\"adm\":{\"drawtype\":2,\"imageurl\":\"${SERVER}/files/ad.png\","
                + "\"video\":{\"vurl\":\"${SERVER}/files/ad.mp4\"}}}"));
        loadSplash("my_splash_video", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        FrameLayout media = container.findViewById(com.my.adpoymer.R.id.media_my_splash);
        assertEquals(View.VISIBLE, media.getVisibility());
        assertTrue(media.getChildAt(0) instanceof MyJzvdStd);

        String url = server.getUrl() + "/files/ad.mp4";
        CachePreloader cache = CachePreloader.getInstance(activity);
        assertTrue(AdTestSupport.waitFor(() -> cache.isCached(url), 5000));
        File cached = new File(Uri.parse(cache.getCachePath(activity, url)).getPath());
        assertEquals(new File("stubs/sdkserver/files/ad.mp4").length(), cached.length());
    }

    @Test
    public void shakeClicksOnceWithItsAccelerationInPlaceOfATouch() throws Exception {
        final List<String> clickBodies = new CopyOnWriteArrayList<>();
        server.route("/track/click/shake", body -> {
            clickBodies.add(body);
            return "";
        });
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        server.getData().getAsJsonObject("ads").add("my_shake", JsonParser.parseString("{\"price\":300,"
                + "\"adm\":{\"drawtype\":2,\"imageurl\":\"${SERVER}/files/ad.png\","
                + "\"optimize\":{\"sw\":1,\"shake\":1,\"shakenum\":15}},"
                + "\"clicktk\":[\"${SERVER}/track/click/shake\"]}"));
        loadSplash("my_shake", "s1");
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        assertEquals(View.VISIBLE, container.findViewById(com.my.adpoymer.R.id.frame_shake).getVisibility());

        SensorEvent jolt = SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 1f, 1f}).build();
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        shadowOf(sensors).sendSensorEventToListeners(jolt);
        assertTrue(AdTestSupport.waitFor(() -> clickBodies.size() == 1, 3000));
        JsonObject point = JsonParser.parseString(clickBodies.get(0)).getAsJsonObject();
        assertEquals(2, point.get("sld").getAsInt());
        assertEquals(2000, point.get("xmaxacc").getAsInt());
        assertEquals(-999f, point.get("downx").getAsFloat(), 0f);
        AdTestSupport.pump(300);
        assertEquals("[received 2 300, display, click]", events.toString());
    }
}
