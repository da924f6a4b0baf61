package com.my.adpoymer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.AdViewListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {
    private final Gson gson = new Gson();
    private final List<Object> events = new ArrayList<>();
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

    /** A JD native ad of space v_native with these config fields and stored op settings, rendered. */
    private NativeAdView nativeView(String configFields, String opConfig) {
        ConfigResponseModel.Config config = gson.fromJson("{\"platformId\":\"jingdong\",\"spaceId\":\"v_native\","
                + "\"adSpaceId\":\"jd_native\",\"width\":320,\"height\":200," + configFields + "}", ConfigResponseModel.Config.class);
        SpUtil.putString(activity, "v_native" + "op_config", opConfig);
        TailorUnifiedAdData ad = gson.fromJson("{\"title\":\"Native title\",\"imageUrl\":\"" + server.getUrl()
                + "/files/ad.png\"}", TailorUnifiedAdData.class);
        NativeAdView view = new NativeAdView(false, activity, config, "jingdongzxr", ad, new AdViewListener() {
            public void onAdShow(View view) { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onADClosed(View view) { events.add(view); }
            public void onAdFailed(String message) { events.add("failed " + message); }
        });
        activity.setContentView(view);
        view.render();
        return view;
    }

    /**
     * A JD native ad as JdBiddingRequestListener builds its view, in the space's template 1, with the
     * op settings the SDK stores per space: title and image fill the template and its close icon
     * closes. Display and click come from the JD widget, which is absent here.
     */
    @Test
    public void nativeTemplateShowsAdAndClosesThroughItsListener() throws Exception {
        NativeAdView view = nativeView("\"templateDrawType\":1", "{\"fre\":1,\"sk\":true}");

        ImageView image = view.findViewById(R.id.img_one);
        assertTrue(AdTestSupport.waitFor(() -> image.getDrawable() != null, 5000));
        assertEquals("Native title", ((TextView) view.findViewById(R.id.txt_one)).getText().toString());
        // the description borrows the title when the ad has none
        assertEquals("Native title", ((TextView) view.findViewById(R.id.txt_one_desc)).getText().toString());
        view.findViewById(R.id.icon_close).performClick();
        assertEquals(1, events.size());
        assertSame(view, events.get(0));
    }

    @Test
    public void eachDrawTypeGroupFillsItsOwnTemplate() throws Exception {
        NativeAdView three = nativeView("\"templateDrawType\":3", "{\"fre\":1}");
        ImageView threeImage = three.findViewById(R.id.img_three_qm);
        assertTrue(AdTestSupport.waitFor(() -> threeImage.getDrawable() != null, 5000));
        assertEquals("Native title", ((TextView) three.findViewById(R.id.txt_three_qm)).getText().toString());

        NativeAdView five = nativeView("\"templateDrawType\":5", "{\"fre\":1}");
        ImageView fiveImage = five.findViewById(R.id.img_five);
        assertTrue(AdTestSupport.waitFor(() -> fiveImage.getDrawable() != null, 5000));
        assertEquals("Native title", ((TextView) five.findViewById(R.id.txt_five_title)).getText().toString());
    }

    @Test
    public void opSettingsMakeTheAdUnclosableOnlyWhenTheSpaceHasOpOn() {
        String notSkippable = "{\"fre\":1,\"sk\":false}";
        assertFalse(nativeView("\"templateDrawType\":1,\"canop\":true", notSkippable).findViewById(R.id.icon_close).hasOnClickListeners());
        assertTrue(nativeView("\"templateDrawType\":1,\"canop\":false", notSkippable).findViewById(R.id.icon_close).hasOnClickListeners());
    }
}
