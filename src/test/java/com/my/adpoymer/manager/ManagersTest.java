package com.my.adpoymer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.interfaces.BannerListener;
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
 * The banner, native and reward managers against the SDK server stand-in: a space the server
 * refuses ends in the server's message for each.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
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
}
