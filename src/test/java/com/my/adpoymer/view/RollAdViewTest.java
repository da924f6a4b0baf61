package com.my.adpoymer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.model.ConfigResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RollAdViewTest {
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
     * The roll ad as TailorAdLoader builds it from one GDT ad: title, text and image fill the
     * one-picture layout. Its popup follows the GDT binding, so with the GDT SDK absent it stays
     * unshown, and display, click and close have nothing to come from.
     */
    @Test
    public void rollAdFillsItsLayout() throws Exception {
        Gson gson = new Gson();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigResponseModel.Config config = gson.fromJson("{\"platformId\":\"gdt\",\"spaceId\":\"v_roll\"}",
                ConfigResponseModel.Config.class);
        TailorUnifiedAdData ad = gson.fromJson("{\"title\":\"Roll title\",\"description\":\"Roll text\",\"imageUrl\":\""
                + server.getUrl() + "/files/ad.png\"}", TailorUnifiedAdData.class);
        RollAdView view = new RollAdView(activity, config, "zxr", Collections.singletonList(ad), 2);
        view.showAd();
        ImageView image = view.findViewById(R.id.img_one);
        assertTrue(AdTestSupport.waitFor(() -> image.getDrawable() != null, 5000));
        assertEquals("Roll title", ((TextView) view.findViewById(R.id.txt_one)).getText().toString());
        assertEquals("Roll text", ((TextView) view.findViewById(R.id.txt_one_desc)).getText().toString());
    }
}
