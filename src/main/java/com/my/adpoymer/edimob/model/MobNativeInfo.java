package com.my.adpoymer.edimob.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.my.adpoymer.edimob.http.TrackingSender;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.util.ActivityResultLauncher2;
import com.my.adpoymer.json.JsonUtil;

/**
 * An own ad as the views show it: texts, image and kind (1 image, 2 video), with its bid (origin),
 * which carries the tracking URLs that display and click report to and the landing page a click
 * opens.
 */
public class MobNativeInfo {
    private String title;
    private String description;
    private String iconUrl;
    private String imgUrl;
    private BidObject origin;
    private int mPosition;
    private int adtype;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrigin(BidObject origin) {
        this.origin = origin;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    /**
     * The ad logo of the creative.
     */
    public String getAdLogoUrl() {
        return origin == null ? null : origin.getAdmObject().getAdlogo();
    }

    /**
     * Impression: the bid's impression trackers.
     */
    public void onDisplay(Context context, View view) {
        if (origin != null) {
            TrackingSender.getInstance(context).track(origin.getImptk(), null);
        }
    }

    /**
     * Click: the bid's click trackers get the touch data, then the landing page opens.
     */
    public void onClick(Context context, View view, PointReportEntry pointReportEntry) {
        if (origin == null) {
            return;
        }
        TrackingSender.getInstance(context).track(origin.getClicktk(), JsonUtil.toJson(pointReportEntry));
        String landUrl = origin.getAdmObject().getLandurl();
        if (!TextUtils.isEmpty(landUrl)) {
            ActivityResultLauncher2.startIntentForResult(context, new Intent(Intent.ACTION_VIEW, Uri.parse(landUrl)), 0x3E9, null);
        }
    }
}
