package com.my.adpoymer.view.newviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.ReportLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class InsertAdView2Test {
    private final List<String> events = new CopyOnWriteArrayList<>();
        private SdkServer server;
    private ReportLog reports;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.startServer();
        reports = new ReportLog(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The interstitial as AdRequestManager builds it for a Kuaishou ad: the popup shows title and
     * image; the Kuaishou SDK (absent here) reports exposure and click to the listener the view's
     * render task hands it, which this test plays; the close control dismisses.
     */
    @Test
    public void interstitialShowsAdAndReportsDisplayClickAndDismiss() throws Exception {
        Gson gson = new Gson();
        ConfigResponseModel.Config config = gson.fromJson(
                "{\"platformId\":\"kuaishou\",\"spaceId\":\"v_insert\",\"adSpaceId\":\"ks_insert\",\"tc\":0}",
                ConfigResponseModel.Config.class);
        TailorUnifiedAdData ad = gson.fromJson("{\"title\":\"Insert title\",\"description\":\"Insert text\",\"imageUrl\":\""
                + server.getUrl() + "/files/ad.png\"}", TailorUnifiedAdData.class);
        InsertAdView2 view = new InsertAdView2(activity, config, "kuaishouzxr", ad, true, new InsertListener() {
            public void onAdReceived(String message) { }
            public void onRenderSuccess() { }
            public void onAdDisplay(String message) { events.add("display"); }
            public void onAdClick(String message) { events.add("click"); }
            public void onAdDismiss(String message) { events.add("dismiss"); }
            public void onAdFailed(String message) { events.add("failed " + message); }
        });
        view.show();
        ImageView picture = view.getView().findViewById(R.id.my_img_pic);
        assertTrue(AdTestSupport.waitFor(() -> picture.getDrawable() != null, 5000));
        assertTrue(InsertAdView2.getPopupWindow(view).isShowing());
        assertEquals("Insert title", ((TextView) view.getView().findViewById(R.id.my_txt_title)).getText().toString());

        KsEventListener sdk = new KsEventListener(new RenderTask(new PicLoadCallback(view, new int[]{1080, 1920}), null));
        sdk.onAdExposure(null);
        sdk.onAdClicked(picture);
        assertFalse(InsertAdView2.getPopupWindow(view).isShowing());
        assertTrue(AdTestSupport.waitFor(() -> reports.count(2, "8601") == 1 && reports.count(3, "0") == 1, 5000));

        view.getView().findViewById(R.id.my_txt_close).performClick();
        assertEquals(List.of("display", "click", "dismiss"), events);
    }

}
