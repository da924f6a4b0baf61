package com.my.adpoymer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class TailorNativeAdViewTest {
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

    private TailorNativeAdView companion(int renderSonIMType) {
        ConfigResponseModel.Config config = new Gson().fromJson("{\"platformId\":\"my\",\"spaceId\":\"v_son\","
                + "\"renderSonIMType\":" + renderSonIMType + "}", ConfigResponseModel.Config.class);
        MobNativeInfo info = new MobNativeInfo();
        info.setImgUrl(server.getUrl() + "/files/ad.png");
        config.setObject(new MyReceivedData(null, 1, info, null, null, null));
        TailorNativeAdView view = new TailorNativeAdView(activity);
        activity.setContentView(view);
        view.setAdData(true, config.getPlatformId(), config, new TailorNativeAdView.AdActionListener() {
            public void onAdClick() { }
            public void onAdFailed(String msg) { }
        });
        view.renderAd();
        return view;
    }

    /**
     * The own ad beside a splash, as AdRequestManager's createAdxView binds it: its image replaces
     * the title block, and its display is reported with statistics type "two" for render type 20
     * and "im" otherwise.
     */
    @Test
    public void ownAdCompanionShowsItsImageAndReportsItsDisplayType() throws Exception {
        TailorNativeAdView view = companion(20);
        ViewGroup adx = view.findViewById(R.id.context_adx_three);
        assertEquals(View.VISIBLE, adx.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.context_three).getVisibility());
        ImageView image = (ImageView) adx.getChildAt(0);
        assertTrue(AdTestSupport.waitFor(() -> image.getDrawable() != null, 5000));
        companion(0);
        assertTrue(AdTestSupport.waitFor(() -> reports.statistics("two") == 1 && reports.statistics("im") == 1, 5000));
    }
}
