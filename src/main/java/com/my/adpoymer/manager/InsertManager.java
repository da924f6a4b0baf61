package com.my.adpoymer.manager;

/**
 * The SDK's interstitial manager. A request driver is handed it for insert requests; nothing of
 * it is called there.
 */
public class InsertManager {
}
