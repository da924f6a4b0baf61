package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.interfaces.AdStateListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ReportBodyFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The splash round's cb 2 queue: requests run on up to five threads, highest price first, until
 * the queue empties and its requests have finished, a request reports a fill, or
 * continueBidding() is called once the deal no longer needs them. Then the report rows are ready.
 */
public class BiddingManager {
    private final ExecutorService executor = Executors.newFixedThreadPool(5);
    private final Context context;
    private final List<ConfigResponseModel.Config> queue;
    private final List results;
    private final AdResultCallback resultListener;
    private final AdStateListener stateListener;
    private final AdRequestCallback reportListener;
    private boolean busy;
    private boolean stopped;
    private int running;

    public BiddingManager(Context context, List<ConfigResponseModel.Config> queue, List results,
                          AdResultCallback resultListener, AdStateListener stateListener, AdRequestCallback reportListener) {
        this.context = context;
        this.queue = queue;
        this.results = results;
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        this.reportListener = reportListener;
        Collections.sort(queue, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config o2) {
                return Integer.compare(o1.getPrice(), o2.getPrice());
            }
        });
        for (int i = 0; i < 5; i++) {
            scheduleNext();
        }
    }

    /** Starts no further request. */
    public synchronized void continueBidding() {
        if (stopped) {
            return;
        }
        stopped = true;
        reportListener.onReportReady();
        executor.shutdown();
    }

    private synchronized void finishRequest() {
        running--;
        scheduleNext();
    }

    private synchronized void scheduleNext() {
        if (queue.isEmpty() || busy || stopped) {
            if (running == 0 || busy || stopped) {
                continueBidding();
            }
            return;
        }
        final ConfigResponseModel.Config config = queue.remove(queue.size() - 1);
        running++;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                results.add(ReportBodyFactory.create(context, config, "0", 100, 0.0));
                new SplashBiddingAdapter(context, config, new AdResultCallback() {
                    @Override
                    public void onResult(ConfigResponseModel.Config result, int price, int flag, String code) {
                        resultListener.onResult(result, price, flag, code);
                        config.setIsrequested(true);
                        if ("0".equals(code) && flag == 1) {
                            busy = true;
                            continueBidding();
                        } else {
                            finishRequest();
                        }
                    }
                }, stateListener);
            }
        });
    }
}
