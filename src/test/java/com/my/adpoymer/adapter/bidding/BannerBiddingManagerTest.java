package com.my.adpoymer.adapter.bidding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel.Config;

import org.junit.After;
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
 * The banner auction. Its bidders are network SDKs that this build does not hold, so their
 * answers are handed to the manager the way a bidder's counted result callback hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerBiddingManagerTest {
    private SdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void waitTimePresentsTheHighestLoadedBidOnce() throws Exception {
        server = AdTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Config loaded = bidder("b1", 300);
        Config failed = bidder("b2", 500);
        Config silent = bidder("b3", 100);
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        BannerBiddingManager manager = new BannerBiddingManager();
        manager.requestBidding(activity, JsonUtil.fromJson("{\"spaceId\":\"banner_x\",\"cbrt\":1.0,\"wt\":300}", Config.class),
                1500, 0, Arrays.asList(loaded, failed, silent), new KeepListener() {
                    public void onAdConfigTasksDTO(Config config) {
                        events.add("winner " + config.getUid());
                    }

                    public void onAdPresent(int price) {
                        events.add("present " + price);
                    }

                    public void onAdReceived() {
                    }

                    public void onAdDisplay(String message) {
                    }

                    public void onAdClick() {
                    }

                    public void onAdClose() {
                    }

                    public void onAdFailed(String message) {
                        events.add("failed " + message);
                    }
                });
        AdTestSupport.pump(100);
        loaded.setLoaded(true);
        loaded.setObject(new Object());
        new BidCountingCallback(manager).onResult(loaded, 300, 1, "0");
        new BidCountingCallback(manager).onResult(failed, 500, 1, "-1");
        AdTestSupport.pump(2000);
        assertEquals(Arrays.asList("winner b1", "present 300"), events);
    }

    private static Config bidder(String uid, int price) {
        return JsonUtil.fromJson("{\"uid\":\"" + uid + "\",\"platformId\":\"gdt\",\"spaceId\":\"banner_x\",\"adSpaceId\":\"" + uid
                + "\",\"appId\":\"gdt_app\",\"price\":" + price + ",\"priority\":1,\"cb\":1}", Config.class);
    }
}
