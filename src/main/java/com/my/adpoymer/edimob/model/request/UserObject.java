package com.my.adpoymer.edimob.model.request;

/**
 * The own-ad request body as AdRequestBuilder fills it; the user.
 */
public class UserObject {
    private String id;
    private int gender;

    public void setId(String id) {
        this.id = id;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
