package com.my.adpoymer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.fall.FallingView;
import com.my.adpoymer.view.newviews.InsertAdView2;
import com.my.adpoymer.view.newviews.splash.SplashAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

/**
 * The rules of AdInfoPanel that every interstitial and splash view rests on: the op settings gate,
 * the app information bar with its links, and when the money rain falls.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInfoPanelTest {
    private static final String SPACE = "v_panel";
    private final Gson gson = new Gson();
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

    private InsertAdView2 insert(String suffix, String adJson) {
        ConfigResponseModel.Config config = gson.fromJson("{\"spaceId\":\"" + SPACE + "\",\"canop\":true}",
                ConfigResponseModel.Config.class);
        return new InsertAdView2(activity, config, suffix, gson.fromJson(adJson, TailorUnifiedAdData.class), true,
                new InsertListener() {
                    public void onAdReceived(String message) { }
                    public void onRenderSuccess() { }
                    public void onAdDisplay(String message) { }
                    public void onAdClick(String message) { }
                    public void onAdDismiss(String message) { }
                    public void onAdFailed(String message) { }
                });
    }

    private boolean closable(String opConfig, int shownCount, long lastShown) {
        SpUtil.putString(activity, SPACE + "op_config", opConfig);
        SpUtil.putInt(activity, "fre" + SPACE, shownCount);
        SpUtil.putLong(activity, "dis" + SPACE, lastShown);
        return insert("kuaishouzxr", "{\"title\":\"t\"}").getView().findViewById(R.id.my_txt_close).hasOnClickListeners();
    }

    @Test
    public void opSettingsApplyOnEveryFreThDisplayOnceDisMinutesHavePassed() {
        String notSkippable = "{\"fre\":2,\"dis\":5,\"sk\":false}";
        assertFalse(closable(notSkippable, 4, 0));
        assertTrue(closable(notSkippable, 3, 0));
        assertTrue(closable(notSkippable, 4, System.currentTimeMillis() - 4 * 60 * 1000));
        assertFalse(closable(notSkippable, 4, System.currentTimeMillis() - 6 * 60 * 1000));
        assertTrue(closable("", 4, 0));
    }

    private Intent click(View bar, int id) {
        bar.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appInfoBarFollowsTheSourceAndOpensEachLinkInMyWebActivity() {
        String info = "\"information\":{\"appName\":\"Demo\",\"appDevelop\":\"Dev Co\",\"appVersionName\":\"1.2\","
                + "\"corporationName\":\"Corp\",\"privacyAgreementUrl\":\"http://p\",\"functionUrl\":\"http://f\","
                + "\"introductionInfoUrl\":\"http://i\",\"permissionUrl\":";
        View qumeng = insert("qumengzxr", "{" + info + "\"camera, storage\"}}").getView();
        assertEquals(View.VISIBLE, qumeng.findViewById(R.id.ly_bottom_view).getVisibility());
        assertEquals("Demo", ((TextView) qumeng.findViewById(R.id.my_app_name)).getText().toString());
        assertEquals("Dev Co", ((TextView) qumeng.findViewById(R.id.my_app_version)).getText().toString());
        assertEquals("1.2", ((TextView) qumeng.findViewById(R.id.my_app_version_develop)).getText().toString());
        Intent permissionText = click(qumeng, R.id.my_app_version_quanxian);
        assertEquals(MyWebActivity.class.getName(), permissionText.getComponent().getClassName());
        assertEquals("3", permissionText.getStringExtra("type"));
        assertEquals("camera, storage", permissionText.getStringExtra("desc"));
        ViewGroup page = Robolectric.buildActivity(MyWebActivity.class, permissionText).setup().get().findViewById(android.R.id.content);
        assertEquals("camera, storage", ((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("1", click(insert("qumengzxr", "{" + info + "\"http://perm\"}}").getView(), R.id.my_app_version_quanxian)
                .getStringExtra("type"));

        View kuaishou = insert("kuaishouzxr", "{" + info + "\"camera\"}}").getView();
        assertEquals("Corp", ((TextView) kuaishou.findViewById(R.id.my_app_version_develop)).getText().toString());
        assertEquals("http://i", click(kuaishou, R.id.my_app_version_gongnengjieshao).getStringExtra("url"));

        View zxr = insert("zxr", "{" + info + "\"http://perm\"}}").getView();
        Intent permissionPage = click(zxr, R.id.my_app_version_quanxian);
        assertEquals("2", permissionPage.getStringExtra("type"));
        assertEquals("http://perm", permissionPage.getStringExtra("url"));

        View none = insert("qumengzxr", "{\"information\":{\"appName\":\"\"}}").getView();
        assertEquals(View.GONE, none.findViewById(R.id.ly_bottom_view).getVisibility());
        assertNull(click(none, R.id.my_app_version_quanxian));
    }

    @Test
    public void splashInfoPanelFetchesThePermissionTextAndHidesOnClose() throws Exception {
        server.route("/permissions", body -> "camera, storage");
        ConfigResponseModel.Config config = gson.fromJson("{\"spaceId\":\"" + SPACE + "\"}", ConfigResponseModel.Config.class);
        TailorUnifiedAdData ad = gson.fromJson("{\"imageUrl\":\"" + server.getUrl() + "/files/ad.png\",\"information\":"
                + "{\"appName\":\"Demo\",\"permissionUrl\":\"" + server.getUrl() + "/permissions\"}}", TailorUnifiedAdData.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdView splash = new SplashAdView(activity, config, container, "zxr", ad, false, false, new SpreadListener() {
            public void onAdReceived(String message) { }
            public void onRenderSuccess() { }
            public void onAdDisplay(String message) { }
            public void onADTick(long millisUntilFinished) { }
            public void onAdClick() { }
            public void onAdClose(String message) { }
            public void onAdFailed(String message) { }
            public void isSupportSplashClickEye(boolean supported) { }
            public void onSplashClickEyeAnimationFinish() { }
        });
        splash.loadBitmap(container);
        assertTrue(AdTestSupport.waitFor(() -> container.getChildCount() > 0, 5000));
        splash.initsixElemt();

        View panel = container.findViewById(R.id.my_linear_tanchuang);
        TextView permissions = container.findViewById(R.id.my_quanxian_shuoming);
        container.findViewById(R.id.my_app_version_quanxian).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.my_tanchuang_web).getVisibility());
        assertTrue(AdTestSupport.waitFor(() -> "camera, storage".contentEquals(permissions.getText()), 5000));
        container.findViewById(R.id.my_btn_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void moneyRainFallsOnlyWhenTheOpSettingsAskForIt() {
        SpUtil.putString(activity, SPACE + "op_config", "{\"fre\":1,\"re\":false}");
        InsertAdView2 plain = insert("kuaishouzxr", "{}");
        FallingView unused = plain.getView().findViewById(R.id.falling);
        plain.ShowFallView(activity, unused);
        assertEquals(View.GONE, unused.getVisibility());

        SpUtil.putString(activity, SPACE + "op_config", "{\"fre\":1,\"re\":true}");
        InsertAdView2 rain = insert("kuaishouzxr", "{}");
        FallingView falling = rain.getView().findViewById(R.id.falling);
        rain.ShowFallView(activity, falling);
        assertEquals(View.VISIBLE, falling.getVisibility());
    }
}
