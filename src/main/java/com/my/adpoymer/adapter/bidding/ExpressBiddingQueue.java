/*
 * Runs express bidding requests for a list of configs, highest price first, with up to five in
 * flight on a fixed pool. The constructor sorts the list and fills the pool. Each pool task builds
 * a BiddingAdapter with an ExpressBiddingCallback, which either sets busy or calls finishConfig to
 * drop the config from running and schedule the next one. The synchronized scheduleNext ends the
 * run with stop() when the list is empty with nothing running, or on the first call after busy is
 * set.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.AdBaseCallback;
import com.my.adpoymer.interfaces.AdDisplayListener;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ReportBodyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExpressBiddingQueue {

    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private Context context;

    /**
     * The caller's list, sorted and then consumed in place from its end.
     */
    private List<ConfigResponseModel.Config> queue;

    private AdBaseCallback keepListener;

    private AdResultCallback resultListener;

    /**
     * Configs submitted but not yet finished; scheduling stops only when this and the queue are
     * both empty, unless busy or stopped.
     */
    private List<ConfigResponseModel.Config> running = new ArrayList<>();

    private List results;

    private boolean busy;

    private boolean stopped;

    /**
     * Handed unchanged to every BiddingAdapter this queue creates.
     */
    private AdDisplayListener expressListener;
    private AdRequestCallback cancelListener;
    private boolean cancelled = false;

    public ExpressBiddingQueue(
            Context context,
            List<ConfigResponseModel.Config> queue,
            List results,
            AdBaseCallback keepListener, AdResultCallback resultListener, AdDisplayListener expressListener, AdRequestCallback cancelListener) {
        this.queue = queue;
        this.context = context;
        this.keepListener = keepListener;
        this.resultListener = resultListener;
        this.expressListener = expressListener;
        this.cancelListener = cancelListener;
        this.results = results;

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
        // With fewer than five configs, a later iteration finds the queue empty. stop() is then
        // deferred until the submitted requests have finished, because shutdown does not cancel them.
        for (int i = 0; i < 5; i++) {
            scheduleNext();
        }
    }

    public static AdResultCallback getResultListener(ExpressBiddingQueue requestHandler) {
        return requestHandler.resultListener;
    }

    /**
     * Only sets the flag; the stop happens on the next scheduleNext call, which comes when another
     * running request finishes.
     */
    public static boolean setBusy(ExpressBiddingQueue requestHandler, boolean busy) {
        requestHandler.busy = busy;
        return busy;
    }

    public void stop() {
        stopped = true;
        // stop() may be reached on several scheduling calls once the queue drains. The flag keeps
        // onComplete to a single call.
        if (cancelListener != null && !cancelled) {
            cancelled = true;
            cancelListener.onReportReady();
        }
        // shutdown lets submitted requests finish; stopped keeps scheduleNext from submitting
        // after this.
        if (executor != null) executor.shutdown();
    }

    public static void finishConfig(ExpressBiddingQueue requestHandler, ConfigResponseModel.Config config) {
        requestHandler.removeAndContinue(config);
    }

    private synchronized void removeAndContinue(ConfigResponseModel.Config config) {
        running.remove(config);

        scheduleNext();
    }

    private synchronized void scheduleNext() {
        if (queue.isEmpty() || busy || stopped) {
            // Queue empty with requests still running and not busy: it returns and leaves the last
            // finishConfig to stop the run.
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
        new BiddingAdapter(context, config, keepListener, new ExpressBiddingCallback(this, config), expressListener);
        // The report body is added on the pool thread once the adapter's constructor has returned.
        results.add(ReportBodyFactory.create(context, config, "0", 100, 0.0));
    }

}
