/*
 * Runs native bidding requests for a list of configs, highest price first, with up to poolSize in
 * flight. The constructor sizes the pool, sorts the list and fills the pool. Each pool task builds
 * a NativeBiddingLoader with a NativeBiddingCallback, which either sets busy or calls finishConfig
 * to drop the config from running and schedule the next one. The synchronized scheduleNext ends
 * the run with stop() when the list is empty with nothing running, or on the first call after busy
 * is set.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ReportBodyFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeBiddingQueue {

    /**
     * Static, so once any instance raises it to 20, every later instance in the process also uses
     * 20.
     */
    private static int poolSize = 5;
    private ExecutorService executor;
    private Context context;


    private List<ConfigResponseModel.Config> queue;

    private NativeKeepListener keepListener;

    private AdResultCallback resultListener;

    private List<ConfigResponseModel.Config> running;

    private List results;

    private boolean busy;

    private boolean stopped;

    private final AdDisplayCallback adEventListener;
    private AdRequestCallback cancelListener;
    private boolean cancelled = false;

    private int sceneType;

    public NativeBiddingQueue(
            Context context,
            List<ConfigResponseModel.Config> queue,
            List results, int sceneType,
            NativeKeepListener keepListener, AdResultCallback resultListener, AdRequestCallback cancelListener, AdDisplayCallback adEventListener) {

        // When this check passes, both the pool and the initial fill grow from 5 to 20 concurrent
        // requests.
        if (ChannelFreemeControl.isXiachufang("sfcz")) {
            poolSize = 20;
        }
        executor = Executors.newFixedThreadPool(poolSize);
        running = new ArrayList<>();

        this.queue = queue;
        this.context = context;
        this.keepListener = keepListener;
        this.resultListener = resultListener;
        this.results = results;
        this.sceneType = sceneType;
        this.cancelListener = cancelListener;

        this.adEventListener = adEventListener;

        // Example: prices 1.5, 3.0, 0.8 sort to 0.8, 1.5, 3.0, so the 3.0 config is taken off the
        // end first.
        queue.sort(new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config o2) {
                return Float.compare(o1.getPrice(), o2.getPrice());
            }
        });
        fillExecutor();
    }

    /**
     * 填充满并发。
     */
    private void fillExecutor() {
        // Starts up to poolSize requests at once. If the queue has fewer entries, a later call
        // finds it empty, and stop() waits until the submitted requests have finished.
        for (int i = 0; i < poolSize; i++) {
            scheduleNext();
        }
    }

    public static AdResultCallback getResultListener(NativeBiddingQueue requestHandler) {
        return requestHandler.resultListener;
    }

    /**
     * Only sets the flag; the stop happens on the next scheduleNext call, which comes when another
     * running request finishes.
     */
    public static boolean setBusy(NativeBiddingQueue requestHandler, boolean busy) {
        requestHandler.busy = busy;
        return busy;
    }

    public void stop() {
        stopped = true;
        // cancelled lets onReportReady fire only once, though several scheduling calls can reach
        // stop().
        if (cancelListener != null && !cancelled) {
            cancelled = true;
            cancelListener.onReportReady();
        }
        // shutdown lets submitted requests finish; stopped keeps scheduleNext from submitting
        // after this.
        if (executor != null) executor.shutdown();
    }

    public static void finishConfig(NativeBiddingQueue requestHandler, ConfigResponseModel.Config config) {
        requestHandler.removeAndContinue(config);
    }

    private synchronized void removeAndContinue(ConfigResponseModel.Config config) {
        running.remove(config);

        scheduleNext();
    }

    private synchronized void scheduleNext() {
        // Exceptions while scheduling are caught and dropped here; the method's lock is released
        // either way.
        try {
            if (queue.isEmpty() || busy || stopped) {
                // Queue empty with requests still running and not busy: it returns and leaves the
                // last finishConfig to stop the run.
                if (running.isEmpty() || busy || stopped) {
                    stop();
                }
                return;
            }

            ConfigResponseModel.Config config = queue.remove(queue.size() - 1);
            running.add(config);
            executor.submit(() -> startRequest(config));
        } catch (Exception ignored) {

        }
    }

    private void startRequest(ConfigResponseModel.Config config) {
        // The sceneType given to the constructor is passed to every loader; the report body is
        // added on the pool thread after the loader's constructor returns.
        new NativeBiddingLoader(context, config, keepListener, new NativeBiddingCallback(this, config), adEventListener, sceneType);
        results.add(ReportBodyFactory.create(context, config, "0", 100, 0.0));
    }

}
