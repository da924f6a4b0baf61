/*
 * Builds a self-rendered splash ad from a creative returned by one of three platforms, chosen by
 * the suffix string "zxr", "kuaishouzxr" or "toutiaozxr". The constructor inflates the layout,
 * fills title, description and icon from the TailorUnifiedAdData, and sets up the shake hint and
 * the skip button. loadBitmap must follow: it starts the timed auto-close and downloads the main
 * image. When the image arrives, SplashImageCallback attaches the root view on the UI thread and
 * binds click views and event listeners through that platform's stub. The nested listeners reach
 * back through the callback into this view's fields to forward display, click and failure events
 * to the SpreadListener and AdReporter, sharing clickHandled so the tcAdvertisementClick call is
 * made once per view.
 */
package com.my.adpoymer.view.newviews.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.view.AdViewBuilder;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.fall.FallingView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏自渲染控件
 */
public class SplashAdView extends AdInfoPanel {
    /**
     * Inflated once in the constructor but added to the container only in
     * SplashImageCallback.onLoaded, so nothing is shown until the main image has loaded.
     */
    private View rootView;
    /**
     * Set by the constructor, then replaced by the argument of loadBitmap; the later value is the
     * parent that receives rootView and is passed to the reports.
     */
    private ViewGroup container;
    private FrameLayout shakeFrame, shakeFrameOuter;
    private RelativeLayout shakeParent;
    private ImageView shakeImage;
    /**
     * Only the stub matching the suffix is created in the constructor; the other two stay null,
     * and each branch in onLoaded uses only its own stub.
     */
    private IGDTADMethodStub gdtStub;
    private IKsNativeAdStub ksStub;
    private ICSJADMethodStub csjStub;
    /**
     * Keeps its default unless the suffix is "toutiaozxr"; onLoaded compares it with the CSJ video
     * modes to pick picView or mediaView.
     */
    private int patternType = 1;
    private TextView titleView, desView, ctaView, customView;
    private ImageView logoView, iconView, picView;
    private RelativeLayout openLayout;
    private NativeAdContainer adContainer;
    private MediaView mediaView;
    /**
     * Copied from mBean at construction; every listener writes it back into mBean before notifying
     * or reporting, so the reports carry this value even if mBean's id changed in between.
     */
    private String adSpaceId;
    private SpreadListener listener;
    private String iconUrl;
    private FallingView fallingView;//下落view
    /**
     * Filled per platform in the constructor and used as the download URL in loadBitmap.
     */
    private String imageUrl = "";//图片地址
    private boolean reportExposure; // true: 自行上报曝光
    /**
     * Set before the close is finished so the delayed timeout message in handler does not start a
     * second close.
     */
    private boolean closed = false; // 是否已经关闭
    private boolean shakeEnabled = false;
    /**
     * Shared by the three listener classes; the first click of any of them sets it and makes the
     * tcAdvertisementClick call, later clicks only notify the listener.
     */
    private boolean clickHandled = false;

    /**
     * 关闭广告
     */
    private void close() {
        // The flag is raised at once, before the superclass's afterCloseDelay runs finishClose.
        closed = true;
        afterCloseDelay(this::finishClose);
    }

