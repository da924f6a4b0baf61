package com.my.adpoymer.edimob.model.request;

/**
 * The own-ad request body as AdRequestBuilder fills it; the requesting app.
 */
public class AppObject {
    private String appid;
    private String bundle;
    private String name;
    private String ver;
    private int verc;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVerc(int verc) {
        this.verc = verc;
    }
}
