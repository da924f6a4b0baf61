/*
 * Runs bidding requests for a list of configs, highest price first, with up to five in flight on a
 * fixed pool. The constructor sorts the list and fills the pool. Each pool task builds a
 * BiddingBannerLoader whose BiddingRequestCallback either sets busy or calls finishConfig, which
 * drops the config from running and schedules the next one. The synchronized scheduleNext ends the
 * run with stop() once the list is empty with nothing running, or on the first call after busy is
 * set.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.AdDisplayCallback;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ReportBodyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BiddingRequestQueue {

    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private Context context;

    /**
     * The caller's list, sorted and then consumed in place as configs are taken off its end.
     */
    private List<ConfigResponseModel.Config> queue;

    private KeepListener keepListener;

    private AdResultCallback resultListener;

    /**
     * Configs submitted but not yet finished; an empty list here with an empty queue ends a normal
     * run.
     */
    private List<ConfigResponseModel.Config> running = new ArrayList<>();

    private List results;

    private boolean busy;

    private boolean stopped;

    private final AdDisplayCallback adRequestTracker;
    private AdRequestCallback cancelListener;
    private boolean cancelled = false;

    public BiddingRequestQueue(
        Context context,
        List<ConfigResponseModel.Config> queue,
        List results,
        KeepListener keepListener, AdResultCallback resultListener, AdRequestCallback cancelListener, AdDisplayCallback adRequestTracker) {
        this.queue = queue;
        this.context = context;
        this.keepListener = keepListener;
        this.resultListener = resultListener;
        this.results = results;
        this.cancelListener = cancelListener;
        this.adRequestTracker = adRequestTracker;

        //按价格升序排列，从队尾取出，价高者先请求
        Collections.sort(queue, new Comparator<ConfigResponseModel.Config>() {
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
        // With three configs, the fourth call finds the queue empty. stop() then waits until the
        // three submitted requests have finished, because shutdown does not cancel them.
        for (int i = 0; i < 5; i++) {
            scheduleNext();
        }
    }

    public static AdResultCallback getResultListener(BiddingRequestQueue requestHandler) {
        return requestHandler.resultListener;
    }

    /**
     * Only sets the flag; the queue stops on the next scheduleNext call, which comes when another
     * running request finishes.
     */
    public static boolean setBusy(BiddingRequestQueue requestHandler, boolean busy) {
        requestHandler.busy = busy;
        return busy;
    }

    public void stop() {
        stopped = true;
        // cancelled lets onReportReady fire only once, though stop() can be reached several times.
        if (cancelListener != null && !cancelled) {
            cancelled = true;
            cancelListener.onReportReady();
        }
        // shutdown accepts no new tasks but lets submitted requests run on; stopped keeps
        // scheduleNext from submitting again.
        if (executor != null) executor.shutdown();
    }

    public static void finishConfig(BiddingRequestQueue requestHandler, ConfigResponseModel.Config config) {
        requestHandler.removeAndContinue(config);
    }

    private synchronized void removeAndContinue(ConfigResponseModel.Config config) {
        running.remove(config);

        scheduleNext();
    }

    private synchronized void scheduleNext() {
        if (queue.isEmpty() || busy || stopped) {
            // With the queue empty but requests still running and not busy, it returns and leaves
            // the last finishConfig to stop the run.
            if (running.isEmpty() || busy || stopped) {
                stop();
            }
            return;
        }

        ConfigResponseModel.Config config = queue.remove(queue.size() - 1);
        running.add(config);
        executor.submit(() -> startRequest(config));
    }

    private void startRequest(ConfigResponseModel.Config config) {
        new BiddingBannerLoader(context, config, keepListener, new BiddingRequestCallback(this, config), adRequestTracker);
        // The report body is added on the pool thread after the loader's constructor returns.
        results.add(ReportBodyFactory.create(context, config, "0", 100, 0.0));
    }

}