    /**
     * Tells the SpreadListener the ad closed with an empty reason, then, for "zxr" only, asks the
     * GDT stub to destroy the platform ad object held inside the creative.
     */
    private void finishClose() {
        // Any exception here, including a failed cast of mCreative, is caught and dropped so the
        // close path never throws back into the handler or a click.
        try {
            listener.onAdClose("");

            if (suffix.equals("zxr")) {
                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
                if (tailorUnifiedAdData != null && gdtStub != null) {
                    gdtStub.destroy(tailorUnifiedAdData.getAdObject());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles only the message sent by loadBitmap after AdConstant.mSpreadSkipDelay; other message
     * codes fall through unhandled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1256:
                    // Skips the close when the skip button already closed the ad, so onAdClose is
                    // not sent twice through this path.
                    if (!closed) {
                        close();
                    }
                    break;
            }
        }
    };

    /**
     * @param context        上下文
     * @param mBean          策略
     * @param container      广告填充父布局
     * @param suffix         请求的平台
     * @param mCreative      返回的广告
     * @param reportExposure 是否自行上报曝光
     * @param shakeEnabled   是否开启摇一摇 true: 开启
     * @param listener       开屏回调
     */
    public SplashAdView(Context context, ConfigResponseModel.Config mBean, ViewGroup container,
                        String suffix, Object mCreative, boolean reportExposure, boolean shakeEnabled, SpreadListener listener) {
        // The fields context, suffix, mCreative and mBean are inherited from AdInfoPanel, whose
        // other methods read them.
        this.context = context;
        this.suffix = suffix;
        this.container = container;
        this.listener = listener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        this.reportExposure = reportExposure;
        // Needs a non-null mBean; its id is captured here before any callback can run.
        adSpaceId = mBean.getAdSpaceId();
        rootView = LayoutInflater.from(this.context).inflate(R.layout.my_splash_blue_horizontal, null);
        openLayout = rootView.findViewById(R.id.rel_open);
        picView = rootView.findViewById(R.id.my_img_pic);
        titleView = rootView.findViewById(R.id.my_txt_title);
        desView = rootView.findViewById(R.id.my_txt_des);
        logoView = (ImageView) rootView.findViewById(R.id.my_img_logo);
        adContainer = rootView.findViewById(R.id.my_native_ad_container);
        mediaView = rootView.findViewById(R.id.media_splash_img_pic);
        iconView = rootView.findViewById(R.id.top_icon);
        customView = rootView.findViewById(R.id.tv_custom);
        // The skip/countdown view is built from mBean's getJb() setting and added over the ad
        // container; it gets a click handler only further down.
        ctaView = AdViewBuilder.createSkipView(this.context, adContainer, this.mBean.getJb());
        adContainer.addView(ctaView);
        this.shakeEnabled = shakeEnabled;
        shakeFrame = rootView.findViewById(R.id.frame_shake);
        shakeImage = rootView.findViewById(R.id.my_img_shake);
        shakeFrameOuter = rootView.findViewById(R.id.my_frame_shake);
        shakeParent = rootView.findViewById(R.id.my_img_shake_parent);
        // A translation Z of 30 lifts the shake frame above its siblings so the shake hint draws
        // over the ad content.
        shakeFrame.setTranslationZ(30);
        fallingView = rootView.findViewById(R.id.falling);
        // Superclass setup from mBean's space id and canop flag runs before the platform fields
        // are filled, and initSixView hooks into the inflated root.
        applyOpConfig(context, this.mBean.getSpaceId(), this.mBean.isCanop());
        initSixView(rootView);
        // With a null creative no stub is created and title, description, icon and image URL keep
        // their initial values.
        if (mCreative != null) {
            switch (this.suffix) {
                // The "zxr" branch sets up no shake UI, so shakeImage keeps the visibility it has
                // in the layout, which the check after the switch then reads.
                case "zxr":
                    gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    desView.setText(tailorUnifiedAdData.getDescription());
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                    imageUrl = tailorUnifiedAdData.getImageUrl();
                    break;
                case "kuaishouzxr":
                    ksStub = KSAdapterFactory.crateIKsNativeAd();
                    tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
                    // Falls back to the icon URL when the creative has no image URL, so the main
                    // picture shows the icon for icon-only creatives.
                    imageUrl = !TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl()) ? tailorUnifiedAdData
                            .getImageUrl() : tailorUnifiedAdData.getIconUrl();
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    desView.setText(tailorUnifiedAdData.getDescription());
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                    // The shake hint is shown only when shaking is enabled and the inherited twi
                    // string is empty; otherwise the custom text view is shown instead.
                    if (shakeEnabled && TextUtils.isEmpty(twi)) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeFrameOuter.setVisibility(View.GONE);
                        customView.setVisibility(View.GONE);
                        shakeImage.setImageResource(R.drawable.my_ic_sig_image_shake_new);
                        shakeImage.startAnimation(AnimationUtils.loadAnimation(context,
                                R.anim.my_icon_ad_shake_animation));
                    } else {
                        customView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "toutiaozxr":
                    csjStub = CSJAdapterFactory.crateICSJADMethodStub();
                    tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    desView.setText(tailorUnifiedAdData.getDescription());
                    // The image URL is taken only when non-empty, so an empty value leaves
                    // imageUrl at its previous value.
                    if (!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())) {
                        imageUrl = tailorUnifiedAdData.getImageUrl();
                    }
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                    // Stored for onLoaded, which decides between the still image and the media
                    // view from it.
                    patternType = tailorUnifiedAdData.getPatternType();
                    // Unlike the "kuaishouzxr" branch, the twi string is not checked here, and
                    // customView keeps its layout visibility when shaking is on.
                    if (shakeEnabled) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeFrameOuter.setVisibility(View.GONE);
                        shakeImage.setImageResource(R.drawable.my_ic_sig_image_shake_new);
                        shakeImage.startAnimation(AnimationUtils.loadAnimation(context,
                                R.anim.my_icon_ad_shake_animation));
                    } else {
                        customView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        // The shake container is revealed only when a branch above actually made the shake image
        // visible.
        if (shakeEnabled && shakeImage.getVisibility() == View.VISIBLE) {
            shakeParent.setVisibility(View.VISIBLE);
        }
        //是否可以跳过，还是倒计时时间到了
        if (canSk || isScreenRecordingActive(context)) {
            ctaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        // The platform badge is chosen by the suffix string, independent of the creative.
        AdReporter.setPlatformLogo(this.context, this.suffix, logoView);
        LoadImage(iconUrl, iconView);
    }

    /**
     * Loads a URL into the given view asynchronously; load errors are ignored and the view keeps
     * its current image.
     */
    public void LoadImage(final String imageUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoaded(final Drawable drawable) {
                // A null drawable is ignored, and when the context cannot be resolved to an
                // Activity the image is dropped, since the view may only be changed on the UI
                // thread.
                if (drawable != null) {
                    Activity activity = ScreenUtil.getActivity(context);
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                }
            }
        });
    }

