package com.my.adpoymer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;


import com.my.adpoymer.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HttpReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void postAnswersA2xxReplyAndThrowsOtherwise() throws Exception {
        SdkServer server = AdTestSupport.startServer();
        try {
            server.route("/init", body -> "got " + body);
            server.route("/config", body -> {
                throw new IllegalStateException("down");
            });
            HttpReporter reporter = HttpReporter.getInstance(context);

            assertEquals("got {}", reporter.post(AdConfig.serverUrl + "/init", "{}"));
            try {
                reporter.post(AdConfig.serverUrl + "/config", "{}");
                fail("a 500 reply must throw");
            } catch (IOException expected) {
                assertEquals("HTTP 500", expected.getMessage());
            }
            AdConfig.serverUrl = null;
            try {
                reporter.post(AdConfig.serverUrl + "/init", "{}");
                fail("without a server address the post must throw");
            } catch (IOException expected) {
                // the callers' failure path
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void getHandsTheTextOrTheFailureToTheCallback() throws Exception {
        SdkServer server = AdTestSupport.startServer();
        try {
            server.route("/permissions", body -> "camera");
            server.route("/broken", body -> {
                throw new IllegalStateException("down");
            });
            final List<String> answers = new CopyOnWriteArrayList<>();
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onSuccess(String text) {
                    answers.add("ok " + text);
                }

                @Override
                public void onFailure(String text) {
                    answers.add("failed " + text);
                }
            };
            HttpReporter reporter = HttpReporter.getInstance(context);

            reporter.get(server.getUrl() + "/permissions", callback);
            assertTrue(AdTestSupport.waitFor(() -> answers.size() == 1, 5000));
            reporter.get(server.getUrl() + "/broken", callback);
            assertTrue(AdTestSupport.waitFor(() -> answers.size() == 2, 5000));

            assertEquals("[ok camera, failed HTTP 500]", answers.toString());
        } finally {
            server.stop();
        }
    }
}
