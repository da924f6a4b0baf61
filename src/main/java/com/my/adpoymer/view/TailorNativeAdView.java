/*
 * Builds a self-rendered native ad view with a main image, logo, title and description, and fills
 * it from whichever kind of ad data the stored config carries. Callers first call setAdData to
 * store the impression flag, the ad type string, the config and the listener, then call renderAd,
 * which does nothing until all four are usable. renderAd picks a branch by the type string, gets
 * that branch's stub from its factory, copies text and images into the views, and registers the
 * container and click views with the stub. The stub's callbacks later report clicks and
 * impressions through AdReporter and forward clicks to the listener. The touch coordinates that
 * onTouch records are included in some of those click reports.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染
 * 大图、标题、logo
 */

public class TailorNativeAdView extends LinearLayout implements View.OnTouchListener {
    /**
     * Kept from the constructor and passed to every stub, image and reporting call, including
     * callbacks that fire long after renderAd returns.
     */
    private Context context;
    private ImageView mainImage;
    private ImageView logoImage;
    private TextView descText;
    private TextView titleText;
    /**
     * Shown instead of mainImage only for video pattern types. In the "qumengzxr" branch it also
     * receives the stub's video view as a child.
     */
    private MediaView mediaView;
    /**
     * Root of the ad content and the only child this layout adds. Every stub binds to it, and the
     * "my" branches pass it to impression reports.
     */
    private NativeAdContainer adContainer;
    /**
     * Holds the image and text views. It is hidden in the "my"/"myzxr" branches, and in the "zxr"
     * branch it is the view whose touches onTouch records.
     */
    private RelativeLayout infoContainer;
    /**
     * Starts with no children. The "my" branches add a new ImageView to it for the ad image.
     */
    private RelativeLayout adxContainer;
    /**
     * Selects the renderAd branch by exact string match. A value that matches no case leaves the
     * views unchanged and reports nothing.
     */
    private String adType;
    /**
     * At most one of these stubs is assigned per renderAd call, by the branch that handles the
     * current ad type.
     */
    private IKsNativeAdStub ksAdStub;
    private IGDTADMethodStub gdtAdStub;
    private IMultiAdObjectStub qumengAdStub;
    private ICSJADMethodStub csjAdStub;
    private IJADNativeWidgetStub jdAdStub;
    /**
     * Set by setAdData. renderAd refuses to run while it is null, so the callbacks registered
     * there can call it without a check.
     */
    public AdActionListener listener;
    /**
     * onAdClick runs on every click callback, not only the first. onAdFailed receives the toString
     * of any Throwable raised while renderAd builds the ad.
     */
    public interface AdActionListener {

        void onAdClick();

        void onAdFailed(String msg);
    }

    /**
     * Inflates and attaches the layout at once, so the views exist before setAdData or renderAd is
     * called.
     */
    public TailorNativeAdView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The plain values are relative to the touched view and the Raw values are screen coordinates,
     * as MotionEvent supplies them. Only onTouch writes them here, and only the "zxr" branch
     * installs that listener; the other branches that pass them to reportTouch send whatever they
     * currently hold, zero by default.
     */
    protected float downX, downY, upX, upY,downRawX, downRawY, upRawX, upRawY;
    protected long downTime,upTime;
    /**
     * These two flags go, together with 1, into DensityUtil.formatDisplayInfo for every impression
     * report. They start false.
     */
    protected boolean reportTitle = false;
    protected boolean reportDesc = false;
    /**
     * Latches on the first click callback, so the click report is sent once per view instance.
     * setAdData does not clear it.
     */
    protected boolean clicked = false;
    /**
     * Copied from the reportIm argument of setAdData. It gates every impression report and the
     * onDisplay call in the "my" branches.
     */
    protected boolean reportExposure = false;

    /**
     * Loads asynchronously through the shared ImageLoader and returns before the image arrives. A
     * null drawable or a load error leaves the view showing what it had, such as the default
     * background.
     */
    private void loadImage(String url, final ImageView imageView) {
        if(imageView == null) {
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(final Drawable drawable) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }

            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }

