package com.my.adpoymer.edimob.model.request;

/**
 * The own-ad request body as AdRequestBuilder fills it; one requested ad slot.
 */
public class ImpsObject {
    private String id;
    private String slotid;
    private int dw;
    private int dh;
    private int secure;

    public void setId(String id) {
        this.id = id;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public void setDw(int dw) {
        this.dw = dw;
    }

    public void setDh(int dh) {
        this.dh = dh;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }
}
