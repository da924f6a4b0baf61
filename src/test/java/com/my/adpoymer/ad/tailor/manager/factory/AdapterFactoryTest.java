package com.my.adpoymer.ad.tailor.manager.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.libs.jd.adapter.JDTemplateSplashStub;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdapterFactoryTest {

    /** Records what a network stub reports. */
    static class Recorder extends TailorAdRequestListener {
        final List<Object> events = new ArrayList<>();
        TailorResultForm received;
        TailorResultForm displayed;

        @Override
        public void onAdReceived(Object adObject) {
            received = (TailorResultForm) adObject;
        }

        @Override
        public void onAdDisplay(Object adObject) {
            displayed = (TailorResultForm) adObject;
        }

        @Override
        public void onAdError(int code, Object message) {
            events.add("error " + code);
        }
    }

    @Test
    public void aFactoryAnswersNullForAModuleNotInTheApp() {
        assertNull(GDTAdapterFactory.createITemplateSplashAdapter());
    }

    @Test
    public void jdSplashHandsOnTheRenderedViewAndItsPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigResponseModel.Config config = JsonUtil.fromJson(
                "{\"platformId\":\"jingdong\",\"spaceId\":\"splash_jd\",\"adSpaceId\":\"jd_splash\",\"appId\":\"jd_app\"}",
                ConfigResponseModel.Config.class);
        final Recorder recorder = new Recorder();
        ITemplateSplashStub stub = JDAdapterFactory.createITemplateSplashAdapter();
        assertTrue(stub instanceof JDTemplateSplashStub);

        stub.requestSplash(activity, DensityUtil.buildRequestForm(activity, config), recorder);

        assertTrue(AdTestSupport.waitFor(() -> recorder.received != null, 5000));
        assertTrue(recorder.received.getAdObject() instanceof View);
        assertEquals(100.0, recorder.received.getPrice(), 0);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        stub.showSplash(recorder.received.getAdObject(), container);
        assertTrue(AdTestSupport.waitFor(() -> recorder.displayed != null, 5000));
        assertSame(recorder.received, recorder.displayed);
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void jdSplashRefusesAFormWithoutIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        ConfigResponseModel.Config config = JsonUtil.fromJson("{\"adSpaceId\":\"jd_splash\"}", ConfigResponseModel.Config.class);

        JDAdapterFactory.createITemplateSplashAdapter().requestSplash(activity, DensityUtil.buildRequestForm(activity, config), recorder);

        assertEquals("[error -100197]", recorder.events.toString());
        assertNull(recorder.received);
    }
}