    /**
     * Must be called after the constructor; the target container passed here replaces the one
     * given at construction.
     */
    public void loadBitmap(ViewGroup adconterl) {
        //追加关闭 超时处理
        handler.sendEmptyMessageDelayed(1256, AdConstant.mSpreadSkipDelay);
        container = adconterl;
        // Screen size is read once here; onLoaded uses index 0 as the width in pixels.
        final int[] sizes = ScreenUtil.getScreenSize(context);
        ImageLoader.getInstance().load(imageUrl, new SplashImageCallback(this,
                sizes));
    }

    /**
     * Static so the image loader holds no implicit reference; the view is reached through
     * splashAdView, and every listener built here is given this callback to get back to it.
     */
    static class SplashImageCallback implements ImageLoader.ImageLoadCallback {
        final SplashAdView splashAdView;
        final int[] sizes;

        public SplashImageCallback(SplashAdView splashAdView, int[] sizes) {
            this.splashAdView = splashAdView;
            this.sizes = sizes;
        }

        /**
         * A failed image download becomes an onAdFailed call, posted to the UI thread through
         * FailReportRunnable.
         */
        @Override
        public void onError(Exception e) {
            ((Activity) splashAdView.context).runOnUiThread(new FailReportRunnable(this));
        }

        /**
         * 在主线程填充广告视图，并按平台绑定点击与曝光
         */
        @Override
        public void onLoaded(final Drawable drawable) {
            ((Activity) splashAdView.context).runOnUiThread(() -> {
                // Any exception during layout, attach or binding is caught below and dropped.
                try {
                    // Width is screen width minus 60 dp and height keeps a 16:9 ratio with integer
                    // math; for a 1080 px screen at density 3 the margin is 180 px, giving 900 x
                    // 900*9/16 = 506 px.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splashAdView.picView.getLayoutParams();
                    layoutParams.width = (sizes[0] - DensityUtil.dip2px(splashAdView.context, 60));
                    layoutParams.height = (sizes[0] - DensityUtil.dip2px(splashAdView.context, 60)) * 9 / 16;
                    splashAdView.picView.setLayoutParams(layoutParams);
                    // The same layout params object is given to mediaView, so the image and the
                    // video view always get the same size.
                    splashAdView.mediaView.setLayoutParams(layoutParams);
                    splashAdView.picView.setImageDrawable(drawable);
                    // Attaching here, after sizing, means the splash appears only with its image
                    // in place.
                    splashAdView.container.addView(splashAdView.rootView);
                    switch (splashAdView.suffix) {
                        case "zxr":
                            List<View> adGDTClickList = new ArrayList<>();
                            // The picture, texts and open layout are clickable only when cansc is
                            // set; the shake image and custom view are always added to the click
                            // list.
                            if (splashAdView.cansc) {
                                adGDTClickList.add(splashAdView.picView);
                                adGDTClickList.add(splashAdView.desView);
                                adGDTClickList.add(splashAdView.titleView);
                                adGDTClickList.add(splashAdView.openLayout);
                            }
                            adGDTClickList.add(splashAdView.shakeImage);
                            adGDTClickList.add(splashAdView.customView);
                            TailorUnifiedAdData adObject = (TailorUnifiedAdData) splashAdView.mCreative;
                            // The GDT stub binds the creative to adContainer with no creative-view
                            // list and the click list built above.
                            splashAdView.gdtStub.bindAdToView(splashAdView.context, adObject.getAdObject(), splashAdView
                                    .adContainer, null, adGDTClickList);
                            // GDT events for this creative go to NativeAdListener, which forwards
                            // them to the SpreadListener.
                            splashAdView.gdtStub.setNativeAdEventListener(adObject.getAdObject(), new NativeAdListener(this));
                            // For video creatives the media view takes over and picView becomes
                            // INVISIBLE, keeping its space in the layout; a media failure is
                            // reported through NativeFailListener.
                            if (adObject.getPatternType() == splashAdView.gdtStub.getAdPatternVideoType()) {
                                splashAdView.mediaView.setVisibility(View.VISIBLE);
                                splashAdView.picView.setVisibility(View.INVISIBLE);
                                splashAdView.gdtStub.bindMediaView(adObject.getAdObject(), splashAdView.mediaView, new NativeFailListener(this));
                            }
                            break;
                        case "kuaishouzxr":
                            List<View> adKSClickList = new ArrayList<>();
                            if (splashAdView.cansc) {
                                adKSClickList.add(splashAdView.picView);
                                adKSClickList.add(splashAdView.desView);
                                adKSClickList.add(splashAdView.titleView);
                                adKSClickList.add(splashAdView.openLayout);
                            }
                            adKSClickList.add(splashAdView.shakeImage);
                            adKSClickList.add(splashAdView.customView);
                            adObject = (TailorUnifiedAdData) splashAdView.mCreative;
                            // The Kuaishou stub registers the same click list, with events routed
                            // to ExpressAdListener.
                            splashAdView.ksStub.registerViewForInteraction(splashAdView.context, adObject.getAdObject(),
                                    splashAdView.adContainer, adKSClickList, null, new ExpressAdListener(this));
                            break;
                        case "toutiaozxr":
                            List<View> adCSJClickList = new ArrayList<>();
                            if (splashAdView.cansc) {
                                adCSJClickList.add(splashAdView.picView);
                                adCSJClickList.add(splashAdView.desView);
                                adCSJClickList.add(splashAdView.titleView);
                                adCSJClickList.add(splashAdView.openLayout);
                            }
                            adCSJClickList.add(splashAdView.shakeImage);
                            adCSJClickList.add(splashAdView.customView);
                            // Both CSJ video modes, horizontal and vertical, use the media view;
                            // every other pattern shows the still image, and the unused view is
                            // GONE.
                            if (splashAdView.patternType == splashAdView.csjStub.IMAGE_MODE_VIDEO()
                                    || splashAdView.patternType == splashAdView.csjStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                                splashAdView.picView.setVisibility(View.GONE);
                                splashAdView.mediaView.setVisibility(View.VISIBLE);
                            } else {
                                splashAdView.picView.setVisibility(View.VISIBLE);
                                splashAdView.mediaView.setVisibility(View.GONE);
                            }
                            adObject = (TailorUnifiedAdData) splashAdView.mCreative;
                            // The binder maps this layout's view ids to the CSJ elements: title,
                            // description, main image, logo, icon and media view.
                            ICSJMediationViewBinder binder = new ICSJMediationViewBinder();
                            binder.setGetTitleId(R.id.my_txt_title);
                            binder.setGetDecriptionTextId(R.id.my_txt_des);
                            binder.setGetMainImageId(R.id.my_img_pic);
                            binder.setGetLogoLayoutId(R.id.my_img_logo);
                            binder.setGetIconImageId(R.id.top_icon);
                            binder.setGetMediaViewId(R.id.media_splash_img_pic);
                            // The click list is passed for both of the stub's view-list arguments,
                            // with events routed to CustomAdListener.
                            splashAdView.csjStub.registerBlueSplashViewForInteraction(splashAdView.context,
                                    adObject.getAdObject(), splashAdView.adContainer, adCSJClickList, adCSJClickList, null,
                                    binder, new CustomAdListener(this));
                            break;
                    }
                    // Superclass extras run only after binding, and only if no exception was
                    // thrown above.
                    splashAdView.initsixElemt();
                    splashAdView.ShowFallView(splashAdView.context, splashAdView.fallingView);
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * GDT event handler; it keeps the callback to reach the view's listener, bean and recorded
     * touch coordinates.
     */
    static class NativeAdListener extends TailorEventListener {
        final SplashImageCallback splashImageCallback;

        public NativeAdListener(SplashImageCallback splashImageCallback) {
            this.splashImageCallback = splashImageCallback;
        }

        @Override
        public void onAdExposure(Object view) {
            // Restores the captured space id so the display notice and exposure report carry it.
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            // The display info string is built from 1, the inherited openfre and cansc, and the
            // same string goes into the exposure report.
            this.splashImageCallback.splashAdView.listener.onAdDisplay(DensityUtil.formatDisplayInfo(1,
                    this.splashImageCallback.splashAdView.openfre, this.splashImageCallback.splashAdView.cansc));
            //外部广告曝光
            if (this.splashImageCallback.splashAdView.reportExposure) {
                // Exposure type 2 is reported only when the view was created with reportExposure
                // set.
                AdReporter.report(this.splashImageCallback.splashAdView.context, this.splashImageCallback.splashAdView
                                .mBean, 2, DensityUtil.formatDisplayInfo(1, this.splashImageCallback
                                .splashAdView.openfre, this.splashImageCallback.splashAdView.cansc), 0,
                        this.splashImageCallback.splashAdView.container);
            }
        }

        @Override
        public void onAdClicked(View view) {
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            // Only the first click across all listeners of this view triggers
            // tcAdvertisementClick; its result arrives in NativeClickBuckleListener.
            if (!this.splashImageCallback.splashAdView.clickHandled) {
                this.splashImageCallback.splashAdView.clickHandled = true;
                MyLibraryUril.tcAdvertisementClick(this.splashImageCallback.splashAdView.mBean.getTc(), new NativeClickBuckleListener(this));
            }
            // The SpreadListener hears every click, not only the first, and hasclickad is set for
            // the superclass after it.
            this.splashImageCallback.splashAdView.listener.onAdClick();
            this.splashImageCallback.splashAdView.hasclickad = true;
        }

        @Override
        public void onAdFailed(Object error) {
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            // The failure is reported with type 1 and the touch coordinates recorded by the
            // superclass, before the listener is told.
            AdReporter.reportTouch(this.splashImageCallback.splashAdView.context, this.splashImageCallback.splashAdView.mBean,
                    1, 0, this.splashImageCallback.splashAdView.mDownX, this.splashImageCallback
                            .splashAdView.mDownY, this.splashImageCallback.splashAdView.mUpX, this.splashImageCallback
                            .splashAdView.mUpY, this.splashImageCallback.splashAdView.mRawDX, this.splashImageCallback
                            .splashAdView.mRawDY, this.splashImageCallback.splashAdView.mRawUX, this.splashImageCallback
                            .splashAdView.mRawUY, 0L, null);
            // The error object's string form becomes the failure message.
            this.splashImageCallback.splashAdView.listener.onAdFailed(error.toString());
        }
    }

    /**
     * Receives the outcome of tcAdvertisementClick for a GDT click and sends the type 3 touch
     * report.
     */
    static class NativeClickBuckleListener extends MyLoadLibraryListener {
        final NativeAdListener nativeAdListener;

        public NativeClickBuckleListener(NativeAdListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
        }

        @Override
        public void onClickBuckle(boolean isCharge) {
            // The two branches differ only in the string argument, "0" or "300", chosen by
            // isCharge; all coordinates and the container are the same.
            if(!isCharge) {
                AdReporter.reportTouch(this.nativeAdListener.splashImageCallback.splashAdView.context,
                        this.nativeAdListener.splashImageCallback.splashAdView.mBean, 3,
                        "0", 0,
                        this.nativeAdListener.splashImageCallback.splashAdView.mDownX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mDownY,
                        this.nativeAdListener.splashImageCallback.splashAdView.mUpX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mUpY,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawDX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawDY,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawUX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawUY,
                        0L, this.nativeAdListener.splashImageCallback.splashAdView.container);
            }else {
                AdReporter.reportTouch(this.nativeAdListener.splashImageCallback.splashAdView.context,
                        this.nativeAdListener.splashImageCallback.splashAdView.mBean, 3,
                        "300", 0,
                        this.nativeAdListener.splashImageCallback.splashAdView.mDownX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mDownY,
                        this.nativeAdListener.splashImageCallback.splashAdView.mUpX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mUpY,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawDX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawDY,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawUX,
                        this.nativeAdListener.splashImageCallback.splashAdView.mRawUY,
                        0L, this.nativeAdListener.splashImageCallback.splashAdView.container);
            }
        }
    }

    /**
     * Used only for the GDT media view binding; it forwards the failure to the SpreadListener
     * without sending a report.
     */
    static class NativeFailListener extends TailorEventListener{
        final SplashImageCallback splashImageCallback;

        public NativeFailListener(SplashImageCallback splashImageCallback) {
            this.splashImageCallback = splashImageCallback;
        }
        @Override
        public void onAdFailed(Object t) {
            this.splashImageCallback.splashAdView.listener.onAdFailed(t.toString());
        }
    }

    /**
     * Kuaishou event handler; exposure and click follow the same steps as NativeAdListener, and it
     * has no failure override.
     */
    static class ExpressAdListener extends TailorEventListener {
        final SplashImageCallback splashImageCallback;

        public ExpressAdListener(SplashImageCallback splashImageCallback) {
            this.splashImageCallback = splashImageCallback;
        }

        @Override
        public void onAdExposure(Object b) {
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            this.splashImageCallback.splashAdView.listener.onAdDisplay(DensityUtil.formatDisplayInfo(1,
                    this.splashImageCallback.splashAdView.openfre, this.splashImageCallback.splashAdView.cansc));
            //外部广告曝光
            if (this.splashImageCallback.splashAdView.reportExposure) {
                AdReporter.report(this.splashImageCallback.splashAdView.context, this.splashImageCallback.splashAdView
                                .mBean, 2, DensityUtil.formatDisplayInfo(1, this.splashImageCallback
                                .splashAdView.openfre, this.splashImageCallback.splashAdView.cansc), 0,
                        this.splashImageCallback.splashAdView.container);
            }
        }
        @Override
        public void onAdClicked(View b) {
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            // Shares clickHandled with the other listeners, so the click charge call happens at
            // most once per view.
            if (!this.splashImageCallback.splashAdView.clickHandled) {
                this.splashImageCallback.splashAdView.clickHandled = true;
                MyLibraryUril.tcAdvertisementClick(this.splashImageCallback.splashAdView.mBean.getTc(),
                        new ExpressClickBuckleListener(this));
            }
            this.splashImageCallback.splashAdView.listener.onAdClick();
            this.splashImageCallback.splashAdView.hasclickad = true;
        }
        /**
         * Only defers to the base class; it neither closes this view nor notifies the
         * SpreadListener.
         */
        @Override
        public void onAdClose(View b) {
            super.onAdClose(b);
        }
    }

    /**
     * Counterpart of NativeClickBuckleListener for Kuaishou clicks, with the same type 3 touch
     * report and the same "0" or "300" choice.
     */
    static class ExpressClickBuckleListener extends MyLoadLibraryListener {
        final ExpressAdListener expressAdListener;

        public ExpressClickBuckleListener(ExpressAdListener expressAdListener) {
            this.expressAdListener = expressAdListener;
        }

        @Override
        public void onClickBuckle(boolean isCharge) {
            if(!isCharge) {
                AdReporter.reportTouch(this.expressAdListener.splashImageCallback.splashAdView.context,
                        this.expressAdListener.splashImageCallback.splashAdView.mBean, 3,
                        "0", 0,
                        this.expressAdListener.splashImageCallback.splashAdView.mDownX,
                        this.expressAdListener.splashImageCallback.splashAdView.mDownY,
                        this.expressAdListener.splashImageCallback.splashAdView.mUpX,
                        this.expressAdListener.splashImageCallback.splashAdView.mUpY,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawDX,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawDY,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawUX,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawUY,
                        0L, this.expressAdListener.splashImageCallback.splashAdView.container);
            }else {
                AdReporter.reportTouch(this.expressAdListener.splashImageCallback.splashAdView.context,
                        this.expressAdListener.splashImageCallback.splashAdView.mBean, 3,
                        "300", 0,
                        this.expressAdListener.splashImageCallback.splashAdView.mDownX,
                        this.expressAdListener.splashImageCallback.splashAdView.mDownY,
                        this.expressAdListener.splashImageCallback.splashAdView.mUpX,
                        this.expressAdListener.splashImageCallback.splashAdView.mUpY,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawDX,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawDY,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawUX,
                        this.expressAdListener.splashImageCallback.splashAdView.mRawUY,
                        0L, this.expressAdListener.splashImageCallback.splashAdView.container);
            }
        }
    }

    /**
     * CSJ event handler; before reporting an exposure it also tries to read a price from the
     * exposure object.
     */
    static class CustomAdListener extends TailorEventListener {
        final  SplashImageCallback splashImageCallback;

        public CustomAdListener(SplashImageCallback splashImageCallback) {
            this.splashImageCallback = splashImageCallback;
        }

        @Override
        public void onAdExposure(Object view) {
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            this.splashImageCallback.splashAdView.listener.onAdDisplay(DensityUtil.formatDisplayInfo(1,
                    this.splashImageCallback.splashAdView.openfre, this.splashImageCallback.splashAdView.cansc));
            //外部广告曝光
            if (this.splashImageCallback.splashAdView.reportExposure) {
                // The exposure object's string form is converted to an int; a positive result such
                // as 120 is stored as the bean's current price, while zero, a negative result or a
                // failed conversion leaves the price unchanged and the report is still sent.
                try {
                    int price = TailorUtils.convertStringToInt(view.toString());
                    if (price > 0) {
                        this.splashImageCallback.splashAdView.mBean.setCurrentPirce(price);
                    }
                } catch (Exception e) {
                }
                AdReporter.report(this.splashImageCallback.splashAdView.context, this.splashImageCallback.splashAdView
                                .mBean, 2, DensityUtil.formatDisplayInfo(1, this.splashImageCallback.splashAdView.openfre,
                                this.splashImageCallback.splashAdView.cansc), 0,
                        this.splashImageCallback.splashAdView.container);
            }
        }

        @Override
        public void onAdClicked(View view) {
            this.splashImageCallback.splashAdView.mBean.setAdSpaceId(this.splashImageCallback.splashAdView
                    .adSpaceId);
            // Shares clickHandled with the other listeners; the charge outcome arrives in
            // CustomClickBuckleListener.
            if (!this.splashImageCallback.splashAdView.clickHandled) {
                this.splashImageCallback.splashAdView.clickHandled = true;
                MyLibraryUril.tcAdvertisementClick(this.splashImageCallback.splashAdView.mBean.getTc(),
                        new CustomClickBuckleListener(this));
            }
            this.splashImageCallback.splashAdView.listener.onAdClick();
            this.splashImageCallback.splashAdView.hasclickad = true;
        }
    }

    /**
     * Unlike the GDT and Kuaishou versions, it uses AdReporter.report, so no touch coordinates are
     * sent with the type 3 report.
     */
    static class CustomClickBuckleListener extends MyLoadLibraryListener {
        final CustomAdListener customAdListener;

        public CustomClickBuckleListener(CustomAdListener customAdListener) {
            this.customAdListener = customAdListener;
        }

        @Override
        public void onClickBuckle(boolean isCharge) {
            // Only the string argument, "0" or "300", depends on isCharge.
            if(!isCharge) {
                AdReporter.report(this.customAdListener.splashImageCallback.splashAdView.context,
                        this.customAdListener.splashImageCallback.splashAdView.mBean, 3,
                        "0", 0,
                        this.customAdListener.splashImageCallback.splashAdView.container);
            }else {
                AdReporter.report(this.customAdListener.splashImageCallback.splashAdView.context,
                        this.customAdListener.splashImageCallback.splashAdView.mBean, 3,
                        "300", 0,
                        this.customAdListener.splashImageCallback.splashAdView.container);
            }
        }
    }

    /**
     * Posted by SplashImageCallback.onError so the failure reaches the SpreadListener on the UI
     * thread.
     */
    static class FailReportRunnable implements Runnable {
        final SplashImageCallback splashImageCallback;

        public FailReportRunnable(SplashImageCallback splashImageCallback) {
            this.splashImageCallback = splashImageCallback;
        }

        @Override
        public void run() {
            // A fixed failure code string is sent in place of the loader's exception.
            this.splashImageCallback.splashAdView.listener.onAdFailed("8502");
        }
    }
}
