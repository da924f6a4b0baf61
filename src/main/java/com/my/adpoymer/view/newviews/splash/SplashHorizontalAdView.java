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
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.view.AdViewBuilder;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ImageLoader.ImageLoadCallback;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.fall.FallingView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal splash view that renders one native creative inside the host container. The suffix
 * picks the source ("zxr", "toutiaozxr", "kuaishouzxr" or "qumengzxr") and with it which stub
 * binds views and events; any other suffix inflates the layout but binds nothing.
 */
public class SplashHorizontalAdView extends AdInfoPanel {
    private int countdownSeconds = 5;
    private View rootView;
    private RelativeLayout openLayout;
    private String imageUrl = "";
    private ImageView coverImage;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private FallingView fallingView;
    private ViewGroup adContainer;
    private SpreadListener spreadListener;
    /**
     * When false, exposures still reach spreadListener.onAdDisplay but are not sent to AdReporter.
     */
    private boolean showReady;
    /**
     * Set at the start of close() so the delayed auto-close message becomes a no-op afterwards.
     */
    private boolean closed = false;
    private TextView customTextView;
    private ImageView iconView;
    private MediaView mediaView;
    private NativeAdContainer nativeAdContainer;
    private String adSpaceId;
    private TextView adView;

    //摇一摇
    private boolean shakeEnabled = false;
    private ImageView shakeImage;
    private FrameLayout shakeMaskFrame;
    private FrameLayout shakeFrame;
    private String iconUrl;
    private RelativeLayout shakeParent;
    /**
     * Only the "toutiaozxr" path overwrites this default, and only renderAd's "toutiaozxr" branch
     * reads it.
     */
    private int patternType = 1;

    private IMultiAdObjectStub multiAdStub;
    private IGDTADMethodStub gdtStub;
    private IKsNativeAdStub ksStub;
    private ICSJADMethodStub csjStub;
    /**
     * Only the first click is reported; later clicks still fire onAdClick and set hasclickad.
     */
    private boolean clickReported = false;

