/*
 * Runs on the UI thread once the main ad image has loaded. It sizes the host's picture, media and
 * frame views to a 16:9 box, then wires the creative to the ad source chosen by the host's suffix.
 * All host state is reached through InsertAdView4's static accessors via the
 * InsertImageLoadCallback this was built from, so initViews must already have set up the views and
 * the stub for that suffix. Each branch collects the clickable views, registers them with its stub
 * and attaches a listener class that keeps a reference back to this runnable to reach the host.
 * The falling-view effect is shown after the switch.
 */
package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

class BindImageRunnable implements Runnable {
    /**
     * The callback serves only as a route to its host and screen size. The listener classes read
     * runnable.callback.host, so this field chain must stay intact.
     */
    final InsertImageLoadCallback callback;
    final Drawable drawable;

    public BindImageRunnable(InsertImageLoadCallback imageLoadCallback, Drawable drawable) {
        this.callback = imageLoadCallback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The picture view's params are cast to RelativeLayout.LayoutParams, so its parent must be
        // a RelativeLayout or this throws ClassCastException. The same params object is then set
        // on the media view and the insert frame, so all three share one size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) InsertAdView4.getPicView(callback.host).getLayoutParams();
        // Width is 90% of screen[0] and height keeps 16:9. For a screen 1080 pixels wide, w is
        // 972.0, so width is 972 and height is 972 * 9 / 16 = 546.75, truncated to 546.
        double w = 0.9D * callback.screen[0];
        layoutParams.width = (int) w;
        layoutParams.height = (int) (w * 9.0D / 16.0D);
        InsertAdView4.getPicView(callback.host).setLayoutParams(layoutParams);
        InsertAdView4.getMediaView(callback.host).setLayoutParams(layoutParams);
        InsertAdView4.getInsertFrame(callback.host).setLayoutParams(layoutParams);
        InsertAdView4.getPicView(callback.host).setImageDrawable(drawable);
        // Matched against the suffix given at construction. There is no default case, so a suffix
        // with no case here, such as huaweizxr, gets only the sizing and picture above and the
        // falling view below.
        switch (InsertAdView4.getSuffix(callback.host)) {
            case "qumengzxr":
                TailorUnifiedAdData adData = (TailorUnifiedAdData) InsertAdView4.getCreative(callback.host);
                int type = adData.getPatternType();
                View videoView = null;
                // The creative counts as video when its pattern type equals either video type from
                // multiAdStub, which initViews created for this suffix. In that case the stub's
                // video view replaces any earlier child of the media view and the picture is
                // hidden; otherwise only the picture shows.
                if (type == (InsertAdView4.getMultiAdStub(callback.host)).getMaterialVideoHorizontalType() || type == (InsertAdView4.getMultiAdStub(callback.host)).getMaterialVideoVerticalType()) {
                    videoView = (InsertAdView4.getMultiAdStub(callback.host)).getVideoView(InsertAdView4.getContext(callback.host), adData.getAdObject());
                    InsertAdView4.getMediaView(callback.host).setVisibility(View.VISIBLE);
                    InsertAdView4.getPicView(callback.host).setVisibility(View.GONE);
                    (InsertAdView4.getMediaView(callback.host)).removeAllViews();
                    InsertAdView4.getMediaView(callback.host).addView(videoView);
                } else {
                    InsertAdView4.getMediaView(callback.host).setVisibility(View.GONE);
                    InsertAdView4.getPicView(callback.host).setVisibility(View.VISIBLE);
                }

                // A twist view from the stub, when there is one, goes into the shake wrapper,
                // which initViews makes visible for this suffix in shake style.
                View twistCLickView = (InsertAdView4.getMultiAdStub(callback.host)).getTwistView(InsertAdView4.getContext(callback.host), adData.getAdObject());
                if (twistCLickView != null) {
                    InsertAdView4.getShakeFrameWrapper(callback.host).addView(twistCLickView);
                }
                // Picture, description, title, open button and open layout form the click targets.
                // bindEvent ties them and the ad container to the creative and routes its events
                // to a QumengAdEventListener.
                List<View> adClick = new ArrayList<>();
                adClick.add(InsertAdView4.getPicView(callback.host));
                adClick.add(InsertAdView4.getDescView(callback.host));
                adClick.add(InsertAdView4.getTitleView(callback.host));
                adClick.add(InsertAdView4.getOpenButton(callback.host));
                adClick.add(InsertAdView4.getOpenLayout(callback.host));
                (InsertAdView4.getMultiAdStub(callback.host)).bindEvent(InsertAdView4.getContext(callback.host), adData.getAdObject(), InsertAdView4.getAdContainer(callback.host), adClick, new QumengAdEventListener(BindImageRunnable.this));
                break;
            case "zxr":
                List<View> clickViews = new ArrayList<>();
                clickViews.add(InsertAdView4.getPicView(callback.host));
                clickViews.add(InsertAdView4.getDescView(callback.host));
                clickViews.add(InsertAdView4.getTitleView(callback.host));
                clickViews.add(InsertAdView4.getOpenButton(callback.host));
                clickViews.add(InsertAdView4.getOpenLayout(callback.host));
                TailorUnifiedAdData gdtAd = (TailorUnifiedAdData) InsertAdView4.getCreative(callback.host);
                // The creative is bound to the container with the five click views before a
                // TailorAdEventListener is attached for its exposure, click and failure events.
                InsertAdView4.getGdtStub(callback.host).bindAdToView(InsertAdView4.getContext(callback.host), gdtAd.getAdObject(), InsertAdView4.getAdContainer(callback.host), null, clickViews);
                InsertAdView4.getGdtStub(callback.host).setNativeAdEventListener(gdtAd.getAdObject(), new TailorAdEventListener(this));
                // For a video pattern the picture is made INVISIBLE rather than GONE, so it keeps
                // its layout space. The media view is bound with a TailorFailListener, which
                // forwards media failures to the host's listener.
                if (gdtAd.getPatternType() == InsertAdView4.getGdtStub(callback.host).getAdPatternVideoType()) {
                    InsertAdView4.getMediaView(callback.host).setVisibility(View.VISIBLE);
                    InsertAdView4.getPicView(callback.host).setVisibility(View.INVISIBLE);
                    InsertAdView4.getGdtStub(callback.host).bindMediaView(gdtAd.getAdObject(), InsertAdView4.getMediaView(callback.host), new TailorFailListener(this));
                }
                break;

            case "jingdongzxr":
                // Registration needs an Activity resolved from the context and a
                // TailorUnifiedAdData creative. If either check fails, this case does nothing and
                // control still reaches the falling view.
                Activity activity = ScreenUtil.getActivity(InsertAdView4.getContext(callback.host));
                if (activity != null && InsertAdView4.getCreative(callback.host) instanceof TailorUnifiedAdData) {
                    IJADNativeWidgetStub adNativeWidgetStub = JDAdapterFactory.createIJADNativeWidget();
                    // A null widget from the factory returns from run() at once, which also skips
                    // showFallView below.
                    if (adNativeWidgetStub == null) return;
                    List<View> jdClick = new ArrayList<>();
                    jdClick.add(InsertAdView4.getPicView(callback.host));
                    jdClick.add(InsertAdView4.getDescView(callback.host));
                    jdClick.add(InsertAdView4.getTitleView(callback.host));
                    jdClick.add(InsertAdView4.getOpenButton(callback.host));
                    jdClick.add(InsertAdView4.getOpenLayout(callback.host));
                    // The close view is registered in a list of its own, so a tap on it reaches
                    // JdAdEventListener.onAdClose, which closes the insert.
                    List<View> closeClickViews = new ArrayList<>();
                    closeClickViews.add(InsertAdView4.getCloseView(callback.host));
                    adNativeWidgetStub.registerNativeView(activity, InsertAdView4.getCreative(callback.host), InsertAdView4.getAdContainer(callback.host), jdClick, closeClickViews, new JdAdEventListener(BindImageRunnable.this));
                }
                break;
            case "kuaishouzxr":
                List<View> ksClickViews = new ArrayList<>();
                ksClickViews.add(InsertAdView4.getPicView(callback.host));
                ksClickViews.add(InsertAdView4.getDescView(callback.host));
                ksClickViews.add(InsertAdView4.getTitleView(callback.host));
                ksClickViews.add(InsertAdView4.getOpenButton(callback.host));
                ksClickViews.add(InsertAdView4.getOpenLayout(callback.host));
                // The same five click views are registered for this creative, with null as the
                // second view list, and events go to KsAdEventListener.
                TailorUnifiedAdData ksAd = (TailorUnifiedAdData) InsertAdView4.getCreative(callback.host);
                InsertAdView4.getKsStub(callback.host).registerViewForInteraction(InsertAdView4.getContext(callback.host), ksAd.getAdObject(), InsertAdView4.getAdContainer(callback.host), ksClickViews, null, new KsAdEventListener(BindImageRunnable.this));
                break;

            case "toutiaozxr":
                TailorUnifiedAdData mCsjAdData = (TailorUnifiedAdData) InsertAdView4.getCreative(callback.host);
                List<View> csjViews = new ArrayList<>();
                csjViews.add(InsertAdView4.getPicView(callback.host));
                csjViews.add(InsertAdView4.getDescView(callback.host));
                csjViews.add(InsertAdView4.getTitleView(callback.host));
                csjViews.add(InsertAdView4.getOpenButton(callback.host));
                csjViews.add(InsertAdView4.getOpenLayout(callback.host));
                // Video is decided from the host's patternType, which initViews copied from the
                // creative for this suffix, compared against the stub's two video image modes.
                if (InsertAdView4.getPatternType(callback.host) == InsertAdView4.getCsjStub(callback.host).IMAGE_MODE_VIDEO() || InsertAdView4.getPatternType(callback.host) == InsertAdView4.getCsjStub(callback.host).IMAGE_MODE_VIDEO_VERTICAL()) {
                    (InsertAdView4.getPicView(callback.host)).setVisibility(View.GONE);
                    (InsertAdView4.getMediaView(callback.host)).setVisibility(View.VISIBLE);
                } else {
                    (InsertAdView4.getPicView(callback.host)).setVisibility(View.VISIBLE);
                    (InsertAdView4.getMediaView(callback.host)).setVisibility(View.GONE);
                }
                // The binder maps the insert layout and its title, description, main image, logo,
                // icon and media view ids. The same click list is passed as both view lists when
                // registering with a CsjAdEventListener.
                ICSJMediationViewBinder mediationViewBinder = new ICSJMediationViewBinder();
                mediationViewBinder.setGetLayoutId(R.layout.my_insert_red_cir);
                mediationViewBinder.setGetTitleId(R.id.my_txt_title);
                mediationViewBinder.setGetDecriptionTextId(R.id.my_txt_des);
                mediationViewBinder.setGetMainImageId(R.id.my_img_pic);
                mediationViewBinder.setGetLogoLayoutId(R.id.my_img_logo);
                mediationViewBinder.setGetIconImageId(R.id.my_insert_icon);
                mediationViewBinder.setGetMediaViewId(R.id.media_splash_img_pic);
                (InsertAdView4.getCsjStub(callback.host)).registerViewForInteraction(InsertAdView4.getContext(callback.host), mCsjAdData.getAdObject(), InsertAdView4.getAdContainer(callback.host), csjViews, csjViews, null, mediationViewBinder, new CsjAdEventListener(BindImageRunnable.this));
                break;
        }
        // Reached after every case except the early return above, including when no case matched.
        InsertAdView4.showFallView(callback.host, InsertAdView4.getContext(callback.host), InsertAdView4.getFallingView(callback.host));
    }
}
