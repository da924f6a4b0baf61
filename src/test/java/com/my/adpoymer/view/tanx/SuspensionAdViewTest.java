package com.my.adpoymer.view.tanx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SuspensionAdViewTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The floating ad as NativeAdLoader builds it for a GDT ad, in the picture-and-text format 3
     * with a two-second countdown: the popup shows icon and title, then closes itself. Display and
     * click are the GDT SDK's callbacks, absent here.
     */
    @Test
    public void floatingAdShowsAndClosesAfterItsCountdown() throws Exception {
        Gson gson = new Gson();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigResponseModel.Config config = gson.fromJson("{\"platformId\":\"gdt\",\"spaceId\":\"v_float\"}",
                ConfigResponseModel.Config.class);
        OpEntry entry = gson.fromJson("{\"fs\":3,\"fc\":\"2_0\"}", OpEntry.class);
        TailorUnifiedAdData ad = gson.fromJson("{\"title\":\"Float title\",\"iconUrl\":\"" + server.getUrl()
                + "/files/ad.png\"}", TailorUnifiedAdData.class);
        SuspensionAdView view = new SuspensionAdView(activity, config, entry, "zxr", ad);
        view.show();
        assertTrue(AdTestSupport.waitFor(() -> view.adView.isAttachedToWindow(), 1000));
        assertEquals("Float title", ((TextView) view.adView.findViewById(R.id.ly_txt_suspension_title)).getText().toString());
        ImageView image = view.adView.findViewById(R.id.ly_img_suspension_pic);
        assertTrue(AdTestSupport.waitFor(() -> image.getDrawable() != null, 5000));
        assertTrue(AdTestSupport.waitFor(() -> !view.adView.isAttachedToWindow(), 3000));
    }
}
