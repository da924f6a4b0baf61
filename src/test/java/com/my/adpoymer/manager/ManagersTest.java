package com.my.adpoymer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.MyInitListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.VideoListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

/**
 * The SDK's init and its banner, native and reward managers against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    private static final String GDT_ABSENT = "[ not initSdkStub sdk Fail null Object buffer: gdt、]";
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initAnswersSuccessOrTheFailure() throws Exception {
        MyAdEntrance entrance = MyAdEntrance.getInstance();
        entrance.setMyInitListener(new MyInitListener() {
            public void onInitSuccess() {
                events.add("success");
            }

            public void onInitFail(String message) {
                events.add("fail " + message);
            }
        });
        entrance.init(activity.getApplication(), "demo_app");
        assertTrue(AdTestSupport.waitFor(() -> events.size() == 1, 5000));
        assertEquals(2, MyAdEntrance.getAdToleranceLevel(activity));
        entrance.init(activity.getApplication(), "other_app");
        assertTrue(AdTestSupport.waitFor(() -> events.size() == 2, 5000));
        entrance.init(activity.getApplication(), "");
        assertTrue(AdTestSupport.waitFor(() -> events.size() == 3, 5000));
        assertEquals(Arrays.asList("success", "fail unknown app", "fail appId is empty"), events);
    }

    @Test
    public void bannerOfAnAbsentModuleFails() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        BannerManager.getInstance(activity).requestAd(activity, "banner_gdt", new BannerListener() {
            public void onAdReady(String message) {
                events.add("ready");
            }

            public void onAdDisplay(String message) {
                events.add("display");
            }

            public void onAdClick(String message) {
                events.add("click");
            }

            public void onAdClose(String message) {
                events.add("close");
            }

            public void onAdFailed(String message) {
                events.add(message);
            }
        }, container, 3, 0);
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals(Collections.singletonList(GDT_ABSENT), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void refusedSpaceEndsInTheServersMessage() throws Exception {
        BannerManager.getInstance(activity).requestAd(activity, "splash_closed", new BannerListener() {
            public void onAdReady(String message) {
            }

            public void onAdDisplay(String message) {
            }

            public void onAdClick(String message) {
            }

            public void onAdClose(String message) {
            }

            public void onAdFailed(String message) {
                events.add("banner " + message);
            }
        }, new FrameLayout(activity), 3, 0);
        NativeManager.getInstance(activity).requestAd(activity, "splash_closed", 3, new NativeListener() {
            public void OnAdViewReceived(List<View> views) {
            }

            public void onAdReceived(List<Object> ads) {
            }

            public void onAdFailed(String message) {
                events.add("native " + message);
            }

            public void onAdDisplay() {
            }

            public void onAdClick() {
            }

            public void onADClosed(View view) {
            }
        }, 300, 150f);
        VideoManager.getInstance(activity).request(activity, "splash_closed", "coin", "user", 1, 10, new VideoListener() {
            public void onAdReceived() {
            }

            public void onRewardVideoCached() {
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onVideoComplete() {
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            }

            public void onAdClose() {
            }

            public void onAdFailed(String message) {
                events.add("reward " + message);
            }
        });
        assertTrue(AdTestSupport.waitFor(() -> events.size() == 3, 5000));
        Collections.sort(events);
        assertEquals(Arrays.asList("banner ad space closed", "native ad space closed", "reward ad space closed"), events);
    }

    @Test
    public void nativeHandsOnTheRenderedJdView() throws Exception {
        final List<View> views = new ArrayList<>();
        NativeManager.getInstance(activity).requestAd(activity, "feed_jd", 3, new NativeListener() {
            public void OnAdViewReceived(List<View> received) {
                views.addAll(received);
                events.add("views");
            }

            public void onAdReceived(List<Object> ads) {
                events.add("data");
            }

            public void onAdFailed(String message) {
                events.add(message);
            }

            public void onAdDisplay() {
                events.add("display");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onADClosed(View view) {
                events.add("closed");
            }
        }, 300, 150f);
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 8000));
        assertEquals(Collections.singletonList("views"), events);
        assertEquals(1, views.size());
    }

    @Test
    public void rewardOfAnAbsentModuleFails() throws Exception {
        VideoManager.getInstance(activity).request(activity, "reward_gdt", "coin", "user", 1, 10, new VideoListener() {
            public void onAdReceived() {
                events.add("received");
            }

            public void onRewardVideoCached() {
                events.add("cached");
            }

            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onVideoComplete() {
                events.add("complete");
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                events.add("reward");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onAdFailed(String message) {
                events.add(message);
            }
        });
        assertTrue(AdTestSupport.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals(Collections.singletonList(GDT_ABSENT), events);
    }
}