    /**
     * Inflates with a null parent, so the layout's root layout params are not applied; only
     * adContainer is attached to this LinearLayout. The other fields are looked up inside the same
     * inflated tree and stay reachable through adContainer.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.son_splash_pic_title_logo, null);
        mainImage = view.findViewById(R.id.img_three);
        logoImage = view.findViewById(R.id.logo_three);
        titleText = view.findViewById(R.id.txt_three);
        descText = view.findViewById(R.id.txt_desc);
        mediaView = view.findViewById(R.id.media_three);
        adContainer = view.findViewById(R.id.container);
         infoContainer = view.findViewById(R.id.context_three);
         adxContainer = view.findViewById(R.id.context_adx_three);
        try {
            // The default background is decoded in a runnable posted to mainImage instead of
            // inline, so the decode runs on a later pass of the UI thread's queue rather than
            // during construction. Any exception from scheduling it is ignored.
            mainImage.post(() -> {
                loadDefaultBackground();
            });
        } catch (Exception e) {
        }
        addView(adContainer);
    }

    @NonNull
    private static ICSJMediationViewBinder getIcsjMediationViewBinder() {
        ICSJMediationViewBinder icsjMediationViewBinder = new ICSJMediationViewBinder();
        icsjMediationViewBinder.setGetLayoutId(R.layout.my_splash_dw_horizontal);
        icsjMediationViewBinder.setGetTitleId(R.id.my_txt_title);
        icsjMediationViewBinder.setGetDecriptionTextId(R.id.my_txt_des);
        icsjMediationViewBinder.setGetMainImageId(R.id.my_img_pic);
        icsjMediationViewBinder.setGetLogoLayoutId(R.id.logo_three);
        icsjMediationViewBinder.setGetIconImageId(R.id.top_icon);
        icsjMediationViewBinder.setGetMediaViewId(R.id.media_splash_img_pic);
        return icsjMediationViewBinder;
    }

    /**
     * Placeholder for mainImage until an ad image loads. If scaling fails, setImageBitmap receives
     * null and the image is cleared.
     */
    private void loadDefaultBackground() {
        Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mob_splash_son_bg);
        mainImage.setImageBitmap(scaleAndCompress(normalBitmap));
    }

    /**
     * Divides each side by 5 and truncates, then compresses the result with quality 60. For
     * example, a 1080x1920 bitmap becomes 216x384 before compression. If either side is under 5
     * pixels it truncates to 0, Bitmap.createScaledBitmap throws, and the method returns null. The
     * false flag turns off bilinear filtering, which is acceptable for a blurred background.
     */
    private Bitmap scaleAndCompress(Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }
        try {
            int viewWidth = bitmap.getWidth();
            int viewHeight = bitmap.getHeight();
            float ratio = 5;
            int thumbWidth = (int) (viewWidth / ratio);
            int thumbHeight = (int) (viewHeight / ratio);
            bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
            return ScreenUtil.compressBitmap(bitmap, 60, true);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns quietly unless adType is non-empty and config, its object and the listener are all
     * non-null. Anything thrown while a branch builds and binds the ad goes to
     * listener.onAdFailed. Callbacks that fire later run outside this try block.
     */
    public void renderAd() {
        if (TextUtils.isEmpty(adType)||config==null||config.getObject()==null||listener==null) {
            return;
        }
        try {
            // The same three views are registered as clickable with every stub branch. The
            // "toutiaozxr" branch passes this list in two argument positions, and the "my"
            // branches do not use it.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(mainImage);
            clickViews.add(mediaView);
            clickViews.add(infoContainer);

            switch (adType) {
                // Only this branch reads the ad through getTailorUnifiedAdData, which accepts
                // either a list or a single item. The other TailorResultForm branches cast
                // getAdObject directly.
                case "zxr":
                    gdtAdStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    if (config.getObject() instanceof TailorResultForm) {
                        TailorUnifiedAdData nativeUnifiedADData = getTailorUnifiedAdData();
                        if (nativeUnifiedADData==null)  return;
                        // Title and description fall back to each other, so a non-empty value in
                        // either field fills both views. For example, an empty title with the
                        // description "Sale" shows "Sale" twice.
                        if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
                            titleText.setText(nativeUnifiedADData.getTitle());
                        } else {
                            titleText.setText(nativeUnifiedADData.getDescription());
                        }

                        if (!TextUtils.isEmpty(nativeUnifiedADData.getDescription())) {
                            descText.setText(nativeUnifiedADData.getDescription());
                        } else {
                            descText.setText(nativeUnifiedADData.getTitle());
                        }
                        AdReporter.setPlatformLogo(context,adType,logoImage);
                        // A video pattern shows mediaView and hides mainImage. The media view is
                        // bound further down, after the event listener has been set.
                        if (nativeUnifiedADData.getPatternType() == gdtAdStub.getAdPatternVideoType()) {
                            mainImage.setVisibility(GONE);
                            mediaView.setVisibility(VISIBLE);
                        }else{
                            // The image URL falls back to the icon URL when it is empty.
                            loadImage(TextUtils.isEmpty(nativeUnifiedADData.getImageUrl())?nativeUnifiedADData.getIconUrl():nativeUnifiedADData.getImageUrl(),mainImage);
                            mainImage.setVisibility(VISIBLE);
                            mediaView.setVisibility(GONE);
                        }
                        gdtAdStub.bindAdToView(context, nativeUnifiedADData.getAdObject(), adContainer, null, clickViews);
                        // This is the only branch that records touches, so only its click reports
                        // carry real coordinates.
                        infoContainer.setOnTouchListener(TailorNativeAdView.this);
                        gdtAdStub.setNativeAdEventListener(nativeUnifiedADData.getAdObject(), new TailorEventListener() {

                            @Override
                            public void onAdClicked(View view) {
                                if (!clicked) {
                                    clicked = true;
                                    // The first click asks MyLibraryUril with the config's tc
                                    // value, then reports a type 3 touch whose value is "300" when
                                    // the answer is true and "0" otherwise. Later clicks skip this
                                    // step.
                                    MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTrue) {
                                            // getRootView is read when the callback fires, so the
                                            // report uses the hierarchy as it is at that moment.
                                            AdReporter.reportTouch(context, config, 3, !isTrue ? "0" : "300", 0, downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY,0L, getRootView());
                                        }
                                    });
                                }
                                listener.onAdClick();
                            }

                            @Override
                            public void onAdExposure(Object object) {
                                // Impressions are reported only when setAdData was called with
                                // reportIm true.
                                if (reportExposure){
                                    AdReporter.report(context,config, config.getRenderSonIMType(), DensityUtil.formatDisplayInfo(1, reportDesc, reportTitle), 0, getRootView());
                                }
                            }

                            @Override
                            public void onAdFailed(Object object) {
                                // A failure from the stub is reported as a type 1 touch with no
                                // view. The AdActionListener is not told.
                                AdReporter.reportTouch(context, config, 1, 0, downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY,0L, null);
                            }
                        });

                        if (nativeUnifiedADData.getPatternType() == gdtAdStub.getAdPatternVideoType()) {
                            // This listener only defers to the base class, so media failures have
                            // no extra handling here.
                            gdtAdStub.bindMediaView(nativeUnifiedADData.getAdObject(), mediaView, new TailorEventListener() {
                                @Override
                                public void onAdFailed(Object object) {
                                    super.onAdFailed(object);
                                }
                            });
                        }
                    }
                    break;
                // The ad object is cast straight to TailorUnifiedAdData. A list-form or null
                // object throws inside the try and reaches listener.onAdFailed. This branch leaves
                // the visibility of mainImage and mediaView as the layout set them.
                case "kuaishouzxr":
                    ksAdStub = KSAdapterFactory.crateIKsNativeAd();
                    if (config.getObject() instanceof TailorResultForm) {
                        TailorUnifiedAdData nativeUnifiedADData = (TailorUnifiedAdData) ((TailorResultForm) config.getObject()).getAdObject();
                        if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
                            titleText.setText(nativeUnifiedADData.getTitle());
                        } else {
                            titleText.setText(nativeUnifiedADData.getDescription());
                        }

                        if (!TextUtils.isEmpty(nativeUnifiedADData.getDescription())) {
                            descText.setText(nativeUnifiedADData.getDescription());
                        } else {
                            descText.setText(nativeUnifiedADData.getTitle());
                        }
                        AdReporter.setPlatformLogo(context,adType,logoImage);
                        String url = TextUtils.isEmpty(nativeUnifiedADData.getImageUrl()) ? nativeUnifiedADData.getIconUrl() : nativeUnifiedADData.getImageUrl();
                        loadImage(url,mainImage);
                        ksAdStub.registerViewForInteraction(context, nativeUnifiedADData.getAdObject(), adContainer, clickViews,null,new TailorEventListener() {

                            @Override
                            public void onAdClicked(View view) {
                                if (!clicked) {
                                    clicked = true;
                                    MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTrue) {
                                            AdReporter.reportTouch(context, config, 3, !isTrue ? "0" : "300", 0, downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY,0L, getRootView());
                                        }
                                    });
                                }
                                listener.onAdClick();
                            }

                            @Override
                            public void onAdExposure(Object object) {
                                if (reportExposure){
                                    AdReporter.report(context,config, config.getRenderSonIMType(), DensityUtil.formatDisplayInfo(1, reportDesc, reportTitle), 0, getRootView());
                                }
                            }

                            @Override
                            public void onAdFailed(Object object) {
                                super.onAdFailed(object);
                            }
                        });
                    }

                    break;

                // This branch sets no platform logo. Its click report uses AdReporter.report
                // without touch coordinates.
                case "toutiaozxr":
                    csjAdStub = CSJAdapterFactory.crateICSJADMethodStub();
                    if (config.getObject() instanceof TailorResultForm) {
                        TailorUnifiedAdData nativeUnifiedADData = (TailorUnifiedAdData) ((TailorResultForm) config.getObject()).getAdObject();
                        // A null ad object ends rendering quietly, without calling onAdFailed.
                        if (nativeUnifiedADData == null) return;
                        if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
                            titleText.setText(nativeUnifiedADData.getTitle());
                        } else {
                            titleText.setText(nativeUnifiedADData.getDescription());
                        }

                        if (!TextUtils.isEmpty(nativeUnifiedADData.getDescription())) {
                            descText.setText(nativeUnifiedADData.getDescription());
                        } else {
                            descText.setText(nativeUnifiedADData.getTitle());
                        }

                        loadImage(TextUtils.isEmpty(nativeUnifiedADData.getImageUrl())
                                ? nativeUnifiedADData.getIconUrl() : nativeUnifiedADData.getImageUrl(), mainImage);
                        mainImage.setVisibility(VISIBLE);
                        mediaView.setVisibility(GONE);
                        ICSJMediationViewBinder icsjMediationViewBinder = getIcsjMediationViewBinder();

                        // Registers the same click list in two argument positions, along with the
                        // id binder built above.
                        csjAdStub.registerViewForInteraction(context, nativeUnifiedADData.getAdObject(), adContainer, clickViews, clickViews, null,icsjMediationViewBinder, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!clicked) {
                                    clicked = true;
                                    MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTrue) {
                                            AdReporter.report(context, config, 3, !isTrue ? "0" : "300", 0, getRootView());
                                        }
                                    });
                                }
                                listener.onAdClick();
                            }

                            @Override
                            public void onAdExposure(Object object) {
                                // Like the other branches, this exposure callback does not call
                                // the listener.
                                if (reportExposure){
                                    AdReporter.report(context,config, config.getRenderSonIMType(), DensityUtil.formatDisplayInfo(1, reportDesc, reportTitle), 0, getRootView());
                                }
                            }

                            @Override
                            public void onAdFailed(Object object) {
                                super.onAdFailed(object);
                            }
                        });
                    }
                    break;

                // The stub is chosen by which SDK class is present, and the first check takes
                // precedence. If neither class is present, the field keeps its earlier value,
                // which is null on a first render.
                case "qumengzxr":
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        qumengAdStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    }else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        qumengAdStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }
                    if (config.getObject() instanceof TailorResultForm) {
                        TailorUnifiedAdData nativeUnifiedADData = (TailorUnifiedAdData) ((TailorResultForm) config.getObject()).getAdObject();

                        // Unlike the branches above, there is no fallback between title and
                        // description here.
                        titleText.setText(nativeUnifiedADData.getTitle());
                        descText.setText(nativeUnifiedADData.getDescription());


                        AdReporter.setPlatformLogo(context,adType,logoImage);
                        // Both horizontal and vertical video types put the stub's video view into
                        // mediaView. Any other type shows the image or icon.
                        if (nativeUnifiedADData.getPatternType() == qumengAdStub.getMaterialVideoHorizontalType()
                                || nativeUnifiedADData.getPatternType() == qumengAdStub.getMaterialVideoVerticalType()) {
                            View videoView = qumengAdStub.getVideoView(context, nativeUnifiedADData.getAdObject());
                            mediaView.addView(videoView);
                            mainImage.setVisibility(GONE);
                            mediaView.setVisibility(VISIBLE);
                        }else  {
                            loadImage(TextUtils.isEmpty(nativeUnifiedADData.getImageUrl())
                                    ? nativeUnifiedADData.getIconUrl() : nativeUnifiedADData.getImageUrl(), mainImage);
                            mainImage.setVisibility(VISIBLE);
                            mediaView.setVisibility(GONE);
                        }
                        qumengAdStub.bindEvent(context, nativeUnifiedADData.getAdObject(), adContainer, clickViews, new TailorEventListener() {

                            @Override
                            public void onAdClicked(View view) {
                                if (!clicked) {
                                    clicked = true;
                                    MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTrue) {
                                            AdReporter.report(context, config, 3, !isTrue ? "0" : "300", 0, getRootView());
                                        }

                                    });
                                }
                                listener.onAdClick();
                            }

                            @Override
                            public void onAdExposure(Object object) {
                                if (reportExposure){
                                    AdReporter.report(context,config, config.getRenderSonIMType(), DensityUtil.formatDisplayInfo(1, reportDesc, reportTitle), 0, getRootView());
                                }
                            }

                            @Override
                            public void onAdFailed(Object object) {
                                super.onAdFailed(object);
                            }
                        });
                    }
                    break;

                // The logo comes from the stub as a bitmap instead of from
                // AdReporter.setPlatformLogo.
                case "jingdongzxr":
                    jdAdStub = JDAdapterFactory.createIJADNativeWidget();
                    if (config.getObject() instanceof TailorResultForm) {
                        TailorUnifiedAdData nativeUnifiedADData = (TailorUnifiedAdData) ((TailorResultForm) config.getObject()).getAdObject();
                        titleText.setText(nativeUnifiedADData.getTitle());
                        descText.setText(nativeUnifiedADData.getDescription());

                        Bitmap logoBitmap = jdAdStub.getLogo(context);
                        logoImage.setImageBitmap(logoBitmap);

                        // There is no icon fallback here; with an empty image URL, mainImage keeps
                        // the default background.
                        if (!TextUtils.isEmpty(nativeUnifiedADData.getImageUrl())) {
                            loadImage(nativeUnifiedADData.getImageUrl(), mainImage);
                        }
                        // Registration needs an Activity behind the context. Without one, the
                        // texts and image still show, but no click or impression callbacks are
                        // registered.
                        if (ScreenUtil.getActivity(context)!= null){
                            jdAdStub.registerNativeView(context, nativeUnifiedADData.getAdObject(), adContainer, clickViews, null, new TailorEventListener() {

                                @Override
                                public void onAdClicked(View view) {
                                    if (!clicked) {
                                        clicked = true;
                                        MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                            @Override
                                            public void onClickBuckle(boolean isTrue) {
                                                AdReporter.reportTouch(context, config, 3, !isTrue ? "0" : "300", 0, downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY,0L, getRootView());

                                            }
                                        });
                                    }

                                    listener.onAdClick();
                                }

                                @Override
                                public void onAdExposure(Object object) {
                                    if (reportExposure){
                                        AdReporter.report(context,config, config.getRenderSonIMType(), DensityUtil.formatDisplayInfo(1, reportDesc, reportTitle), 0, getRootView());
                                    }
                                }

                                @Override
                                public void onAdFailed(Object object) {
                                    super.onAdFailed(object);
                                }
                            });
                        }

                    }

                    break;
                // The "my" and "myzxr" types render only an image in adxContainer and register no
                // click listener. Their impression is reported at once during renderAd, not from a
                // stub callback.
                case "my":
                case "myzxr":
                    infoContainer.setVisibility(GONE);
                    MobNativeInfo nativeInfo = null;
                    if (config.getObject() instanceof MyReceivedData ) {
                        MyReceivedData myReceivedData = (MyReceivedData) this.config.getObject();
                        if (myReceivedData.getObjectInfo() instanceof MobNativeInfo) {
                            nativeInfo = (MobNativeInfo)myReceivedData.getObjectInfo();
                            ImageView adximageView = new ImageView(context);
                            adxContainer.addView(adximageView);
                            adxContainer.setVisibility(VISIBLE);
                            infoContainer.setVisibility(GONE);
                            adContainer.setBackground(null);
                            loadImage(nativeInfo.getImgUrl(), adximageView);
                            if (reportExposure) {
                                // A render type of 20 selects StatisticsType.two; any other value
                                // selects StatisticsType.im.
                                AdReporter.report(context,config.getRenderSonIMType() == 20
                                        ? ClientParam.StatisticsType.two : ClientParam.StatisticsType.im, config, "0", adContainer);
                            }
                        }
                    } else if (config.getObject() instanceof SplashReceivedData) {
                        // Accepted only when the splash manager is a MySplashManager; its object
                        // info is then cast to MobNativeInfo.
                        SplashReceivedData mSplashReceivedData = (SplashReceivedData) this.config.getObject();
                        if (mSplashReceivedData.getSplashManager() != null && mSplashReceivedData.getSplashManager() instanceof MySplashManager) {
                            nativeInfo = (MobNativeInfo)mSplashReceivedData.getObjectInfo();
                            ImageView adximageView = new ImageView(context);
                            adxContainer.addView(adximageView);
                            adxContainer.setVisibility(VISIBLE);
                            infoContainer.setVisibility(GONE);
                            adContainer.setBackground(null);
                            loadImage(nativeInfo.getImgUrl(), adximageView);
                            if (reportExposure) {
                                AdReporter.report(context,config.getRenderSonIMType() == 20
                                        ? ClientParam.StatisticsType.two : ClientParam.StatisticsType.im, config, "0", adContainer);

                            }
                        }
                    }
                    // 仅在需要上报曝光时通知展示
                    if (nativeInfo!=null && reportExposure){
                        // nativeInfo stays null when the config object matches neither accepted
                        // shape, so nothing is notified then.
                        nativeInfo.onDisplay(context,adContainer);
                    }
                    break;


            }


        }catch (Throwable throwable){
            // Catching Throwable routes Errors here as well as Exceptions. The message is the
            // throwable's toString, its class name followed by any detail message.
            listener.onAdFailed(throwable.toString());
        }
    }

    /**
     * Returns the first element of a list-form ad object, or the object itself when it is a single
     * TailorUnifiedAdData. A null or empty list, a null object or any other type gives null, which
     * ends the "zxr" branch quietly.
     */
    @Nullable
    private TailorUnifiedAdData getTailorUnifiedAdData() {
        TailorResultForm tailorResultForm = (TailorResultForm) config.getObject();
        TailorUnifiedAdData nativeUnifiedADData;
        if (tailorResultForm.getAdObject() instanceof List) {
            List<TailorUnifiedAdData> tailorUnifiedAdDatList = (List<TailorUnifiedAdData>) tailorResultForm.getAdObject();
            if (tailorUnifiedAdDatList == null ||
                    tailorUnifiedAdDatList.isEmpty()) return null;
            nativeUnifiedADData = tailorUnifiedAdDatList.get(0);
        } else if (tailorResultForm.getAdObject() instanceof TailorUnifiedAdData) {
            nativeUnifiedADData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
        } else {
            return null;
        }
        return nativeUnifiedADData;
    }

    /**
     * Set only by setAdData. Callbacks read it when they fire, so a later setAdData changes what
     * earlier registered callbacks report.
     */
    private ConfigResponseModel.Config config;
    /**
     * 返回当前广告配置
     * @return 广告配置
     */
    public ConfigResponseModel.Config getTasksDTO() {
        return config;
    }

    /**
     * 设置广告数据与回调
     */
    public TailorNativeAdView setAdData(boolean  reportIm,String adType, ConfigResponseModel.Config adData, AdActionListener listener) {
        this.reportExposure = reportIm;
        this.adType = adType;
        this.config = adData;
        this.listener = listener;
        return  this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downRawX=event.getRawX();
                downY = event.getY();
                downRawY=event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upRawX=event.getRawX();
                upY = event.getY();
                upRawY=event.getRawY();
                upTime = System.currentTimeMillis();
        }
        return false;
    }
}
