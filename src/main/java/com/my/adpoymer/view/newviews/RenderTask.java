package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

class RenderTask implements Runnable {
    final PicLoadCallback imageCallback;
    final Drawable drawable;

    public RenderTask(PicLoadCallback imageCallback, Drawable drawable){
        this.imageCallback = imageCallback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) InsertAdView2.getPicView(imageCallback.insertView).getLayoutParams();
        double picWidth = imageCallback.screenSize[0] * 0.9;
        layoutParams.width = (int) picWidth;
        layoutParams.height = (int) (picWidth * 9.0 / 16);
        InsertAdView2.getPicView(imageCallback.insertView).setLayoutParams(layoutParams);
        InsertAdView2.getMediaView(imageCallback.insertView).setLayoutParams(layoutParams);

        InsertAdView2.getPicView(imageCallback.insertView).setImageDrawable(drawable);

        switch (InsertAdView2.getSuffix(imageCallback.insertView)) {
            case "toutiaozxr":
                TailorUnifiedAdData tailorData = (TailorUnifiedAdData) InsertAdView2.getCreative6(imageCallback.insertView);

                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(InsertAdView2.getPicView(imageCallback.insertView));

                creativeViewList.add(InsertAdView2.getDescView(imageCallback.insertView));
                creativeViewList.add(InsertAdView2.getTitleView(imageCallback.insertView));
                creativeViewList.add(InsertAdView2.getOpenButton(imageCallback.insertView));
                creativeViewList.add(InsertAdView2.getOpenLayout(imageCallback.insertView));

                if (InsertAdView2.getPatternType(imageCallback.insertView) == InsertAdView2.getCsjStub(imageCallback.insertView).IMAGE_MODE_VIDEO() || InsertAdView2.getPatternType(imageCallback.insertView) == InsertAdView2.getCsjStub(imageCallback.insertView).IMAGE_MODE_VIDEO_VERTICAL()) {
                    InsertAdView2.getPicView(imageCallback.insertView).setVisibility(View.GONE);
                    InsertAdView2.getMediaView(imageCallback.insertView).setVisibility(View.VISIBLE);
                } else {
                    InsertAdView2.getPicView(imageCallback.insertView).setVisibility(View.VISIBLE);
                    InsertAdView2.getMediaView(imageCallback.insertView).setVisibility(View.GONE);
                }

                ICSJMediationViewBinder viewBinder = new ICSJMediationViewBinder();
                viewBinder.setGetLayoutId(R.layout.my_insert_blue_btn);
                viewBinder.setGetTitleId(R.id.my_txt_title);
                viewBinder.setGetDecriptionTextId(R.id.my_txt_des);
                viewBinder.setGetMainImageId(R.id.my_img_pic);
                viewBinder.setGetLogoLayoutId(R.id.my_img_logo);
                viewBinder.setGetIconImageId(R.id.my_insert_icon);
                viewBinder.setGetMediaViewId(R.id.media_splash_img_pic);


                InsertAdView2.getCsjStub(imageCallback.insertView).registerViewForInteraction(InsertAdView2.getContext22(imageCallback.insertView), tailorData.getAdObject(), InsertAdView2.getAdContainer(imageCallback.insertView), creativeViewList, creativeViewList, null, viewBinder, new CsjEventListener(this));
                break;
            case "jingdongzxr":
                Activity activity = ScreenUtil.getActivity(InsertAdView2.getContext6(imageCallback.insertView));

                if (activity != null && InsertAdView2.getCreative2(imageCallback.insertView) instanceof TailorUnifiedAdData) {

                    final IJADNativeWidgetStub nativeWidget = JDAdapterFactory.createIJADNativeWidget();
                    if (nativeWidget == null) return;
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(InsertAdView2.getPicView(imageCallback.insertView));
                    clickViews.add(InsertAdView2.getDescView(imageCallback.insertView));
                    clickViews.add(InsertAdView2.getTitleView(imageCallback.insertView));
                    clickViews.add(InsertAdView2.getOpenButton(imageCallback.insertView));
                    clickViews.add(InsertAdView2.getOpenLayout(imageCallback.insertView));
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(InsertAdView2.getCloseView(imageCallback.insertView));
                    nativeWidget.registerNativeView(activity, InsertAdView2.getCreative3(imageCallback.insertView), InsertAdView2.getAdContainer(imageCallback.insertView), clickViews, creativeViews, new JdEventListener(this));
                }
                break;
            case "kuaishouzxr":
                final IKsNativeAdStub nativeAd = KSAdapterFactory.crateIKsNativeAd();
                if (nativeAd == null) return;
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(InsertAdView2.getPicView(imageCallback.insertView));

                clickViewList.add(InsertAdView2.getDescView(imageCallback.insertView));
                clickViewList.add(InsertAdView2.getTitleView(imageCallback.insertView));
                clickViewList.add(InsertAdView2.getOpenButton(imageCallback.insertView));
                clickViewList.add(InsertAdView2.getOpenLayout(imageCallback.insertView));


                tailorData = (TailorUnifiedAdData) InsertAdView2.getCreative(imageCallback.insertView);

                nativeAd.registerViewForInteraction(InsertAdView2.getContext7(imageCallback.insertView), tailorData.getAdObject(), InsertAdView2.getAdContainer(imageCallback.insertView), clickViewList, null, new KsEventListener(this));
                break;

            case "zxr":
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(InsertAdView2.getPicView(imageCallback.insertView));

                clickableViews.add(InsertAdView2.getDescView(imageCallback.insertView));
                clickableViews.add(InsertAdView2.getTitleView(imageCallback.insertView));
                clickableViews.add(InsertAdView2.getOpenButton(imageCallback.insertView));
                clickableViews.add(InsertAdView2.getOpenLayout(imageCallback.insertView));

                TailorUnifiedAdData insertNativeData = (TailorUnifiedAdData) InsertAdView2.getCreative5(imageCallback.insertView);

                InsertAdView2.getGdtStub(imageCallback.insertView).bindAdToView(InsertAdView2.getContext21(imageCallback.insertView), insertNativeData.getAdObject(), InsertAdView2.getAdContainer(imageCallback.insertView), null, clickableViews);

                InsertAdView2.getGdtStub(imageCallback.insertView).setNativeAdEventListener(insertNativeData.getAdObject(), new GdtEventListener(this));


                if (insertNativeData.getPatternType() == InsertAdView2.getGdtStub(imageCallback.insertView).getAdPatternVideoType()) {
                    InsertAdView2.getMediaView(imageCallback.insertView).setVisibility(View.VISIBLE);
                    InsertAdView2.getPicView(imageCallback.insertView).setVisibility(View.INVISIBLE);
                    InsertAdView2.getGdtStub(imageCallback.insertView).bindMediaView(insertNativeData.getAdObject(),InsertAdView2.getMediaView(imageCallback.insertView) , new GdtFailListener(this));

                }

                break;
            case "qumengzxr":
                insertNativeData = (TailorUnifiedAdData) InsertAdView2.getCreative4(imageCallback.insertView);

                if (insertNativeData.getPatternType() == InsertAdView2.getQumengStub(imageCallback.insertView).getMaterialVideoHorizontalType()
                        || insertNativeData.getPatternType() == InsertAdView2.getQumengStub(imageCallback.insertView).getMaterialVideoVerticalType()) {

                    View videoView = InsertAdView2.getQumengStub(imageCallback.insertView).getVideoView(InsertAdView2.getContext13(imageCallback.insertView), insertNativeData.getAdObject());
                    InsertAdView2.getMediaView(imageCallback.insertView).setVisibility(View.VISIBLE);
                    InsertAdView2.getPicView(imageCallback.insertView).setVisibility(View.GONE);
                    InsertAdView2.getMediaView(imageCallback.insertView).removeAllViews();
                    InsertAdView2.getMediaView(imageCallback.insertView).addView(videoView);
                } else {
                    InsertAdView2.getMediaView(imageCallback.insertView).setVisibility(View.GONE);
                    InsertAdView2.getPicView(imageCallback.insertView).setVisibility(View.VISIBLE);
                }

                View shakeView = InsertAdView2.getQumengStub(imageCallback.insertView).getTwistView(InsertAdView2.getContext14(imageCallback.insertView), insertNativeData.getAdObject());
                if (shakeView != null) {
                    InsertAdView2.getShakeFrameMy(imageCallback.insertView).addView(shakeView);
                }

                List<View> creativeViewList1 = new ArrayList<>();
                creativeViewList1.add(InsertAdView2.getPicView(imageCallback.insertView));

                creativeViewList1.add(InsertAdView2.getDescView(imageCallback.insertView));
                creativeViewList1.add(InsertAdView2.getTitleView(imageCallback.insertView));
                creativeViewList1.add(InsertAdView2.getOpenButton(imageCallback.insertView));
                creativeViewList1.add(InsertAdView2.getOpenLayout(imageCallback.insertView));

                InsertAdView2.getQumengStub(imageCallback.insertView).bindEvent(InsertAdView2.getContext16(imageCallback.insertView), insertNativeData.getAdObject(), InsertAdView2.getAdContainer(imageCallback.insertView), creativeViewList1, new QmEventListener(this));
                break;
        }

        InsertAdView2.showFallViewStatic(imageCallback.insertView, InsertAdView2.getContext17(imageCallback.insertView), InsertAdView2.getFallingView(imageCallback.insertView));
    }
}
