package com.my.adpoymer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void imagesAndFailuresArriveOnTheMainThread() throws Exception {
        SdkServer server = AdTestSupport.startServer();
        try {
            final List<String> results = new CopyOnWriteArrayList<>();
            ImageLoader.ImageLoadCallback callback = new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    results.add(onMain() + " loaded " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
                }

                @Override
                public void onError(Exception e) {
                    results.add(onMain() + " error");
                }
            };

            ImageLoader.getInstance().load(server.getUrl() + "/files/ad.png", callback);
            assertTrue(AdTestSupport.waitFor(() -> results.size() == 1, 5000));
            ImageLoader.getInstance().load(server.getUrl() + "/files/missing.png", callback);
            assertTrue(AdTestSupport.waitFor(() -> results.size() == 2, 5000));

            assertEquals("[main loaded " + pngSize() + ", main error]", results.toString());
        } finally {
            server.stop();
        }
    }

    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "background";
    }

    /** Width x height from the PNG's header. */
    private static String pngSize() throws Exception {
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/sdkserver/files/ad.png")));
        return header.getInt(16) + "x" + header.getInt(20);
    }
}
