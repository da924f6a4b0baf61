package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.my.adpoymer.config.AdConfig;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Shared test support: the SDK server stand-in on this machine, with AdConfig.serverUrl pointed at
 * it, and a main looper that runs in step with real time while background threads work.
 */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    /** Starts the server stand-in and points the SDK at it; stop it after the test. */
    public static SdkServer startServer() throws Exception {
        SdkServer server = new SdkServer();
        AdConfig.serverUrl = server.getUrl();
        return server;
    }

    /** Counts the server's hits on path, answering each with an empty reply. */
    public static AtomicInteger count(SdkServer server, String path) {
        final AtomicInteger hits = new AtomicInteger();
        server.route(path, body -> {
            hits.incrementAndGet();
            return "";
        });
        return hits;
    }

    /** Runs the main looper, its clock moving with real time, for about ms milliseconds. */
    public static void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds; false when it still fails after timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pump(20);
        }
        return true;
    }
}
