/*
 * Builds and shows a full-screen interstitial ad popup for one creative that has already been
 * fetched. The suffix string decides which ad SDK stub handles the creative. The constructor
 * stores its inputs and calls initViews, which inflates the layout, fills the title and
 * description, picks the main image and logo URLs, and creates the stub for that suffix. A later
 * call to show sizes the container, opens a PopupWindow over the activity's decor view and starts
 * loadAd. loadAd loads the main image and only then binds the clickable views and event callbacks
 * to the stub made earlier. Those callbacks pass display, click and dismiss events to the
 * InsertListener and AdReporter, and close the popup.
 */
package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.fall.FallingView;
import com.my.adpoymer.weiget.TintedBitmapDrawable;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AdInfoPanel, which supplies the fields context, suffix, mBean, mCreative, canSk,
 * openfre, cansc and hasclickad that are set or read here. Callers use the overrides getView, show
 * and onDismiss.
 */
public class InsertAdView extends AdInfoPanel {

    /**
     * Set from the constructor's close flag. It gates only the exposure report (type 2) sent to
     * AdReporter. onAdDisplay on the listener fires whether or not it is set.
     */
    private boolean closeable;
    /**
     * The constructor's context cast to Activity. It is used to post work to the UI thread and to
     * anchor the popup, so the context passed in must be an Activity or the cast throws
     * ClassCastException.
     */
    private Activity activity;
    private View contentView;
    private InsertListener insertListener;
    /**
     * Created only in show and null until then, which is why close and onDismiss check it before
     * dismissing.
     */
    private PopupWindow popupWindow;
    private ImageView closeImage, iconImage, shakeImage,picImage, logoImage;
    private MediaView mediaView;
    private RelativeLayout rootLayout;
    private NativeAdContainer adContainer;
    /**
     * Created in initViews only for suffix "zxr" and used by loadAd in the same case. csjAdStub
     * and qmAdStub follow the same rule for their own suffixes.
     */
    private IGDTADMethodStub gdtAdStub;
    private TextView titleText;
    private TextView descText;
    private TextView openButton;

    /**
     * Main image URL that show hands to loadAd. It keeps the empty default when the suffix matches
     * no case or mCreative is null.
     */
    private String imageUrl = "";
    /**
     * Loaded into iconImage by show. Only the "zxr", "qumengzxr" and "kuaishouzxr" branches set
     * it, so it stays null for the other suffixes.
     */
    private String logoUrl;
    /**
     * True when the config's draw type equals 6. It turns on the shake area in initViews for
     * "jingdongzxr", "qumengzxr" and "kuaishouzxr".
     */
    private boolean drawTypeSix = false;
    private IMultiAdObjectStub qmAdStub;
    /**
     * Defaults to 1 and is overwritten only in the "toutiaozxr" branch. That is also the only
     * loadAd branch that reads it, to choose between video and picture.
     */
    private int patternType = 1;
    private ICSJADMethodStub csjAdStub;
    /**
     * Makes the click tracking call and the click report run only on the first click of this view,
     * whichever branch delivers it. Later clicks still reach the listener and close.
     */
    private boolean clicked = false;
    private FallingView fallingView;
    private FrameLayout shakeFrame;
    private FrameLayout shakeContainer;

