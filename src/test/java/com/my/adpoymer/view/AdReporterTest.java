package com.my.adpoymer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    @Test
    public void eventRowsReachTheServersReport() throws Exception {
        SdkServer server = AdTestSupport.startServer();
        try {
            final List<JsonObject> reports = new CopyOnWriteArrayList<>();
            server.route("/report", body -> {
                reports.add(JsonParser.parseString(body).getAsJsonObject());
                return "";
            });
            Context context = RuntimeEnvironment.getApplication();
            ConfigResponseModel.Config config = JsonUtil.fromJson(
                    "{\"platformId\":\"my\",\"spaceId\":\"splash_my\",\"adSpaceId\":\"my_splash\",\"appId\":\"demo_app\",\"price\":300}",
                    ConfigResponseModel.Config.class);
            View adView = new View(context);
            adView.layout(0, 0, 320, 480);

            AdReporter.report(context, config, 2, "0", adView);
            AdReporter.reportTouch(context, config, 3, 1, 10f, 20f, 11f, 21f, 110f, 220f, 111f, 221f, 90L, adView);

            assertTrue(AdTestSupport.waitFor(() -> reports.size() == 2, 5000));
            JsonObject show = null;
            JsonObject click = null;
            for (JsonObject report : reports) {
                assertEquals("splash_my", report.get("spaceId").getAsString());
                JsonObject row = report.getAsJsonArray("rows").get(0).getAsJsonObject();
                if (row.get("type").getAsInt() == 2) {
                    show = row;
                } else {
                    click = row;
                }
            }
            assertEquals("my_splash", show.get("adSpaceId").getAsString());
            assertEquals("0", show.get("code").getAsString());
            assertEquals(320, show.get("width").getAsInt());
            assertEquals(480, show.get("height").getAsInt());
            assertEquals(3, click.get("type").getAsInt());
            assertEquals(1, click.get("flag").getAsInt());
            assertEquals(8, click.getAsJsonArray("touch").size());
            assertEquals(110f, click.getAsJsonArray("touch").get(4).getAsFloat(), 0);
        } finally {
            server.stop();
        }
    }
}
