package com.my.adpoymer.ad.tailor.model;

/**
 * The compliance information of an app that an ad downloads: name, developer, version, links to
 * its privacy policy, permissions, functions and introduction, ICP number and suitable age.
 */
public class TailorAdInformation {
    private String appName;
    private String appDevelop;
    private String appVersionName;
    private String corporationName;
    private String privacyAgreementUrl;
    private String permissionUrl;
    private String functionUrl;
    private String introductionInfoUrl;
    private String icpNumber;
    private String suitableAge;

    public String getAppName() {
        return appName;
    }

    public String getAppDevelop() {
        return appDevelop;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public String getIntroductionInfoUrl() {
        return introductionInfoUrl;
    }

    public String getIcpNumber() {
        return icpNumber;
    }

    public String getSuitableAge() {
        return suitableAge;
    }
}
