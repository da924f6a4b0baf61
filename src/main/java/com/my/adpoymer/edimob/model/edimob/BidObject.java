package com.my.adpoymer.edimob.model.edimob;

import com.google.gson.annotations.SerializedName;
import com.my.adpoymer.model.ConfigResponseModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One bid of the own ad server: its price, creative (adm), extra adx bids shown with it, and the
 * tracking URLs that impression, click, close and win/loss reports go to. The client adds the config,
 * space id and custom parameters of the request.
 */
public class BidObject {
    private int price;
    private int interact;
    @SerializedName("adm")
    private AdmObject admObject;
    private List<BidObject> adxListInfo = new ArrayList<>();
    private List<String> imptk;
    private List<String> clicktk;
    private List<String> closetk;
    private String nurl;
    private String lurl;
    private ConfigResponseModel.Config config;
    private String mobAdSpcaeId;
    private String ycc;
    private String dcc;
    private String ncc;
    private Map customParams;

    public int getPrice() {
        return price;
    }

    public int getInteract() {
        return interact;
    }

    public AdmObject getAdmObject() {
        return admObject;
    }

    public List<BidObject> getAdxListInfo() {
        return adxListInfo;
    }

    public List<String> getImptk() {
        return imptk;
    }

    public List<String> getClicktk() {
        return clicktk;
    }

    public List<String> getClosetk() {
        return closetk;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }

    public void setConfig(ConfigResponseModel.Config config) {
        this.config = config;
    }

    public String getMobAdSpcaeId() {
        return mobAdSpcaeId;
    }

    public void setMobAdSpcaeId(String mobAdSpcaeId) {
        this.mobAdSpcaeId = mobAdSpcaeId;
    }

    public void setYcc(String ycc) {
        this.ycc = ycc;
    }

    public void setDcc(String dcc) {
        this.dcc = dcc;
    }

    public void setNcc(String ncc) {
        this.ncc = ncc;
    }

    public void setCustomParams(Map customParams) {
        this.customParams = customParams;
    }
}
