package com.jd.ad.sdk.bl.initsdk;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): the settings it is initialised
 * with.
 */
public class JADYunSdkConfig {
    String appId;
    boolean enableLog;
    boolean supportMultiProcess;
    JADPrivateController privateController;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            config.privateController = privateController;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
