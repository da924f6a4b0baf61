package com.my.adpoymer.edimob.model.request;

import java.util.List;

/**
 * The own-ad request body as AdRequestBuilder fills it; the device.
 */
public class DeviceObject {
    private int os;
    private String osv;
    private String ua;
    private int screenw;
    private int screenh;
    private String imei;
    private String imeimd5;
    private String oaid;
    private String hwoaid;
    private String bootmark;
    private String updatemark;
    private String mac;
    private String aid;
    private String brand;
    private String make;
    private String model;
    private String hms;
    private String hwag;
    private String hwHmsCode;
    private int ppi;
    private int dpi;
    private int cpunum;
    private List apps;
    private GeoObject geo;
    private String ip;
    private String ipv6;
    private int dtype;
    private String language;
    private int ctype;
    private String carrier;
    private int ori;
    private String sysmcode;
    private String sysmname;
    private String sysbvcode;
    private String sysbvname;
    private String sysromv;
    private int av;
    private long elapseTime;
    private String buildVersion;
    private String emuiVer;
    private String vendorCountry;
    private String roLocaleCountry;
    private String localeCountry;
    private String simCountryIso;
    private String belongCountry;
    private String clientTime;
    private String agCountryCode;
    private String routerCountry;
    private String roLocale;
    private String mcc;
    private String mnc;

    public void setOs(int os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setScreenw(int screenw) {
        this.screenw = screenw;
    }

    public void setScreenh(int screenh) {
        this.screenh = screenh;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeimd5(String imeimd5) {
        this.imeimd5 = imeimd5;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setHwoaid(String hwoaid) {
        this.hwoaid = hwoaid;
    }

    public void setBootmark(String bootmark) {
        this.bootmark = bootmark;
    }

    public void setUpdatemark(String updatemark) {
        this.updatemark = updatemark;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setHms(String hms) {
        this.hms = hms;
    }

    public void setHwag(String hwag) {
        this.hwag = hwag;
    }

    public void setHwHmsCode(String hwHmsCode) {
        this.hwHmsCode = hwHmsCode;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setCpunum(int cpunum) {
        this.cpunum = cpunum;
    }

    public void setApps(List apps) {
        this.apps = apps;
    }

    public void setGeo(GeoObject geo) {
        this.geo = geo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }

    public void setSysmcode(String sysmcode) {
        this.sysmcode = sysmcode;
    }

    public void setSysmname(String sysmname) {
        this.sysmname = sysmname;
    }

    public void setSysbvcode(String sysbvcode) {
        this.sysbvcode = sysbvcode;
    }

    public void setSysbvname(String sysbvname) {
        this.sysbvname = sysbvname;
    }

    public void setSysromv(String sysromv) {
        this.sysromv = sysromv;
    }

    public void setAv(int av) {
        this.av = av;
    }

    public void setElapseTime(long elapseTime) {
        this.elapseTime = elapseTime;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setEmuiVer(String emuiVer) {
        this.emuiVer = emuiVer;
    }

    public void setVendorCountry(String vendorCountry) {
        this.vendorCountry = vendorCountry;
    }

    public void setRoLocaleCountry(String roLocaleCountry) {
        this.roLocaleCountry = roLocaleCountry;
    }

    public void setLocaleCountry(String localeCountry) {
        this.localeCountry = localeCountry;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public void setBelongCountry(String belongCountry) {
        this.belongCountry = belongCountry;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public void setAgCountryCode(String agCountryCode) {
        this.agCountryCode = agCountryCode;
    }

    public void setRouterCountry(String routerCountry) {
        this.routerCountry = routerCountry;
    }

    public void setRoLocale(String roLocale) {
        this.roLocale = roLocale;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
}