    /**
     * Runs once from the constructor, before show. It has to finish first because it creates the
     * stubs and sets the URLs and patternType that show and loadAd read.
     */
    private void initViews() {
        // Inflated without a parent. createBinder hands the same layout id to the CSJ binder, so
        // both refer to matching view ids.
        contentView = LayoutInflater.from(context).inflate(R.layout.my_insert_blue_cir, null);
        rootLayout = contentView.findViewById(R.id.rel_open);
        picImage = contentView.findViewById(R.id.my_img_pic);
        titleText = contentView.findViewById(R.id.my_txt_title);
        descText = contentView.findViewById(R.id.my_txt_des);
        logoImage = contentView.findViewById(R.id.my_img_logo);
        openButton = contentView.findViewById(R.id.my_btn_open);
        adContainer = contentView.findViewById(R.id.my_native_ad_container);
        mediaView = contentView.findViewById(R.id.media_splash_img_pic);
        closeImage = contentView.findViewById(R.id.my_txt_close);
        iconImage = contentView.findViewById(R.id.my_insert_icon);
        shakeFrame = contentView.findViewById(R.id.frame_shake);
        shakeImage = contentView.findViewById(R.id.my_img_shake);
        shakeContainer = contentView.findViewById(R.id.my_frame_shake);
        fallingView = (FallingView) contentView.findViewById(R.id.falling);
        // Called with the config's space id and canop flag before any view is filled. The method
        // is inherited, and what it does with them is decided there.
        applyOpConfig(context,mBean.getSpaceId(),mBean.isCanop());
        // Cast before the null check below. Casting null yields null, so creativeInfo is null
        // whenever mCreative is.
        TailorUnifiedAdData creativeInfo = (TailorUnifiedAdData) mCreative;
        // Receives the inflated view and the possibly null creative before any suffix branch runs.
        intitInsertSixElemt(contentView,creativeInfo);
        if (mCreative != null) {
            // Each case reads text and URLs for one suffix. An unmatched suffix leaves the texts
            // as inflated, imageUrl empty and all three stub fields null.
            switch (suffix) {
                case "jingdongzxr":
                    imageUrl = creativeInfo.getImageUrl();
                    titleText.setText(creativeInfo.getTitle());
                    descText.setText(creativeInfo.getDescription());
                    // Shows the animated shake hand and hides shakeContainer, which only the
                    // "qumengzxr" mode uses.
                    if (drawTypeSix){
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeContainer.setVisibility(View.GONE);
                        startShakeAnimation(shakeImage);
                    }
                    break;
                case "toutiaozxr":
                    // Stored so that loadAd can register views and read this stub's video mode
                    // values.
                    csjAdStub = CSJAdapterFactory.crateICSJADMethodStub();
                    String csjimageurl = creativeInfo.getImageUrl();
                    // Keeps the empty default when the creative's image URL is null or empty,
                    // instead of overwriting it.
                    if (!TextUtils.isEmpty(csjimageurl)) {
                        imageUrl = csjimageurl;
                    }
                    titleText.setText(creativeInfo.getTitle());
                    descText.setText(creativeInfo.getDescription());
                    // Saved for loadAd, which compares it with IMAGE_MODE_VIDEO and
                    // IMAGE_MODE_VIDEO_VERTICAL from csjAdStub.
                    patternType = creativeInfo.getPatternType();
                    break;
                case "zxr":
                    gdtAdStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    titleText.setText(creativeInfo.getTitle());
                    descText.setText(creativeInfo.getDescription());
                    imageUrl = creativeInfo.getImageUrl();
                    // The icon URL doubles as the logo, which show loads into iconImage.
                    logoUrl = creativeInfo.getIconUrl();
                    break;
                case "qumengzxr":
                    // Picks the stub by which SDK class is present. The class checked first wins
                    // when both are present, and qmAdStub stays null when neither is.
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        qmAdStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        qmAdStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }
                    // Falls back to the icon when there is no main image. For example, an empty
                    // image URL with icon "a.png" makes imageUrl "a.png".
                    if (!TextUtils.isEmpty(creativeInfo.getImageUrl())) {
                        imageUrl = creativeInfo.getImageUrl();
                    } else {
                        imageUrl = creativeInfo.getIconUrl();
                    }
                    titleText.setText(creativeInfo.getTitle());
                    descText.setText(creativeInfo.getDescription());
                    logoUrl =  creativeInfo.getQmLgUrl();
                    // In this mode the shake area shows the container that loadAd later fills with
                    // the SDK's twist view. The static shake image is hidden and not animated.
                    if (drawTypeSix){
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeContainer.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.GONE);
                    }
                    break;
                case "kuaishouzxr":
                    // The same object as creativeInfo, cast again under a new name.
                    TailorUnifiedAdData ksInfo = (TailorUnifiedAdData) mCreative;
                    imageUrl = ksInfo.getImageUrl();
                    if (TextUtils.isEmpty(imageUrl)){
                        imageUrl = ksInfo.getIconUrl();
                    }
                    titleText.setText(ksInfo.getTitle());
                    descText.setText(ksInfo.getDescription());
                    // The icon also serves as the logo, so an ad with no main image shows the icon
                    // in both places.
                    logoUrl = ksInfo.getIconUrl();
                    if (drawTypeSix){
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeContainer.setVisibility(View.GONE);
                        startShakeAnimation(shakeImage);
                    }
                    break;
            }
        }


        // The close button gets a listener here only when canSk is set or screen recording is
        // detected; otherwise this method attaches no click handler. The "jingdongzxr" branch of
        // loadAd also registers closeImage as a close view with its stub.
        if (canSk || isScreenRecordingActive(context)) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // Sets the platform logo for the suffix on logoImage. This is separate from logoUrl, which
        // goes to iconImage.
        AdReporter.setPlatformLogo(context,suffix,logoImage);
    }

    /**
     * Stores the inputs and derives drawTypeSix before initViews, which reads both. bean must not
     * be null because getDrawType is called on it directly.
     */
    public InsertAdView(Context context, ConfigResponseModel.Config bean, String suffix, Object creativeInfo, boolean close, InsertListener listener) {
        this.context = context;
        this.suffix = suffix;
        insertListener = listener;
        this.mCreative = creativeInfo;
        this.mBean = bean;
        activity = (Activity) context;
        closeable = close;
        drawTypeSix = bean.getDrawType() == 6;
        initViews();
    }

    /**
     * Notifies the listener before dismissing, so onAdDismiss fires even when show has not yet
     * created the popup. Any exception, including one from the listener, is printed and swallowed.
     * Click handlers call this too, so a click ends with both onAdClick and onAdDismiss.
     */
    private void close() {
        try {
            insertListener.onAdDismiss("");
            if (popupWindow != null)
                popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from show on the UI thread with imageUrl. All SDK view binding happens inside the
     * image callback, so if the image fails to load nothing is registered and no exposure is
     * reported.
     */
    private void loadAd(String url) {
        // Read once before loading and captured by the callback. Only index 0, used as the width,
        // is read below.
        final int[] ads = ScreenUtil.getScreenSize(context);

        // Any Throwable thrown while starting the load is caught and dropped, so a failure at this
        // point produces no listener callback.
        try {
            ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(Exception e) {
                    // A load failure reaches the listener with the fixed code "8502". The popup is
                    // not dismissed here.
                    insertListener.onAdFailed("8502");

                }

                @Override
                public void onLoaded(Drawable drawable) {

                    // Posted to the UI thread because everything below changes views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picImage.getLayoutParams();
                            // The picture is 90% of the screen width and keeps a 16:9 ratio. On a
                            // 1080-pixel-wide screen that is 972 by (int) 546.75 = 546. The same
                            // params object is given to mediaView, so both share one size.
                            layoutParams.width = (int) (ads[0] * 0.90);
                            layoutParams.height = (int) (ads[0] * 0.90 * 9.00 / 16.00);
                            picImage.setLayoutParams(layoutParams);
                            mediaView.setLayoutParams(layoutParams);
                            picImage.setImageDrawable(drawable);
                            // Each case binds the creative to the stub created for that suffix,
                            // and the stub calls back through a TailorEventListener. The
                            // "kuaishouzxr" stub is the exception: it is created inside its own
                            // case.
                            switch (suffix) {
                                case "jingdongzxr":
                                    Activity jdActivity = ScreenUtil.getActivity(context);
                                    // Registration is skipped when no Activity can be obtained
                                    // from context or when the creative is not a
                                    // TailorUnifiedAdData.
                                    if (jdActivity != null && mCreative instanceof TailorUnifiedAdData) {
                                        IJADNativeWidgetStub jdNativeWidgetStub = JDAdapterFactory.createIJADNativeWidget();
                                        // A null widget returns from run entirely, so ShowFallView
                                        // at the end is not reached for this suffix.
                                        if (jdNativeWidgetStub == null)
                                            return;
                                        // The picture, texts, button and root layout are the click
                                        // targets. closeImage alone is passed as the close view.
                                        List<View> jdClickableViews = new ArrayList<View>();
                                        jdClickableViews.add(picImage);
                                        jdClickableViews.add(descText);
                                        jdClickableViews.add(titleText);
                                        jdClickableViews.add(openButton);
                                        jdClickableViews.add(rootLayout);
                                        List<View> jdCloseViews = new ArrayList<View>();
                                        jdCloseViews.add(closeImage);
                                        jdNativeWidgetStub.registerNativeView(jdActivity, mCreative, adContainer, jdClickableViews, jdCloseViews, new TailorEventListener() {
                                            @Override
                                            public void onAdExposure(Object value) {
                                                // Only a TailorResultForm value counts as an
                                                // exposure here. Any other value produces neither
                                                // onAdDisplay nor a report.
                                                if (value instanceof TailorResultForm) {
                                                    // The price is truncated to int, so 12.7 becomes 12.
                                                    // It replaces both the bean's price and its current
                                                    // price only when it is positive and getCb() returns
                                                    // 1.
                                                    int ecmp = (int) ((TailorResultForm) value).getPrice();
                                                    if (ecmp > 0 && mBean.getCb() == 1) {
                                                        mBean.setPrice(ecmp);
                                                        mBean.setCurrentPirce(ecmp);
                                                    }
                                                    insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1,openfre,cansc));
                                                    if (closeable) {
                                                        AdReporter.report(context, mBean, 2,DensityUtil.formatDisplayInfo(1,openfre,cansc), 0,
                                                                contentView);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onAdClicked(View view) {
                                                // Runs on the first click only. It starts the click
                                                // tracking call with the bean's tc value. The
                                                // callback sends report type 3 with "300" when
                                                // buckle is true, and uses the overload without a
                                                // string otherwise.
                                                if (!clicked){
                                                    clicked = true;
                                                    MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                        @Override
                                                        public void onClickBuckle(boolean buckle) {
                                                            if (!buckle){
                                                                AdReporter.report(context, mBean, 3, 0, view);
                                                            }else {
                                                                AdReporter.report(context, mBean, 3,  "300", 0, view);
                                                            }
                                                        }
                                                    });
                                                }
                                                // These lines run on every click, including repeated
                                                // ones. hasclickad is set only here and in the
                                                // "toutiaozxr" branch.
                                                insertListener.onAdClick("");
                                                hasclickad = true;
                                                close();
                                            }

                                            @Override
                                            public void onAdClose(View unbinder) {
                                                // Any close view registered above closes the popup
                                                // and notifies the listener of the dismissal.
                                                close();
                                            }
                                        });
                                    }
                                    break;
                                case "zxr":
                                    List<View> clickableViews = new ArrayList<View>();
                                    clickableViews.add(picImage);
                                    clickableViews.add(descText);
                                    clickableViews.add(titleText);
                                    clickableViews.add(openButton);
                                    clickableViews.add(rootLayout);
                                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
                                    // Binds the ad object to adContainer with the five click
                                    // targets. The event listener is then attached to the same ad
                                    // object.
                                    gdtAdStub.bindAdToView(context, tailorUnifiedAdData.getAdObject(), adContainer, null, clickableViews);
                                    gdtAdStub.setNativeAdEventListener(tailorUnifiedAdData.getAdObject(), new TailorEventListener() {
                                        @Override
                                        public void onAdExposure(Object value) {
                                            insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1,openfre,cansc));
                                            if (closeable) {
                                                AdReporter.report(context, mBean, 2,DensityUtil.formatDisplayInfo(1,openfre,cansc), 0,
                                                        contentView);
                                            }
                                        }

                                        @Override
                                        public void onAdClicked(View view) {
                                            if (!clicked){
                                                clicked = true;
                                                MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                    @Override
                                                    public void onClickBuckle(boolean buckle) {
                                                        if (!buckle){
                                                            AdReporter.report(context, mBean, 3,  "0", 0, view);
                                                        }else {
                                                            AdReporter.report(context, mBean, 3,  "300", 0, view);
                                                        }
                                                    }
                                                });
                                            }
                                            insertListener.onAdClick("");
                                            close();
                                        }

                                        @Override
                                        public void onAdFailed(Object value) {
                                            // A failure sends report type 1 before passing the
                                            // value's text to the listener. value must not be null
                                            // because toString is called on it.
                                            AdReporter.report(context, mBean, 1, 0,  null);
                                            insertListener.onAdFailed(value.toString());
                                        }
                                    });
                                    // For a video pattern the picture is made INVISIBLE rather
                                    // than GONE, so it still takes its layout space. Video binding
                                    // failures go to the listener without a report.
                                    if (tailorUnifiedAdData.getPatternType() == gdtAdStub.getAdPatternVideoType()) {
                                        mediaView.setVisibility(View.VISIBLE);
                                        picImage.setVisibility(View.INVISIBLE);
                                        gdtAdStub.bindMediaView(tailorUnifiedAdData.getAdObject(), mediaView, new TailorEventListener() {
                                            @Override
                                            public void onAdFailed(Object value) {
                                                insertListener.onAdFailed(value.toString());
                                            }
                                        });
                                    }
                                    break;
                                case "qumengzxr":
                                    TailorUnifiedAdData qmInsertAd = (TailorUnifiedAdData) mCreative;
                                    int qmPatternType = qmInsertAd.getPatternType();
                                    // Either the horizontal or the vertical video type switches to
                                    // video. mediaView is emptied before adding, so a second call
                                    // does not stack video views.
                                    if (qmPatternType == qmAdStub.getMaterialVideoHorizontalType() || qmPatternType == qmAdStub.getMaterialVideoVerticalType()) {
                                        View videoView = qmAdStub.getVideoView(context, qmInsertAd.getAdObject());
                                        mediaView.setVisibility(View.VISIBLE);
                                        picImage.setVisibility(View.GONE);
                                        mediaView.removeAllViews();
                                        mediaView.addView(videoView);
                                    } else {
                                        mediaView.setVisibility(View.GONE);
                                        picImage.setVisibility(View.VISIBLE);
                                    }

                                    // A non-null twist view goes into shakeContainer, which
                                    // initViews made visible only when drawTypeSix is set.
                                    View twistView = qmAdStub.getTwistView(context, qmInsertAd.getAdObject());
                                    if (twistView != null)
                                        shakeContainer.addView(twistView);
                                    List<View> qClickableViews = new ArrayList<View>();
                                    qClickableViews.add(picImage);
                                    qClickableViews.add(descText);
                                    qClickableViews.add(titleText);
                                    qClickableViews.add(openButton);
                                    qClickableViews.add(rootLayout);

                                    qmAdStub.bindEvent(context, qmInsertAd.getAdObject(), adContainer, qClickableViews, new TailorEventListener() {
                                        @Override
                                        public void onAdExposure(Object value) {
                                            insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1,openfre,cansc));
                                            if (closeable) {
                                                AdReporter.report(context, mBean, 2,DensityUtil.formatDisplayInfo(1,openfre,cansc), 0,
                                                        contentView);
                                            }
                                        }

                                        @Override
                                        public void onAdClicked(View view) {
                                            if (!clicked){
                                                clicked = true;
                                                MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                    @Override
                                                    public void onClickBuckle(boolean buckle) {
                                                        if (!buckle){
                                                            AdReporter.report(context, mBean, 3,  "0", 0, view);
                                                        }else {
                                                            AdReporter.report(context, mBean, 3,  "300", 0, view);
                                                        }
                                                    }
                                                });
                                            }
                                            insertListener.onAdClick("");
                                            close();
                                        }

                                        // The close and failure callbacks defer to
                                        // TailorEventListener's defaults and add nothing of their
                                        // own.
                                        @Override
                                        public void onAdClose(View unbinder) {
                                            super.onAdClose(unbinder);
                                        }

                                        @Override
                                        public void onAdFailed(Object value) {
                                            super.onAdFailed(value);
                                        }
                                    });
                                    break;
                                case "toutiaozxr":
                                    TailorUnifiedAdData tailorUnifiedAdData1 = (TailorUnifiedAdData) mCreative;
                                    List<View> mCreativeViews = new ArrayList<View>();
                                    mCreativeViews.add(picImage);
                                    mCreativeViews.add(descText);
                                    mCreativeViews.add(titleText);
                                    mCreativeViews.add(openButton);
                                    mCreativeViews.add(rootLayout);
                                    // patternType from initViews decides the view. Either video
                                    // mode shows mediaView and hides the picture; any other value
                                    // does the reverse.
                                    if (patternType == csjAdStub.IMAGE_MODE_VIDEO() || patternType == csjAdStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                                        picImage.setVisibility(View.GONE);
                                        mediaView.setVisibility(View.VISIBLE);
                                    } else {
                                        picImage.setVisibility(View.VISIBLE);
                                        mediaView.setVisibility(View.GONE);
                                    }
                                    ICSJMediationViewBinder mediationViewBinder = createBinder();
                                    // The same list is passed twice, once as the click views and
                                    // once as the second view list. The binder maps this layout's
                                    // ids for the stub.
                                    csjAdStub.registerViewForInteraction(context, tailorUnifiedAdData1.getAdObject(), adContainer, mCreativeViews, mCreativeViews, null, mediationViewBinder, new TailorEventListener() {
                                                @Override
                                                public void onAdExposure(Object value) {
                                                    insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1,openfre,cansc));
                                                    try {
                                                        // The exposure value is parsed as an integer price.
                                                        // Only the current price is updated, and only when
                                                        // the price is positive and getCb() equals 1. Any
                                                        // exception from parsing is swallowed, so the report
                                                        // below still runs.
                                                        int ecmp = TailorUtils.convertStringToInt(value.toString());
                                                        if (ecmp > 0 && mBean.getCb() == 1) {
                                                            mBean.setCurrentPirce(ecmp);
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    if (closeable) {
                                                        AdReporter.report(context, mBean, 2,DensityUtil.formatDisplayInfo(1,openfre,cansc), 0,
                                                                contentView);
                                                    }
                                                }

                                                @Override
                                                public void onAdClicked(View view) {
                                                    if (!clicked){
                                                        clicked = true;
                                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                            @Override
                                                            public void onClickBuckle(boolean buckle) {
                                                                if (!buckle){
                                                                    AdReporter.report(context, mBean, 3, 0, view);
                                                                }else {
                                                                    AdReporter.report(context, mBean, 3,  "300", 0, view);
                                                                }
                                                            }
                                                        });
                                                    }
                                                    insertListener.onAdClick("");
                                                    hasclickad = true;
                                                    close();
                                                }

                                                @Override
                                                public void onAdFailed(Object value) {
                                                    super.onAdFailed(value);

                                                }
                                            }
                                    );
                                    break;
                                case "kuaishouzxr":
                                    // Created here rather than in initViews. When it is null, run
                                    // returns and ShowFallView is skipped, as in the "jingdongzxr"
                                    // branch.
                                    IKsNativeAdStub ksNativeAdStub = KSAdapterFactory.crateIKsNativeAd();
                                    if (ksNativeAdStub == null)
                                        return;
                                    List<View> ksClickableViews = new ArrayList<View>();
                                    ksClickableViews.add(picImage);
                                    ksClickableViews.add(descText);
                                    ksClickableViews.add(titleText);
                                    ksClickableViews.add(openButton);
                                    ksClickableViews.add(rootLayout);
                                    TailorUnifiedAdData ksInsertAd = (TailorUnifiedAdData) mCreative;
                                    // The fifth argument is null. onAdFailed is not overridden, so
                                    // failures use the listener's default.
                                    ksNativeAdStub.registerViewForInteraction(context, ksInsertAd.getAdObject(), adContainer, ksClickableViews, null, new TailorEventListener() {
                                        @Override
                                        public void onAdExposure(Object value) {
                                            insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1,openfre,cansc));
                                            if (closeable) {
                                                AdReporter.report(context, mBean, 2,DensityUtil.formatDisplayInfo(1,openfre,cansc), 0,
                                                        contentView);
                                            }
                                        }

                                        @Override
                                        public void onAdClicked(View view) {
                                            if (!clicked){
                                                clicked = true;
                                                MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                    @Override
                                                    public void onClickBuckle(boolean buckle) {
                                                        if (!buckle){
                                                            AdReporter.report(context, mBean, 3,  "0", 0, view);
                                                        }else {
                                                            AdReporter.report(context, mBean, 3,  "300", 0, view);
                                                        }
                                                    }
                                                });
                                            }
                                            insertListener.onAdClick("");
                                            close();
                                        }

                                        @Override
                                        public void onAdClose(View unbinder) {
                                            super.onAdClose(unbinder);
                                        }
                                    });
                                    break;
                            }
                            // Reached after every case that does not return early, including an
                            // unmatched suffix.
                            ShowFallView(context,fallingView);
                        }
                    });
                }
            });
        } catch (Throwable e) {

        }

    }

    /**
     * Tints the shake-hand drawable red and loads the shake animation with a linear interpolator,
     * so it moves at a constant rate. It then starts the animation and makes the view visible.
     * initViews calls it only when drawTypeSix is set, for "jingdongzxr" and "kuaishouzxr".
     */
    private void startShakeAnimation(ImageView shakeImage) {
        shakeImage.setImageDrawable(new TintedBitmapDrawable(context.getResources(), R.drawable.my_ic_shake_hand_new, Color.RED));
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);
        animation.setInterpolator(new LinearInterpolator());
        shakeImage.startAnimation(animation);
        shakeImage.setVisibility(View.VISIBLE);

    }


    /**
     * Loads a URL into an image view. A null view returns at once, load errors are ignored, and a
     * null drawable leaves the view unchanged. show uses it to put logoUrl into iconImage.
     */
    public void LoadImage(String Url, final ImageView imageView) {
        if (imageView == null)
            return;
        ImageLoader.getInstance().load(Url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null)
                    imageView.setImageDrawable(drawable);
            }
        });

    }

    /**
     * Describes the inflated layout to the CSJ stub by id: title, description, main image, logo,
     * icon and media view. These ids match the ones looked up in initViews, so a layout change
     * must update both places.
     */
    private ICSJMediationViewBinder createBinder() {
        ICSJMediationViewBinder mediationViewBinder = new ICSJMediationViewBinder();
        mediationViewBinder.setGetLayoutId(R.layout.my_insert_blue_cir);
        mediationViewBinder.setGetTitleId(R.id.my_txt_title);
        mediationViewBinder.setGetDecriptionTextId(R.id.my_txt_des);
        mediationViewBinder.setGetMainImageId(R.id.my_img_pic);
        mediationViewBinder.setGetLogoLayoutId(R.id.my_img_logo);
        mediationViewBinder.setGetIconImageId(R.id.my_insert_icon);
        mediationViewBinder.setGetMediaViewId(R.id.media_splash_img_pic);
        return mediationViewBinder;
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void onDismiss() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int[] ad = ScreenUtil.getScreenSize(context);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                    // The container is 90% of the screen width and 80% of its height, so a 1080 by
                    // 1920 screen gives 972 by 1536. The params object is changed in place before
                    // the popup is shown.
                    layoutParams.width = (int) (ad[0] * 0.9);
                    layoutParams.height = (int) (ad[1] * 0.8);
                    // Full-screen and focusable (the last argument), so the popup takes input
                    // focus while it is open.
                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // Shown only when the activity still has a window and is neither finishing nor
                    // destroyed. The loading below runs either way.
                    if (activity.getWindow() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    // loadAd starts the main image load and the SDK binding, while LoadImage fills
                    // iconImage from logoUrl.
                    loadAd(imageUrl);
                    LoadImage(logoUrl,iconImage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
