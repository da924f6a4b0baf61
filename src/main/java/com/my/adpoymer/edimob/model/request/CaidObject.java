package com.my.adpoymer.edimob.model.request;

/**
 * The own-ad request body as AdRequestBuilder fills it; the device facts the CAID is derived from.
 */
public class CaidObject {
    private String hardwareMachine;
    private String startupTime;
    private String mbTime;
    private String birthTime;
    private String countryCode;
    private String carrierName;
    private String memTotal;
    private String diskTotal;
    private String localTzName;
    private String hardwareModel;
    private String language;
    private String phoneName;
    private String iosOsVersion;

    public void setHardwareMachine(String hardwareMachine) {
        this.hardwareMachine = hardwareMachine;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    public void setMbTime(String mbTime) {
        this.mbTime = mbTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setMemTotal(String memTotal) {
        this.memTotal = memTotal;
    }

    public void setDiskTotal(String diskTotal) {
        this.diskTotal = diskTotal;
    }

    public void setLocalTzName(String localTzName) {
        this.localTzName = localTzName;
    }

    public void setHardwareModel(String hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setIosOsVersion(String iosOsVersion) {
        this.iosOsVersion = iosOsVersion;
    }
}
