package com.my.adpoymer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

/**
 * Splash requests through SpreadAd against the SDK server stand-in: the JD splash, the cached
 * config, the config's failure paths and the auction between bidders with its notices.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreadAdTest {
    private SdkServer server;
    private Activity activity;
    private FrameLayout container;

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

    @Test
    public void jdSplashIsShownInTheContainerAtTheJdBid() throws Exception {
        Events events = new Events();
        SpreadAd spreadAd = new SpreadAd(activity, "splash_jd", container, events, 5000);
        assertTrue(AdTestSupport.waitFor(() -> events.has("display"), 8000));
        assertEquals(1, events.childrenAtDisplay);
        assertEquals(100, spreadAd.getEcpm());
        assertTrue(events.toString(), events.failures().isEmpty());
        spreadAd.onDestroy();

        // The JD module refuses a slot without its app id before asking the JD SDK.
        JsonObject space = JsonParser.parseString(server.getData().getAsJsonObject("configs").get("splash_jd").toString()).getAsJsonObject();
        space.getAsJsonArray("data").get(0).getAsJsonObject().remove("appId");
        server.getData().getAsJsonObject("configs").add("splash_jd_noid", space);
        Events refused = new Events();
        new SpreadAd(activity, "splash_jd_noid", container, refused, 1000);
        assertTrue(AdTestSupport.waitFor(() -> !refused.failures().isEmpty(), 5000));
        assertTrue(refused.toString(), refused.failures().get(0).startsWith("-100197:[ code: -100197, message: NO APPID & SPACEID ]"));
    }

    @Test
    public void cachedConfigIsReplayedWhenTheServerIsLate() throws Exception {
        // A space whose config names a platform without its module fails at once, so which
        // config ran shows in the failure; its short config timeout is the wait for the cache.
        JsonObject space = JsonParser.parseString(server.getData().getAsJsonObject("configs").get("splash_gdt").toString()).getAsJsonObject();
        space.addProperty("configtimeout", 300);
        server.getData().getAsJsonObject("configs").add("splash_cache", space);
        Events first = new Events();
        new SpreadAd(activity, "splash_cache", container, first, 5000);
        assertTrue(AdTestSupport.waitFor(() -> !first.failures().isEmpty(), 5000));

        server.route("/config", body -> {
            Thread.sleep(1500);
            return "{\"code\":1,\"msg\":\"late\"}";
        });
        Events replayed = new Events();
        new SpreadAd(activity, "splash_cache", container, replayed, 5000);
        assertTrue(AdTestSupport.waitFor(() -> !replayed.failures().isEmpty(), 5000));
        AdTestSupport.pump(2000);
        assertEquals(first.failures(), replayed.failures());
        assertEquals(1, SpUtil.getInt(activity, "use_cache_config" + "splash_cache", 0));

        // A cache written by another SDK version is not replayed: the late reply decides.
        SpUtil.putString(activity, "SDKV" + "splash_cache_open", "5.0.0splash_cache_open");
        Events stale = new Events();
        new SpreadAd(activity, "splash_cache", container, stale, 5000);
        assertTrue(AdTestSupport.waitFor(() -> !stale.failures().isEmpty(), 6000));
        assertEquals(Collections.singletonList("late"), stale.failures());
    }

    @Test
    public void configFailuresReachOnAdFailed() throws Exception {
        Events closed = new Events();
        new SpreadAd(activity, "splash_closed", container, closed, 5000);
        server.getData().getAsJsonObject("configs").add("splash_empty",
                JsonParser.parseString("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"platformId\":\"my\"}]}"));
        Events noSlot = new Events();
        new SpreadAd(activity, "splash_empty", container, noSlot, 5000);
        assertTrue(AdTestSupport.waitFor(() -> !closed.failures().isEmpty() && !noSlot.failures().isEmpty(), 5000));
        assertEquals(Collections.singletonList("ad space closed"), closed.failures());
        assertEquals(Collections.singletonList("8305"), noSlot.failures());

        server.stop();
        Events unreachable = new Events();
        new SpreadAd(activity, "splash_my", container, unreachable, 5000);
        assertTrue(AdTestSupport.waitFor(() -> !unreachable.failures().isEmpty(), 5000));
        assertEquals(Collections.singletonList("加载失败2"), unreachable.failures());
    }

    @Test
    public void auctionShowsTheHighestLoadedBidAndSendsTheWinAndLossNotices() throws Exception {
        AtomicInteger wins = AdTestSupport.count(server, "/track/win/splash");
        AtomicInteger losses = AdTestSupport.count(server, "/track/loss/splash");
        JsonObject ads = server.getData().getAsJsonObject("ads");
        JsonObject low = JsonParser.parseString(ads.get("my_splash").toString()).getAsJsonObject();
        low.addProperty("price", 100);
        ads.add("my_splash_low", low);
        // The slot without a bid asks the most; the two own bids are worth 100 and 300.
        server.getData().getAsJsonObject("configs").add("splash_auction", JsonParser.parseString("{\"code\":0,\"msg\":\"ok\","
                + "\"configtimeout\":5000,\"jt\":5000,\"data\":["
                + slot("splash_auction", "a1", "my_splash_low", 50) + "," + slot("splash_auction", "a2", "my_splash", 50) + "," + slot("splash_auction", "a3", "my_none", 900) + "]}"));
        Events events = new Events();
        SpreadAd spreadAd = new SpreadAd(activity, "splash_auction", container, events, 5000);
        assertTrue(AdTestSupport.waitFor(() -> events.has("display"), 8000));
        assertEquals(300, spreadAd.getEcpm());
        assertTrue(events.toString(), events.failures().isEmpty());
        assertTrue(AdTestSupport.waitFor(() -> wins.get() == 1 && losses.get() == 1, 3000));
        spreadAd.onDestroy();

        Events none = new Events();
        server.getData().getAsJsonObject("configs").add("splash_nobid", JsonParser.parseString("{\"code\":0,\"msg\":\"ok\","
                + "\"configtimeout\":5000,\"data\":[" + slot("splash_nobid", "n1", "my_none", 900) + "]}"));
        new SpreadAd(activity, "splash_nobid", container, none, 5000);
        assertTrue(AdTestSupport.waitFor(() -> !none.failures().isEmpty(), 6000));
        assertTrue(none.toString(), none.failures().get(0).endsWith("[ bidding code : 8515]"));
    }

    @Test
    public void chainedSplashCountsItsSecondDisplayUnderTheSpace() throws Exception {
        server.getData().getAsJsonObject("configs").add("splash_chain", JsonParser.parseString("{\"code\":0,\"msg\":\"ok\","
                + "\"configtimeout\":5000,\"jt\":1500,\"data\":["
                + slot("splash_chain", "c1", "my_splash", 50).replace("}", ",\"openAdNumber\":2}") + ","
                + slot("splash_chain", "c2", "my_splash", 50).replace("}", ",\"openAdNumber\":2}") + "]}"));
        Events events = new Events();
        new SpreadAd(activity, "splash_chain", container, events, 5000);
        assertTrue(AdTestSupport.waitFor(() -> events.count("display") == 1 && events.has("close"), 12000));
        assertEquals(events.toString(), 1, SpUtil.getInt(activity, "fre" + "splash_chain", 0));
        assertEquals(1, SpUtil.getInt(activity, "dlsb" + "splash_chain", 0));
    }

    private static String slot(String space, String uid, String adSpaceId, int price) {
        return "{\"uid\":\"" + uid + "\",\"platformId\":\"my\",\"spaceId\":\"" + space + "\",\"adSpaceId\":\"" + adSpaceId
                + "\",\"appId\":\"demo_app\",\"appKey\":\"demo_key\",\"price\":" + price + ",\"priority\":1,\"cb\":1,"
                + "\"cbrt\":1.0,\"drawType\":2}";
    }

    /** Records a splash listener's events in order. */
    private class Events implements SpreadListener {
        final List<String> names = Collections.synchronizedList(new ArrayList<String>());
        final List<String> failed = Collections.synchronizedList(new ArrayList<String>());
        int childrenAtDisplay = -1;

        boolean has(String name) {
            return names.contains(name);
        }

        int indexOf(String name) {
            return names.indexOf(name);
        }

        int count(String name) {
            return Collections.frequency(names, name);
        }

        List<String> failures() {
            return new ArrayList<>(failed);
        }

        @Override
        public void onAdReceived(String message) {
            names.add("received");
        }

        @Override
        public void onRenderSuccess() {
            names.add("render");
        }

        @Override
        public void onAdDisplay(String message) {
            childrenAtDisplay = container.getChildCount();
            names.add("display");
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onAdClick() {
            names.add("click");
        }

        @Override
        public void onAdClose(String message) {
            names.add("close");
        }

        @Override
        public void onAdFailed(String message) {
            names.add("failed");
            failed.add(message);
        }

        @Override
        public void isSupportSplashClickEye(boolean supported) {
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
        }

        @Override
        public String toString() {
            return names + " " + failed;
        }
    }
}
