package com.my.adpoymer.interfaces;

/**
 * Signal of a bidding queue that it has no more requests to start, so the rows gathered so far can be reported.
 */
public interface AdRequestCallback {
    void onReportReady();
}
