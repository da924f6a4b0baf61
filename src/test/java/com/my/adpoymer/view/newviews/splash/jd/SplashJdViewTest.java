package com.my.adpoymer.view.newviews.splash.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.SpUtil;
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
public class SplashJdViewTest {
    private final Gson gson = new Gson();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private SdkServer server;
    private ReportLog reports;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.startServer();
        reports = new ReportLog(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ConfigResponseModel.Config config(String fields) {
        return gson.fromJson("{\"platformId\":\"jingdong\",\"spaceId\":\"v_splash\",\"adSpaceId\":\"jd_splash\","
                + fields + "}", ConfigResponseModel.Config.class);
    }

    private SplashJdView splash(ConfigResponseModel.Config config) {
        TailorUnifiedAdData ad = gson.fromJson("{\"title\":\"Splash title\",\"imageUrl\":\"" + server.getUrl()
                + "/files/ad.png\"}", TailorUnifiedAdData.class);
        return new SplashJdView(activity, config, container, "jingdongzxr", ad, true, false, new SpreadListener() {
            public void onAdReceived(String message) { }
            public void onRenderSuccess() { }
            public void onAdDisplay(String message) { events.add("display"); }
            public void onADTick(long millisUntilFinished) { }
            public void onAdClick() { events.add("click"); }
            public void onAdClose(String message) { events.add("close"); }
            public void onAdFailed(String message) { events.add("failed " + message); }
            public void isSupportSplashClickEye(boolean supported) { }
            public void onSplashClickEyeAnimationFinish() { }
        });
    }

    /** The listener that loadBitmap's image callback hands the JD widget, whose part this test plays. */
    private SplashJdView.SplashImageCallback.ClickExposureListener widgetListener(SplashJdView view) {
        SplashJdView.SplashImageCallback callback = view.new SplashImageCallback(view, new int[]{1080, 1920});
        return callback.new ClickExposureListener(callback);
    }

    /**
     * A JD splash as AdRequestManager builds it: once its image is in, the splash shows in the
     * container with title and image; the widget's exposure and click reach the listener and the
     * server; the skip control closes it, and the auto close that follows does not close it twice.
     */
    @Test
    public void splashShowsAdReportsDisplayClickAndClosesOnce() throws Exception {
        int skipDelay = AdConstant.mSpreadSkipDelay;
        AdConstant.mSpreadSkipDelay = 3000;
        try {
            SplashJdView view = splash(config("\"tc\":0"));
            long autoCloseAt = SystemClock.uptimeMillis() + AdConstant.mSpreadSkipDelay;
            view.loadBitmap(container);
            assertTrue(AdTestSupport.waitFor(() -> container.getChildCount() == 1, 5000));
            View root = container.getChildAt(0);
            assertTrue(((ImageView) root.findViewById(R.id.my_img_pic)).getDrawable() != null);
            assertEquals("Splash title", ((TextView) root.findViewById(R.id.my_txt_title)).getText().toString());

            SplashJdView.SplashImageCallback.ClickExposureListener widget = widgetListener(view);
            widget.onAdExposure(new TailorResultForm());
            widget.onAdClicked(root);
            assertTrue(AdTestSupport.waitFor(() -> reports.count(2, "8601") == 1 && reports.count(3, "0") == 1, 5000));

            ViewGroup adContainer = root.findViewById(R.id.my_native_ad_container);
            adContainer.getChildAt(adContainer.getChildCount() - 1).performClick();
            assertTrue(AdTestSupport.waitFor(() -> SystemClock.uptimeMillis() > autoCloseAt + 100, 10000));
            assertEquals(List.of("display", "click", "close"), events);
        } finally {
            AdConstant.mSpreadSkipDelay = skipDelay;
        }
    }

    /** A close delay from the op settings holds onAdClose back without blocking the main thread. */
    @Test
    public void skipWithACloseDelayClosesOnceTheDelayHasPassed() throws Exception {
        SpUtil.putString(activity, "v_splashop_config", "{\"fre\":1,\"sk\":true,\"dresp\":1500}");
        SplashJdView view = splash(config("\"tc\":0"));
        view.loadBitmap(container);
        assertTrue(AdTestSupport.waitFor(() -> container.getChildCount() == 1, 5000));
        ViewGroup adContainer = container.getChildAt(0).findViewById(R.id.my_native_ad_container);
        long clickedAt = SystemClock.uptimeMillis();
        adContainer.getChildAt(adContainer.getChildCount() - 1).performClick();
        assertEquals(List.of(), events);
        assertTrue(AdTestSupport.waitFor(() -> events.contains("close"), 5000));
        assertTrue(SystemClock.uptimeMillis() - clickedAt >= 1500);
    }

    @Test
    public void firstClickAloneIsReportedWithItsDeductionCode() throws Exception {
        SplashJdView.SplashImageCallback.ClickExposureListener widget = widgetListener(splash(config("\"tc\":100")));
        widget.onAdClicked(container);
        widget.onAdClicked(container);
        assertTrue(AdTestSupport.waitFor(() -> reports.count(3, "300") == 1, 5000));
        AdTestSupport.pump(300);
        assertEquals(0, reports.count(3, "0"));
        assertEquals(1, reports.count(3, "300"));
        assertEquals(List.of("click", "click"), events);
    }

    @Test
    public void exposureTakesTheBidPriceOnlyForBiddingSlotsAndOnlyWithAForm() {
        TailorResultForm form = new TailorResultForm();
        form.setPrice(250.9);
        ConfigResponseModel.Config fixed = config("\"price\":100,\"cb\":0");
        widgetListener(splash(fixed)).onAdExposure(form);
        assertEquals(100, fixed.getPrice());

        ConfigResponseModel.Config bidding = config("\"price\":100,\"cb\":1");
        SplashJdView.SplashImageCallback.ClickExposureListener widget = widgetListener(splash(bidding));
        widget.onAdExposure("not a form");
        assertEquals(100, bidding.getPrice());
        assertEquals(List.of("display"), events);
        widget.onAdExposure(form);
        assertEquals(250, bidding.getPrice());
        assertEquals(List.of("display", "display"), events);
    }
}
