package com.my.adpoymer.edimob.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;

/**
 * Base of the own native, banner and interstitial views: the ad's image, title and description on
 * white with a close control, built in code. A tap reports the click with the view's size; the
 * close control takes the view off its parent. Subclasses tell their listener.
 */
public abstract class MobInfoView extends FrameLayout {
    protected final MobNativeInfo nativeInfo;
    private final ImageView imageView;

    public MobInfoView(Context context, final MobNativeInfo nativeInfo) {
        super(context);
        this.nativeInfo = nativeInfo;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        column.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(text(context, nativeInfo.getTitle(), 16, Color.BLACK));
        column.addView(text(context, nativeInfo.getDescription(), 13, Color.DKGRAY));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView closeView = text(context, "×", 14, Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(MobInfoView.this);
                }
                onAdClosed();
            }
        });
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReportEntry pointReportEntry = new PointReportEntry();
                pointReportEntry.setPw(getWidth());
                pointReportEntry.setPh(getHeight());
                nativeInfo.onClick(getContext(), MobInfoView.this, pointReportEntry);
                onAdClicked();
            }
        });
    }

    private static TextView text(Context context, String text, int size, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        int pad = DensityUtil.dip2px(context, 6);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Loads the ad image into the view.
     */
    public void render() {
        ImageLoader.getInstance().load(nativeInfo.getImgUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    protected abstract void onAdClicked();

    protected abstract void onAdClosed();
}
