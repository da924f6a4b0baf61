/*
 * Runs a price-ordered bidding round over a list of ad configs on a five-thread pool, starting
 * with the highest-priced config. scheduleNext moves a config from pending to running and submits
 * its request. Each result comes back through a BiddingResultCallback, which either calls
 * finishConfig to free the slot and start the next config or sets busy to halt the round. When
 * nothing more can start, stop fires onReportReady at most once and shuts the pool down.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.AdEventListener;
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

public class BiddingScheduler {

    private Context context;
    private AdEventListener eventListener;
    private List resultList;
    private List pending;
    private List running = new ArrayList<>();
    private AdResultCallback resultCallback;
    private ExecutorService executor;
    /**
     * stopped and busy both block new requests, and cancelled keeps onReportReady to a single call
     * even though stop can run several times.
     */
    private boolean stopped;
    private boolean busy;
    private boolean cancelled = false;
    private AdRequestCallback requestCallback;

    public BiddingScheduler(Context context, List pending, List resultList, AdEventListener eventListener, AdResultCallback resultCallback, AdRequestCallback requestCallback) {
        this.executor = Executors.newFixedThreadPool(5);
        this.pending = pending;
        this.context = context;
        this.eventListener = eventListener;
        this.resultCallback = resultCallback;
        this.requestCallback = requestCallback;
        this.resultList = resultList;
        Collections.sort(pending, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config o2) {
                // 按价格升序排序，之后从末尾（最高价）开始取出
                return Float.compare(o1.getPrice(), o2.getPrice());
            }
        });

        fillExecutor();
    }

    AdResultCallback getResultCallback() {
        return resultCallback;
    }

    void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Synchronized like scheduleNext, so removing from running and choosing the next config happen
     * as one step on the shared lists.
     */
    synchronized void finishConfig(ConfigResponseModel.Config config) {
        running.remove(config);
        scheduleNext();
    }

    private void fillExecutor() {
        // Five calls match the pool size. With fewer pending configs, stop() waits until the
        // submitted requests have finished, since shutdown() does not cancel them.
        for (int i = 0; i < 5; i++) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // Example: pending prices 3, 5, 8 after sorting; three calls start 8, then 5, then 3. A
        // fourth call finds pending empty but running non-empty, so it does nothing until
        // finishConfig empties running and triggers stop.
        if (pending.isEmpty() || busy || stopped) {
            if (running.isEmpty() || busy || stopped) {
                stop();
            }
        } else {
            // Request the next config
            final ConfigResponseModel.Config config = (ConfigResponseModel.Config) pending.remove(pending.size() - 1);
            running.add(config);
            executor.submit(() -> {
                startRequest(config);
            });
        }
    }

    private void startRequest(ConfigResponseModel.Config config) {
        new RewardAdLoader(
                context,
                config,
                eventListener,
                new BiddingResultCallback(this, config));
        // Runs on a pool thread and adds a report entry for this config right after its loader is
        // created.
        resultList.add(ReportBodyFactory.create(context, config, "0", 100, 0.0));
    }

    public void stop() {
        stopped = true;
        if (requestCallback != null && cancelled == false) {
            cancelled = true;
            requestCallback.onReportReady();
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

}