    /**
     * For the four known suffixes mCreative must be a TailorUnifiedAdData, or the cast throws. A
     * null suffix with a non-null creative throws NullPointerException, since Java cannot switch
     * on a null String.
     */
    public SplashHorizontalAdView(Context context, ConfigResponseModel.Config mBean, ViewGroup adContainer, String suffix, Object mCreative,
                                  boolean showReady, boolean shakeEnabled, SpreadListener spreadListener) {
        this.context = context;
        this.suffix = suffix;
        this.adContainer = adContainer;
        this.spreadListener = spreadListener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        this.showReady = showReady;
        adSpaceId = mBean.getAdSpaceId();
        rootView = LayoutInflater.from(this.context).inflate(R.layout.my_splash_dw_horizontal, null);
        openLayout = rootView.findViewById(R.id.rel_open);
        coverImage = rootView.findViewById(R.id.my_img_pic);
        titleView = rootView.findViewById(R.id.my_txt_title);
        descView = rootView.findViewById(R.id.my_txt_des);
        logoView = rootView.findViewById(R.id.my_img_logo);
        nativeAdContainer = rootView.findViewById(R.id.my_native_ad_container);
        mediaView = rootView.findViewById(R.id.media_splash_img_pic);
        iconView = rootView.findViewById(R.id.top_icon);
        customTextView = rootView.findViewById(R.id.tv_custom);
        // The skip view is created against nativeAdContainer, so it sits inside the area the stubs
        // bind for clicks.
        adView = AdViewBuilder.createSkipView(this.context, nativeAdContainer, mBean.getJb());
        nativeAdContainer.addView(adView);
        this.shakeEnabled = shakeEnabled;
        shakeFrame = rootView.findViewById(R.id.frame_shake);
        shakeImage = rootView.findViewById(R.id.my_img_shake);
        shakeMaskFrame = rootView.findViewById(R.id.my_frame_shake);
        shakeParent = rootView.findViewById(R.id.my_img_shake_parent);
        // Raises the shake frame above sibling views so the shake hint is drawn on top of the
        // creative.
        shakeFrame.setTranslationZ(30);
        fallingView = rootView.findViewById(R.id.falling);
        applyOpConfig(this.context, mBean.getSpaceId(), mBean.isCanop());
        initSixView(rootView);
        if (mCreative != null) {
            switch (suffix) {
                case "zxr":
                    gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    TailorUnifiedAdData gdtBean = (TailorUnifiedAdData) mCreative;
                    titleView.setText(gdtBean.getTitle());
                    descView.setText(gdtBean.getDescription());
                    iconUrl = gdtBean.getIconUrl();
                    imageUrl = gdtBean.getImageUrl();
                    break;
                case "toutiaozxr":
                    csjStub = CSJAdapterFactory.crateICSJADMethodStub();
                    TailorUnifiedAdData csjBean = (TailorUnifiedAdData) mCreative;
                    titleView.setText(csjBean.getTitle());
                    descView.setText(csjBean.getDescription());
                    if (!TextUtils.isEmpty(csjBean.getImageUrl())) {
                        imageUrl = csjBean.getImageUrl();
                    }
                    iconUrl = csjBean.getIconUrl();
                    patternType = csjBean.getPatternType();
                    if (shakeEnabled) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeMaskFrame.setVisibility(View.GONE);
                        shakeImage.setImageResource(R.drawable.my_ic_sig_image_shake_new);
                        shakeImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.my_icon_ad_shake_animation));
                    }
                    break;
                case "kuaishouzxr":
                    ksStub = KSAdapterFactory.crateIKsNativeAd();
                    TailorUnifiedAdData ksBean = (TailorUnifiedAdData) mCreative;
                    // Falls back to the icon URL when the creative has no main image, so
                    // loadBitmap always gets a URL to load.
                    imageUrl = !TextUtils.isEmpty(ksBean.getImageUrl()) ? ksBean.getImageUrl() : ksBean.getIconUrl();
                    titleView.setText(ksBean.getTitle());
                    descView.setText(ksBean.getDescription());
                    iconUrl = ksBean.getIconUrl();
                    // The shake hint appears here only when twi is empty as well.
                    if (shakeEnabled && TextUtils.isEmpty(twi)) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeImage.setImageResource(R.drawable.my_ic_sig_image_shake_new);
                        shakeImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.my_icon_ad_shake_animation));
                    }
                    break;
                case "qumengzxr":
                    // The Hailliang stub is preferred when both classes are present. If neither is
                    // present, multiAdStub stays null.
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        multiAdStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        multiAdStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }
                    TailorUnifiedAdData qmBean = (TailorUnifiedAdData) mCreative;
                    // Falls back to getQmLgUrl() when the main image URL is empty.
                    imageUrl = !TextUtils.isEmpty(qmBean.getImageUrl()) ? qmBean.getImageUrl() : qmBean.getQmLgUrl();
                    titleView.setText(qmBean.getTitle());
                    descView.setText(qmBean.getDescription());
                    iconUrl = qmBean.getIconUrl();
                    if (shakeEnabled) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeMaskFrame.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        // The parent is shown only when a branch above made the shake image visible. The
        // "qumengzxr" branch shows only the mask frame, so its parent keeps the layout's own
        // visibility.
        if (shakeEnabled) {
            if (shakeImage.getVisibility() == View.VISIBLE) {
                shakeParent.setVisibility(View.VISIBLE);
            }
        }
        // The skip view closes the splash only when canSk is set or screen recording is active.
        // Otherwise the splash ends only through the auto-close timer.
        if ((canSk || isScreenRecordingActive(this.context))) {
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        AdReporter.setPlatformLogo(this.context, this.suffix, logoView);
        LoadImage(iconUrl, iconView);
    }

    /**
     * Waits dresp milliseconds through afterCloseDelay before notifying the listener, so the UI
     * thread is not blocked meanwhile. Only the "zxr" creative is destroyed here. Any exception
     * is swallowed.
     */
    private void close() {
        closed = true;
        afterCloseDelay(this::finishClose);
    }

    private void finishClose() {
        try {
            spreadListener.onAdClose("");
            switch (suffix) {
                case "zxr":
                    TailorUnifiedAdData gdtBean = (TailorUnifiedAdData) mCreative;
                    if (gdtBean != null && gdtStub != null)
                        gdtStub.destroy(gdtBean.getAdObject());
                    break;
            }
        } catch (Exception e) {
        }
    }

    // Closes the splash automatically once the skip delay has passed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1255 is the message loadBitmap posts. The closed check stops a second onAdClose once
            // the user has already closed the splash.
            if (msg.what == 1255 && !closed) {
                close();
            }
        }
    };

    /**
     * A null target view is ignored, as are load errors and a null drawable. The view keeps
     * whatever image it had.
     */
    public void LoadImage(String imageUrl, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onLoaded(Drawable d) {
                if (d != null)
                    imageView.setImageDrawable(d);
            }
        });
    }

    /**
     * The auto-close timer starts here, before the image has loaded. The skip delay therefore
     * counts from this call, not from when the ad appears.
     */
    public void loadBitmap(ViewGroup adContainer) {
        handler.sendEmptyMessageDelayed(1255, AdConstant.mSpreadSkipDelay);
        this.adContainer = adContainer;
        int[] sizes = ScreenUtil.getScreenSize(context);
        // A load failure is reported as "8502". On success the ad is rendered on the UI thread.
        ImageLoader.getInstance().load(imageUrl, new AdImageLoadCallback(this, sizes));
    }

    /**
     * Inner class: it holds the enclosing view as well as splashView. splashView.context must be
     * an Activity, because both callbacks cast it to post onto the UI thread.
     */
    class AdImageLoadCallback implements ImageLoadCallback {
        final SplashHorizontalAdView splashView;

        public AdImageLoadCallback(SplashHorizontalAdView splashView, int[] sizes) {
            this.splashView = splashView;
            this.sizes = sizes;
        }

        final int[] sizes;

        public void onError(Exception e) {
            ((Activity) splashView.context).runOnUiThread(new Runnable() {
                public void run() {
                    splashView.spreadListener.onAdFailed("8502");
                }
            });
        }

        public void onLoaded(final Drawable drawable) {
            ((Activity) splashView.context).runOnUiThread(() -> renderAd(sizes, drawable));
        }

        /**
         * Sizes the creative to the screen width minus 110dp, at 16:9. For example, width 1080 px
         * at density 3 gives 1080 - 330 = 750 px wide and 750 * 9 / 16 = 421 px high, with integer
         * division truncating 421.875.
         */
        private void renderAd(int[] sizes, Drawable drawable) {
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splashView.coverImage.getLayoutParams();
                params.width = sizes[0] - DensityUtil.dip2px(splashView.context, 110);
                params.height = (sizes[0] - DensityUtil.dip2px(splashView.context, 110)) * 9 / 16;
                splashView.coverImage.setLayoutParams(params);
                // The media view shares the same LayoutParams object, so video and image occupy
                // the same box.
                splashView.mediaView.setLayoutParams(params);
                splashView.coverImage.setImageDrawable(drawable);
                // rootView is attached before any stub binds to it. A view can have only one
                // parent, so this should run once per instance. A second call throws, and the
                // catch below then skips all binding.
                splashView.adContainer.addView(splashView.rootView);
                switch (splashView.suffix) {
                    case "zxr":
                        List<View> gdtclickViews = new ArrayList<>();
                        // The whole creative is clickable only when cansc is set. customTextView
                        // is always registered as a click view.
                        if (splashView.cansc) {
                            gdtclickViews.add(splashView.coverImage);
                            gdtclickViews.add(splashView.descView);
                            gdtclickViews.add(splashView.titleView);
                            gdtclickViews.add(splashView.openLayout);
                        }
                        gdtclickViews.add(splashView.customTextView);
                        TailorUnifiedAdData gdtBean = (TailorUnifiedAdData) splashView.mCreative;
                        splashView.gdtStub.bindAdToView(splashView.context, gdtBean.getAdObject(), splashView.nativeAdContainer,
                                null, gdtclickViews);
                        splashView.gdtStub.setNativeAdEventListener(gdtBean.getAdObject(), new TailorEventListener() {
                            @Override
                            public void onAdFailed(Object adError) {
                                // Restores the ad space id captured in the constructor, so this
                                // report carries this view's id even if mBean's id was changed
                                // since.
                                splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                AdReporter.reportTouch(splashView.context, splashView.mBean, 1, 0,
                                        splashView.mDownX, splashView.mDownY, splashView.mUpX, splashView.mUpY, splashView.mRawDX,
                                        splashView.mRawDY, splashView.mRawUX, splashView.mRawUY, 0, null);
                                splashView.spreadListener.onAdFailed(adError.toString());
                            }

                            @Override
                            public void onAdExposure(Object adError) {
                                splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                splashView.spreadListener.onAdDisplay(DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc));
                                if (splashView.showReady)
                                    AdReporter.report(splashView.context, splashView.mBean, 2, DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc),
                                            0, splashView.adContainer);
                            }

                            @Override
                            public void onAdClicked(View clickView) {
                                splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                if (!clickReported) {
                                    clickReported = true;
                                    MyLibraryUril.tcAdvertisementClick(splashView.mBean.getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean click) {
                                            // Here a false result from tcAdvertisementClick is
                                            // reported as "0" and a true result as "300".
                                            if (!click) {
                                                AdReporter.reportTouch(splashView.context, splashView.mBean, 3, "0", 0,
                                                        splashView.mDownX, splashView.mDownY, splashView.mUpX, splashView.mUpY, splashView.mRawDX, splashView.mRawDY,
                                                        splashView.mRawUX, splashView.mRawUY, 0, splashView.adContainer);
                                            } else {
                                                AdReporter.reportTouch(splashView.context, splashView.mBean, 3, "300", 0,
                                                        splashView.mDownX, splashView.mDownY, splashView.mUpX, splashView.mUpY, splashView.mRawDX, splashView.mRawDY,
                                                        splashView.mRawUX, splashView.mRawUY, 0, splashView.adContainer);
                                            }
                                        }
                                    });
                                }
                                splashView.spreadListener.onAdClick();
                                splashView.hasclickad = true;
                            }

                            @Override
                            public void onAdClose(View adError) {
                                super.onAdClose(adError);
                            }
                        });
                        // For video the cover stays INVISIBLE rather than GONE, so it keeps its
                        // space in the layout under the media view.
                        if (gdtBean.getPatternType() == splashView.gdtStub.getAdPatternVideoType()) {
                            splashView.mediaView.setVisibility(View.VISIBLE);
                            splashView.coverImage.setVisibility(View.INVISIBLE);
                            splashView.gdtStub.bindMediaView(gdtBean.getAdObject(), splashView.mediaView, new TailorEventListener() {
                                @Override
                                public void onAdFailed(Object adError) {
                                    // Video binding failures are reported to the listener as
                                    // "8506".
                                    splashView.spreadListener.onAdFailed("8506");
                                }
                            });
                        }
                        break;
                    case "toutiaozxr":
                        List<View> csjclickViews = new ArrayList<>();
                        if (splashView.cansc) {
                            csjclickViews.add(splashView.coverImage);
                            csjclickViews.add(splashView.descView);
                            csjclickViews.add(splashView.titleView);
                            csjclickViews.add(splashView.openLayout);
                        }
                        csjclickViews.add(splashView.customTextView);
                        TailorUnifiedAdData csjBean = (TailorUnifiedAdData) splashView.mCreative;
                        // Both CSJ video modes show the media view. Every other pattern shows the
                        // cover image.
                        if (splashView.patternType == splashView.csjStub.IMAGE_MODE_VIDEO()
                                || splashView.patternType == splashView.csjStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                            splashView.coverImage.setVisibility(View.GONE);
                            splashView.mediaView.setVisibility(View.VISIBLE);
                        } else {
                            splashView.coverImage.setVisibility(View.VISIBLE);
                            splashView.mediaView.setVisibility(View.GONE);
                        }
                        ICSJMediationViewBinder binder = createBinder();
                        splashView.csjStub.registerDwSplashViewForInteraction(splashView.context, csjBean.getAdObject(),
                                splashView.nativeAdContainer, csjclickViews, csjclickViews, null, binder, new TailorEventListener() {
                                    @Override
                                    public void onAdExposure(Object exposureData) {
                                        splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                        splashView.spreadListener.onAdDisplay(DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc));
                                        if (splashView.showReady) {
                                            // The exposure data carries the price when bidding is enabled
                                            try {
                                                // The exposure data is parsed as a price. It is
                                                // applied only when positive and getCb() is 1. A
                                                // parse failure is ignored, and the exposure is
                                                // still reported.
                                                int price = TailorUtils.convertStringToInt(exposureData.toString());
                                                if (price > 0 && splashView.mBean.getCb() == 1) {
                                                    splashView.mBean.setCurrentPirce(price);
                                                }
                                            } catch (Exception e) {
                                            }
                                            AdReporter.report(splashView.context, splashView.mBean, 2, DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc),
                                                    0, splashView.adContainer);
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(View clickView) {
                                        splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                        if (!clickReported) {
                                            clickReported = true;
                                            MyLibraryUril.tcAdvertisementClick(splashView.mBean.getTc(), new MyLoadLibraryListener() {
                                                @Override
                                                public void onClickBuckle(boolean click) {
                                                    if (!click) {
                                                        AdReporter.report(splashView.context, splashView.mBean, 3, "0", 0, splashView.adContainer);
                                                    } else {
                                                        AdReporter.report(splashView.context, splashView.mBean, 3, "300", 0, splashView.adContainer);
                                                    }
                                                }
                                            });
                                        }
                                        splashView.spreadListener.onAdClick();
                                        splashView.hasclickad = true;
                                    }
                                });
                        break;
                    case "kuaishouzxr":
                        List<View> ksclickViews = new ArrayList<>();
                        if (splashView.cansc) {
                            ksclickViews.add(splashView.coverImage);
                            ksclickViews.add(splashView.descView);
                            ksclickViews.add(splashView.titleView);
                            ksclickViews.add(splashView.openLayout);
                        }
                        ksclickViews.add(splashView.customTextView);
                        TailorUnifiedAdData ksBean = (TailorUnifiedAdData) splashView.mCreative;
                        splashView.ksStub.registerViewForInteraction(splashView.context, ksBean.getAdObject(),
                                splashView.nativeAdContainer, ksclickViews, null, new TailorEventListener() {
                                    @Override
                                    public void onAdExposure(Object adError) {
                                        splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                        splashView.spreadListener.onAdDisplay(DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc));
                                        if (splashView.showReady)
                                            AdReporter.report(splashView.context, splashView.mBean, 2, DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc),
                                                    0, splashView.adContainer);
                                    }

                                    @Override
                                    public void onAdClicked(View clickView) {
                                        splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                        if (!clickReported) {
                                            clickReported = true;
                                            MyLibraryUril.tcAdvertisementClick(splashView.mBean.getTc(), new MyLoadLibraryListener() {
                                                @Override
                                                public void onClickBuckle(boolean click) {
                                                    // Here a false result is reported as "0" and a true
                                                    // result as "300".
                                                    if (!click) {
                                                        AdReporter.reportTouch(splashView.context, splashView.mBean, 3, "0", 0,
                                                                splashView.mDownX, splashView.mDownY, splashView.mUpX, splashView.mUpY, splashView.mRawDX, splashView.mRawDY,
                                                                splashView.mRawUX, splashView.mRawUY, 0, splashView.adContainer);
                                                    } else {
                                                        AdReporter.reportTouch(splashView.context, splashView.mBean, 3, "300", 0,
                                                                splashView.mDownX, splashView.mDownY, splashView.mUpX, splashView.mUpY, splashView.mRawDX, splashView.mRawDY,
                                                                splashView.mRawUX, splashView.mRawUY, 0, splashView.adContainer);
                                                    }
                                                }
                                            });
                                        }
                                        splashView.spreadListener.onAdClick();
                                        splashView.hasclickad = true;
                                    }

                                    @Override
                                    public void onAdClose(View adError) {
                                        super.onAdClose(adError);
                                    }
                                });
                        break;
                    case "qumengzxr":
                        TailorUnifiedAdData qmBean = (TailorUnifiedAdData) splashView.mCreative;
                        int type = qmBean.getPatternType();
                        // Both video material types get the stub's video view. Other types fall
                        // back to the cover image.
                        if (type == splashView.multiAdStub.getMaterialVideoHorizontalType() ||
                                type == splashView.multiAdStub.getMaterialVideoVerticalType()) {
                            View videoView = splashView.multiAdStub.getVideoView(splashView.context, qmBean.getAdObject());
                            splashView.mediaView.setVisibility(View.VISIBLE);
                            splashView.coverImage.setVisibility(View.GONE);
                            // Clears the media view first so only one video view is ever inside
                            // it.
                            splashView.mediaView.removeAllViews();
                            splashView.mediaView.addView(videoView);
                        } else {
                            splashView.mediaView.setVisibility(View.GONE);
                            splashView.coverImage.setVisibility(View.VISIBLE);
                        }
                        // The twist view goes into the mask frame, which the constructor shows
                        // only when shake is enabled. A null view leaves the frame empty.
                        View qmView = splashView.multiAdStub.getTwistView(splashView.context, qmBean.getAdObject());
                        if (qmView != null)
                            splashView.shakeMaskFrame.addView(qmView);
                        List<View> qmclickViews = new ArrayList<>();
                        if (splashView.cansc) {
                            qmclickViews.add(splashView.coverImage);
                            qmclickViews.add(splashView.descView);
                            qmclickViews.add(splashView.titleView);
                            qmclickViews.add(splashView.openLayout);
                        }
                        qmclickViews.add(splashView.customTextView);
                        splashView.multiAdStub.bindEvent(splashView.context, qmBean.getAdObject(), splashView.nativeAdContainer, qmclickViews, new TailorEventListener() {
                            @Override
                            public void onAdFailed(Object adError) {
                                super.onAdFailed(adError);
                            }

                            @Override
                            public void onAdExposure(Object adError) {
                                splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                splashView.spreadListener.onAdDisplay(DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc));
                                if (splashView.showReady)
                                    AdReporter.report(splashView.context, splashView.mBean, 2, DensityUtil.formatDisplayInfo(1, splashView.openfre, splashView.cansc),
                                            0, splashView.adContainer);
                            }

                            @Override
                            public void onAdClicked(View clickView) {
                                splashView.mBean.setAdSpaceId(splashView.adSpaceId);
                                if (!clickReported) {
                                    clickReported = true;
                                    MyLibraryUril.tcAdvertisementClick(splashView.mBean.getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean click) {
                                            if (!click) {
                                                AdReporter.report(splashView.context, splashView.mBean, 3, "0", 0, splashView.adContainer);
                                            } else {
                                                AdReporter.report(splashView.context, splashView.mBean, 3, "300", 0, splashView.adContainer);
                                            }
                                        }
                                    });
                                }
                                splashView.spreadListener.onAdClick();
                                splashView.hasclickad = true;
                            }

                            @Override
                            public void onAdClose(View adError) {
                                super.onAdClose(adError);
                            }
                        });
                        break;
                }
                // Runs only after a branch has bound without throwing. An exception anywhere above
                // skips it.
                splashView.initsixElemt();
                splashView.ShowFallView(splashView.context, splashView.fallingView);
            } catch (Exception e) {
            }
        }

        /**
         * These ids must match views in my_splash_dw_horizontal, the same layout inflated in the
         * constructor. A renamed id would break CSJ binding.
         */
        private ICSJMediationViewBinder createBinder() {
            ICSJMediationViewBinder binder =
                    new ICSJMediationViewBinder();
            binder.setGetLayoutId(R.layout.my_splash_dw_horizontal);
            binder.setGetTitleId(R.id.my_txt_title);
            binder.setGetDecriptionTextId(R.id.my_txt_des);
            binder.setGetMainImageId(R.id.my_img_pic);
            binder.setGetLogoLayoutId(R.id.my_img_logo);
            binder.setGetIconImageId(R.id.top_icon);
            binder.setGetMediaViewId(R.id.media_splash_img_pic);
            return binder;
        }
    }
}
