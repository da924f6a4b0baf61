package com.my.adpoymer.ad.tailor.model;

/**
 * One loaded ad as a network stub hands it back: the ad object, its price, and the stub that can
 * show or destroy it.
 */
public class TailorResultForm {
    private double price;
    private Object adObject;
    private Object adObjectStub;
    private Object adGromoreLeve;
    private GdtBoundData gdtBoundData;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObjectStub() {
        return adObjectStub;
    }

    public void setAdObjectStub(Object adObjectStub) {
        this.adObjectStub = adObjectStub;
    }

    public Object getAdGromoreLeve() {
        return adGromoreLeve;
    }

    public GdtBoundData getGdtBoundData() {
        return gdtBoundData;
    }

    /**
     * The GDT ad data a GDT native result carries with its views: the ad itself, its title and
     * its description.
     */
    public static class GdtBoundData {
        private Object boundData;
        private String title;
        private String desc;

        public Object getBoundData() {
            return boundData;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
