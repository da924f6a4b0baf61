package com.my.adpoymer.manager;

import android.app.Application;

import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;

/**
 * The app's privacy and ad switches. Builder.build() makes the instance that getInstance() returns;
 * until then ads are enabled and every privacy switch is off. Where a device id may not be read, the value the app gave
 * (getDevImei, getMacaddress, getAndroidid) is used instead, when there is one.
 */
public class MyCustomControl extends TailorCustomControl {
    private static MyCustomControl instance = new MyCustomControl();

    private boolean canUseAndroidId;
    private boolean canUseWifiState;
    private boolean canUseWriteExternal;
    private boolean canUsePhoneState;
    private boolean canGdtUnionUseAppList;
    private boolean canCSJUnionUseAppList;
    private boolean canKuaiShouUseAppList;
    private boolean canAdEnabled = true;
    private String devImei;
    private String macaddress;
    private String androidid;

    public static MyCustomControl getInstance() {
        return instance;
    }

    public boolean isCanUserDevImei() {
        return canUsePhoneState;
    }

    public String getDevImei() {
        return devImei;
    }

    public boolean isCanUseMacAddress() {
        return canUseWifiState;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public String getAndroidid() {
        return androidid;
    }

    public boolean isCanAdEnabled() {
        return canAdEnabled;
    }

    public static class Builder {
        private final MyCustomControl control = new MyCustomControl();

        public Builder(Application application) {
        }

        public Builder setUseLocation(boolean value) {
            control.canUseLocation = value;
            return this;
        }

        public Builder setUseAndroidId(boolean value) {
            control.canUseAndroidId = value;
            return this;
        }

        public Builder setUseWifiState(boolean value) {
            control.canUseWifiState = value;
            return this;
        }

        public Builder setUseWriteExternal(boolean value) {
            control.canUseWriteExternal = value;
            return this;
        }

        public Builder setCanUsePhoneState(boolean value) {
            control.canUsePhoneState = value;
            return this;
        }

        public Builder setCanGdtUnionUseAppList(boolean value) {
            control.canGdtUnionUseAppList = value;
            return this;
        }

        public Builder setCanCSJUnionUseAppList(boolean value) {
            control.canCSJUnionUseAppList = value;
            return this;
        }

        public Builder setCanKuaiShouUseAppList(boolean value) {
            control.canKuaiShouUseAppList = value;
            return this;
        }

        public Builder setCanAdEnabled(boolean value) {
            control.canAdEnabled = value;
            return this;
        }

        public MyCustomControl build() {
            instance = control;
            return control;
        }
    }
}
