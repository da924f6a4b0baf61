package com.my.adpoymer.edimob.model.edimob;

import com.google.gson.annotations.SerializedName;

/**
 * The creative of a bid: draw type, texts, image, icon, ad logo, landing page, optional video and app
 * details, and the interaction options (optimize).
 */
public class AdmObject {
    private int drawtype;
    private String title;
    private String desc;
    private String imageurl;
    private String iconurl;
    private String adlogo;
    private String landurl;
    @SerializedName("video")
    private VideoObject videoObject;
    @SerializedName("app")
    private AppObject appObject;
    @SerializedName("optimize")
    private OptimizeObject optimizeObject;

    public int getDrawtype() {
        return drawtype;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getAdlogo() {
        return adlogo;
    }

    public String getLandurl() {
        return landurl;
    }

    public VideoObject getVideoObject() {
        return videoObject;
    }

    public AppObject getAppObject() {
        return appObject;
    }

    public OptimizeObject getOptimizeObject() {
        return optimizeObject;
    }

    public static class VideoObject {
        private String vurl;

        public String getVurl() {
            return vurl;
        }
    }
}
