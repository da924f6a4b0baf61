package com.my.adpoymer.edimob.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.adpoymer.util.DensityUtil;

/**
 * Builds the skip control of a splash: "跳过" in white on a translucent dark pill, in the top right
 * corner, or the bottom right one when jb is 1. The caller adds it to the container and decides
 * what a tap does.
 */
public class AdViewBuilder {
    public static TextView createSkipView(Context context, ViewGroup container, int jb) {
        TextView skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setTextSize(14);
        int padH = DensityUtil.dip2px(context, 14);
        int padV = DensityUtil.dip2px(context, 5);
        skipView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(DensityUtil.dip2px(context, 16));
        skipView.setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (jb == 1 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.END);
        int margin = DensityUtil.dip2px(context, 16);
        params.setMargins(margin, margin, margin, margin);
        skipView.setLayoutParams(params);
        return skipView;
    }
}
