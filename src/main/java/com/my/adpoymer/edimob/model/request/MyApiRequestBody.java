package com.my.adpoymer.edimob.model.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The own-ad request body as AdRequestBuilder fills it; Gson writes it with these field names.
 */
public class MyApiRequestBody {
    private String id;
    @SerializedName("imps")
    private List<ImpsObject> impsObject;
    @SerializedName("app")
    private AppObject appObject;
    @SerializedName("device")
    private DeviceObject deviceObject;
    @SerializedName("user")
    private UserObject userObject;
    private String sdkv;
    private int test;
    @SerializedName("caid")
    private CaidObject caidObj;

    public void setId(String id) {
        this.id = id;
    }

    public void setImpsObject(List<ImpsObject> impsObject) {
        this.impsObject = impsObject;
    }

    public void setAppObject(AppObject appObject) {
        this.appObject = appObject;
    }

    public void setDeviceObject(DeviceObject deviceObject) {
        this.deviceObject = deviceObject;
    }

    public void setUserObject(UserObject userObject) {
        this.userObject = userObject;
    }

    public void setSdkv(String sdkv) {
        this.sdkv = sdkv;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public void setCaidObj(CaidObject caidObj) {
        this.caidObj = caidObj;
    }
}
