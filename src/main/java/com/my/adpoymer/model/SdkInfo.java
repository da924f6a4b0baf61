package com.my.adpoymer.model;

/**
 * The result of one ad network SDK's initialisation: code 0 on success, the SDK's name, its
 * message and when it finished.
 */
public class SdkInfo {
    private final int code;
    private final String sdkName;
    private final String msg;
    private final long timeMillis;

    public SdkInfo(int code, String sdkName, String msg, long timeMillis) {
        this.code = code;
        this.sdkName = sdkName;
        this.msg = msg;
        this.timeMillis = timeMillis;
    }

    public String getSdkName() {
        return sdkName;
    }
}
