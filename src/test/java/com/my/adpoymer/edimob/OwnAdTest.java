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
import com.my.adpoymer.edimob.jzvd.MyJzvdStd;
import com.my.adpoymer.edimob.util.AdRequestBuilder;
import com.my.adpoymer.edimob.util.CachePreloader;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.manager.SpreadAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The SDK's own splash ads through SpreadAd against the server stand-in: the request
 * MySplashManager sends, the replies that end in the failure code, the bid choice and
 * MobSplashView's display, click, skip, video and shake.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private SdkServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final int skipDelay = AdConstant.mSpreadSkipDelay;

    /** Records the splash events. */
    private final SpreadListener listener = new SpreadListener() {
        @Override
        public void onAdReceived(String message) {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onAdDisplay(String message) {
            events.add("display");
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClose(String message) {
            events.add("close");
        }

        @Override
        public void onAdFailed(String message) {
            events.add("failed " + message);
        }

        @Override
        public void isSupportSplashClickEye(boolean supported) {
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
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
        AdConstant.mSpreadSkipDelay = skipDelay;
    }

    /**
     * Requests a splash through SpreadAd on a space like splash_my whose own slot is adSpaceId; waitMs
     * is both the request's timeout and the shown ad's skip delay (the space's jt).
     */
    private SpreadAd showSplash(String adSpaceId, int waitMs) {
        JsonObject space = JsonParser.parseString(server.getData().getAsJsonObject("configs").get("splash_my").toString()).getAsJsonObject();
        space.getAsJsonArray("data").get(0).getAsJsonObject().addProperty("adSpaceId", adSpaceId);
        space.addProperty("jt", waitMs);
        server.getData().getAsJsonObject("configs").add("splash_" + adSpaceId, space);
        return new SpreadAd(activity, "splash_" + adSpaceId, container, listener, waitMs);
    }

    @Test
    public void splashIsShownInItsContainerAndReportsDisplayClickAndClose() throws Exception {
        AtomicInteger imps = AdTestSupport.count(server, "/track/imp/splash");
        AtomicInteger clicks = AdTestSupport.count(server, "/track/click/splash");
        AtomicInteger closes = AdTestSupport.count(server, "/track/close/splash");
        SpreadAd spreadAd = showSplash("my_splash", 1500);
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        assertEquals(300, spreadAd.getEcpm());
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
        assertEquals("[display, click, close]", events.toString());
        assertEquals(1, clicks.get());
        assertEquals(1, closes.get());
    }

    @Test
    public void requestCarriesTheAppDeviceAndImpFields() throws Exception {
        final List<String> bodies = new CopyOnWriteArrayList<>();
        server.route("/ad", body -> {
            bodies.add(body);
            return "{\"status\":1}";
        });
        showSplash("my_splash", 1000);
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
        showSplash("my_none", 1000);
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals("[failed -9999:20001[ bidding code : 8515]]", events.toString());

        events.clear();
        server.route("/ad", body -> "{\"status\":1}");
        showSplash("my_splash", 1000);
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals("[failed -9999:20001[ bidding code : 8515]]", events.toString());

        events.clear();
        long ts = System.currentTimeMillis();
        server.route("/ad", body -> "{\"status\":0,\"ts\":" + ts + ",\"data\":\"bm90IGVuY3J5cHRlZA==\"}");
        showSplash("my_splash", 1000);
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals("[failed -9999:20001[ bidding code : 8515]]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void highestBidIsShownWithItsAdxPrices() throws Exception {
        AtomicInteger adxImps = AdTestSupport.count(server, "/track/imp/adx");
        server.getData().getAsJsonObject("ads").add("my_multi", JsonParser.parseString("["
                + "{\"price\":100,\"adm\":{\"drawtype\":2}},"
                + "{\"price\":300,\"adm\":{\"drawtype\":2},"
                + "\"adxListInfo\":[{\"price\":50,\"imptk\":[\"${SERVER}/track/imp/adx\"]}]},"
                + "{\"price\":200,\"adm\":{\"drawtype\":2}}]"));
        SpreadAd spreadAd = showSplash("my_multi", 5000);
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        assertEquals(350, spreadAd.getEcpm());
        assertTrue(AdTestSupport.waitFor(() -> adxImps.get() == 1, 3000));
    }

    @Test
    public void skipClosesTheSplashOnceBeforeItsTimeout() throws Exception {
        showSplash("my_splash", 1500);
        assertTrue(AdTestSupport.waitFor(() -> events.contains("display"), 5000));
        ViewGroup adContainer = container.findViewById(com.my.adpoymer.R.id.my_native_ad_container);
        ArrayList<View> skip = new ArrayList<>();
        adContainer.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertEquals("[display, close]", events.toString());
        AdTestSupport.pump(AdConstant.mSpreadSkipDelay + 300);
        assertEquals("[display, close]", events.toString());
    }

    @Test
    public void videoSplashPlaysFromTheCacheThatItsPreloadFills() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server.getData().getAsJsonObject("ads").add("my_splash_video", JsonParser.parseString("{\"price\":300,"
                + "\"adm\":{\"drawtype\":2,\"imageurl\":\"${SERVER}/files/ad.png\","
                + "\"video\":{\"vurl\":\"${SERVER}/files/ad.mp4\"}}}"));
        showSplash("my_splash_video", 5000);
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
        showSplash("my_shake", 5000);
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
        assertEquals("[display, click]", events.toString());
    }
}
