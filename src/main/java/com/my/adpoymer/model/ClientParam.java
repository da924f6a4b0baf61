package com.my.adpoymer.model;

/**
 * Parameters of the SDK's statistics reports.
 */
public class ClientParam {

    /** The kind of a statistics report: fl a failed request, im an impression, two/ar/twoar the auction's rows. */
    public enum StatisticsType { fl, im, two, ar, twoar }
}
