package com.my.adpoymer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.widget.HwNativeadView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The Huawei form of NativeAdView's templates: the template sits in a HwNativeadView inside the
 * native view, and the ad's media view plays in the template's MediaView.
 */
public class HuaWeiNativeAdView {
    private final Context context;
    private HwNativeadView hwNativeadView;

    public HuaWeiNativeAdView(Context context) {
        this.context = context;
    }

    public View getNativeView(Context context, NativeAdView.TwoImageHolder holder, TailorUnifiedAdData adData, int drawType, NativeAdView parent) {
        int layoutId = (drawType == 1 || drawType == 11 || drawType == 18) ? R.layout.pic_title_logo : R.layout.pic_two;
        View root = inflate(NativeAdView.selectLayoutId(drawType, layoutId, "sfcz"), parent);
        holder.imageLayout = (RelativeLayout) root.findViewById(R.id.rel_img_one);
        holder.iconImage = (ImageView) root.findViewById(R.id.img_icon_one);
        holder.mediaView = (MediaView) root.findViewById(R.id.media_view_one);
        holder.mainImage = (ImageView) root.findViewById(R.id.img_one);
        holder.titleText = (TextView) root.findViewById(R.id.txt_one);
        holder.contentLayout = (RelativeLayout) root.findViewById(R.id.rel_one);
        holder.descText = (TextView) root.findViewById(R.id.txt_one_desc);
        holder.adContainer = (NativeAdContainer) root.findViewById(R.id.ly_native_ad_container);
        holder.logoImage = (ImageView) root.findViewById(R.id.my_upplogo);
        holder.blurImage = (ImageView) root.findViewById(R.id.my_img_blur);
        holder.shakeFrame = (FrameLayout) root.findViewById(R.id.frame_shake);
        holder.shakeImage = (ImageView) root.findViewById(R.id.my_img_shake);
        holder.myShakeFrame = (FrameLayout) root.findViewById(R.id.my_frame_shake);
        holder.textRegion = (LinearLayout) root.findViewById(R.id.txt_region);
        holder.textParent = (LinearLayout) root.findViewById(R.id.txt_parent);
        addMediaView(holder.mediaView);
        return parent;
    }

    public View getNativeView(Context context, NativeAdView.ThreeImageHolder holder, TailorUnifiedAdData adData, int drawType, NativeAdView parent) {
        int layoutId = (drawType == 3 || drawType == 13 || drawType == 20) ? NativeAdView.selectLayoutId(drawType, R.layout.pic_threenew, "sfcz") : R.layout.pic_four;
        View root = inflate(layoutId, parent);
        holder.iconImage = (ImageView) root.findViewById(R.id.img_icon_three);
        holder.qmImage = (ImageView) root.findViewById(R.id.img_three_qm);
        holder.qmTitleText = (TextView) root.findViewById(R.id.txt_three_qm);
        holder.contentLayout = (RelativeLayout) root.findViewById(R.id.rel_three);
        holder.mediaView = (MediaView) root.findViewById(R.id.media_view_three);
        holder.descText = (TextView) root.findViewById(R.id.ly_txt_desc);
        holder.adContainer = (NativeAdContainer) root.findViewById(R.id.ly_native_ad_container);
        holder.logoImage = (ImageView) root.findViewById(R.id.my_upplogo);
        holder.shakeFrame = (FrameLayout) root.findViewById(R.id.frame_shake);
        holder.shakeImage = (ImageView) root.findViewById(R.id.my_img_shake);
        holder.myShakeFrame = (FrameLayout) root.findViewById(R.id.my_frame_shake);
        addMediaView(holder.mediaView);
        return parent;
    }

    public View getNativeView(Context context, NativeAdView.FiveImageHolder holder, TailorUnifiedAdData adData, int drawType, NativeAdView parent) {
        View root = inflate(NativeAdView.selectLayoutId(drawType, R.layout.pic_five, "sfcz"), parent);
        holder.contentLayout = (RelativeLayout) root.findViewById(R.id.rel_five);
        holder.daIconImage = (ImageView) root.findViewById(R.id.img_five_da_icon);
        holder.titleText = (TextView) root.findViewById(R.id.txt_five_title);
        holder.descText = (TextView) root.findViewById(R.id.txt_five);
        holder.mainImage = (ImageView) root.findViewById(R.id.img_five);
        holder.mediaView = (MediaView) root.findViewById(R.id.media_view_five);
        holder.iconImage = (ImageView) root.findViewById(R.id.img_icon_five);
        holder.adContainer = (NativeAdContainer) root.findViewById(R.id.ly_native_ad_container);
        holder.logoImage = (ImageView) root.findViewById(R.id.my_upplogo);
        holder.shakeFrame = (FrameLayout) root.findViewById(R.id.frame_shake);
        holder.shakeImage = (ImageView) root.findViewById(R.id.my_img_shake);
        holder.myShakeFrame = (FrameLayout) root.findViewById(R.id.my_frame_shake);
        addMediaView(holder.mediaView);
        return parent;
    }

    /**
     * Hands the Huawei ad object to its container.
     */
    public void setNativeAdvertisingHolder(Object adData, NativeAdView.TwoImageHolder holder, int drawType) {
        hwNativeadView.setNativeAd(((TailorUnifiedAdData) adData).getAdObject());
    }

    private View inflate(int layoutId, NativeAdView parent) {
        hwNativeadView = new HwNativeadView(context);
        LayoutInflater.from(context).inflate(layoutId, hwNativeadView);
        parent.addView(hwNativeadView);
        return hwNativeadView;
    }

    private void addMediaView(MediaView mediaView) {
        if (mediaView != null) {
            mediaView.addView(hwNativeadView.getViewMediaView());
        }
    }
}
