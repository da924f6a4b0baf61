package com.my.adpoymer.view.newviews;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the UI thread after the main image loads. It sizes the image, binds the creative to the
 * views through the stub for the suffix, then starts the falling view. Any exception is reported
 * as "8502".
 */
class LayoutRunnable implements Runnable {
    final InsertImageCallback imageCallback;
    final Drawable drawable;

    public LayoutRunnable(InsertImageCallback imageCallback, Drawable drawable) {
        this.imageCallback = imageCallback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        try {
            RelativeLayout.LayoutParams pam = (RelativeLayout.LayoutParams) imageCallback.adView.getPicImage().getLayoutParams();
            // The width is 80% of the screen and the height is 16/9 of that. For example, 1080
            // gives 864 by 1536.
            double w = imageCallback.sizes[0] * 0.8;
            double h = w * 16.0 / 9.0;
            pam.width = (int) w;
            pam.height = (int) h;
            imageCallback.adView.getPicImage().setLayoutParams(pam);
            // The same params object goes to both views, so the video area matches the image area.
            imageCallback.adView.getMediaView().setLayoutParams(pam);
            imageCallback.adView.getPicImage().setImageDrawable(drawable);
            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) imageCallback.adView.getCreative();
            // A null suffix throws into the catch. An unknown suffix binds nothing but still
            // reaches the falling view.
            switch (imageCallback.adView.getSuffix()) {
                case "zxr":
                    // Every source registers the same five views as clickable: image, description,
                    // title, open button and open layout.
                    List<View> clickGDTViewList = new ArrayList<>();
                    clickGDTViewList.add(imageCallback.adView.getPicImage());
                    clickGDTViewList.add(imageCallback.adView.getDescView());
                    clickGDTViewList.add(imageCallback.adView.getTitleView());
                    clickGDTViewList.add(imageCallback.adView.getOpenButton());
                    clickGDTViewList.add(imageCallback.adView.getOpenLayout());
                    imageCallback.adView.getGdtStub().bindAdToView(imageCallback.adView.getAdContext(), tailorUnifiedAdData.getAdObject(), imageCallback.adView.getAdContainer(), null, clickGDTViewList);
                    imageCallback.adView.getGdtStub().setNativeAdEventListener(tailorUnifiedAdData.getAdObject(), new GdtEventListener.LayoutListener(this));
                    // For GDT video the image is made INVISIBLE, not GONE, so it keeps its space
                    // in the layout. The Qumeng and CSJ branches use GONE.
                    if (tailorUnifiedAdData.getPatternType() == imageCallback.adView.getGdtStub().getAdPatternVideoType()) {
                        imageCallback.adView.getMediaView().setVisibility(View.VISIBLE);
                        imageCallback.adView.getPicImage().setVisibility(View.INVISIBLE);
                        imageCallback.adView.getGdtStub().bindMediaView(tailorUnifiedAdData.getAdObject(), imageCallback.adView.getMediaView(), new GdtMediaFailListener(this));
                    }
                    break;
                case "kuaishouzxr":
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(imageCallback.adView.getPicImage());
                    clickViewList.add(imageCallback.adView.getDescView());
                    clickViewList.add(imageCallback.adView.getTitleView());
                    clickViewList.add(imageCallback.adView.getOpenButton());
                    clickViewList.add(imageCallback.adView.getOpenLayout());
                    imageCallback.adView.getKsStub().registerViewForInteraction(imageCallback.adView.getAdContext(), tailorUnifiedAdData.getAdObject(), imageCallback.adView.getAdContainer(), clickViewList, null, new KsEventListener.LayoutListener(this));

                    break;
                case "qumengzxr":
                    // Both horizontal and vertical video types replace the image with the SDK
                    // video view.
                    if (tailorUnifiedAdData.getPatternType() == imageCallback.adView.getMultiStub().getMaterialVideoHorizontalType() || tailorUnifiedAdData.getPatternType() == imageCallback.adView.getMultiStub().getMaterialVideoVerticalType()) {
                        View videoView = imageCallback.adView.getMultiStub().getVideoView(imageCallback.adView.getAdContext(), tailorUnifiedAdData.getAdObject());
                        imageCallback.adView.getMediaView().setVisibility(View.VISIBLE);
                        imageCallback.adView.getPicImage().setVisibility(View.GONE);
                        // Clears the media view first so a repeated run does not stack video
                        // views.
                        imageCallback.adView.getMediaView().removeAllViews();
                        imageCallback.adView.getMediaView().addView(videoView);
                    } else {
                        imageCallback.adView.getMediaView().setVisibility(View.GONE);
                        imageCallback.adView.getPicImage().setVisibility(View.VISIBLE);
                    }
                    List<View> clickViewList2 = new ArrayList<>();
                    clickViewList2.add(imageCallback.adView.getPicImage());
                    clickViewList2.add(imageCallback.adView.getDescView());
                    clickViewList2.add(imageCallback.adView.getTitleView());
                    clickViewList2.add(imageCallback.adView.getOpenButton());
                    clickViewList2.add(imageCallback.adView.getOpenLayout());
                    imageCallback.adView.getMultiStub().bindEvent(imageCallback.adView.getAdContext(), tailorUnifiedAdData.getAdObject(), imageCallback.adView.getAdContainer(), clickViewList2, new MultiEventListener(this));
                    break;
                case "toutiaozxr":
                    List<View> cTailorUnifiedAdDataList = new ArrayList<>();
                    cTailorUnifiedAdDataList.add(imageCallback.adView.getPicImage());
                    cTailorUnifiedAdDataList.add(imageCallback.adView.getDescView());
                    cTailorUnifiedAdDataList.add(imageCallback.adView.getTitleView());
                    cTailorUnifiedAdDataList.add(imageCallback.adView.getOpenButton());
                    cTailorUnifiedAdDataList.add(imageCallback.adView.getOpenLayout());
                    // Uses the patternType field stored for "toutiaozxr" in bindInsertView, not
                    // the creative's value.
                    if (imageCallback.adView.getPatternType() == imageCallback.adView.getCsjStub().IMAGE_MODE_VIDEO() || imageCallback.adView.getPatternType() == imageCallback.adView.getCsjStub().IMAGE_MODE_VIDEO_VERTICAL()) {
                        imageCallback.adView.getPicImage().setVisibility(View.GONE);
                        imageCallback.adView.getMediaView().setVisibility(View.VISIBLE);
                    } else {
                        imageCallback.adView.getPicImage().setVisibility(View.VISIBLE);
                        imageCallback.adView.getMediaView().setVisibility(View.GONE);
                    }
                    ICSJMediationViewBinder binder = InsertImageCallback.createBinder(imageCallback);
                    // The same list is passed twice, once as the click views and once as the
                    // creative views.
                    imageCallback.adView.getCsjStub().registerViewForInteraction(imageCallback.adView.getAdContext(), tailorUnifiedAdData.getAdObject(), imageCallback.adView.getAdContainer(), cTailorUnifiedAdDataList, cTailorUnifiedAdDataList, null, binder, new CsjEventListener.LayoutListener(this));
                    break;


            }
            // Runs for every suffix, including one that bound nothing.
            imageCallback.adView.showFallingView(imageCallback.adView.getAdContext(), imageCallback.adView.getFallingView());
        } catch (Exception e) {
            imageCallback.adView.getListener().onAdFailed("8502");
        }
    }
}
