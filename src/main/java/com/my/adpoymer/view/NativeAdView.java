/*
 * Builds and drives one native ad unit as a RelativeLayout. The constructor sizes the ad from the
 * config, reads the space's op settings and calls loadAd. loadAd creates the stub named by
 * channelSuffix, inflates the template for drawType into this view and caches its children in one
 * of four holder classes. A later render call fills text and images into that holder and registers
 * its views with the stub, whose click and exposure callbacks report through AdReporter, log the
 * exposure and notify the AdViewListener. The exposed and clicked flags and the touch coordinates
 * recorded by both touch listeners are shared by all those callbacks; calls are expected in the
 * order constructor, render, then resume or destroy.
 */
package com.my.adpoymer.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.custom.AdDifferentialMethod;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.config.CustomSizeKeys;
import com.my.adpoymer.edimob.util.ColorUtils;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.refutil.AdRefreshChecker;
import com.my.adpoymer.view.animators.SlideInInterpolator;
import com.my.adpoymer.weiget.CloseImagevIew;
import com.my.adpoymer.weiget.TintedBitmapDrawable;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTouchListener so the instance itself can be set on a holder's clickable layout in
 * the "zxr" paths; its onTouch fills the same touch fields as the anonymous listener that loadAd
 * puts on the inflated view.
 */
public class NativeAdView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Frequency value passed to AdRefreshChecker.canShow in the constructor; it starts at 1 and is
     * replaced by the space config's getFre() before that check runs.
     */
    private int fre = 1;
    private ConfigResponseModel.Config adConfig;
    /**
     * Filled by render from the ad data. In the non-"huawei" path an empty title takes the
     * description and an empty description takes the title. The exposure log reads title,
     * description and imageUrl through the getters below.
     */
    private String imageUrl, iconUrl, title, description, channelSuffix;
    /**
     * Kept for inflation, image loading, the reports and the activities opened from the app info
     * bar.
     */
    private Context context;
    /**
     * Pixel size computed once in the constructor. For drawType 6 to 17 the configured number is
     * used as is; otherwise it is converted from dp. Only width is read later, when render
     * stretches adContainer.
     */
    private int width = 0, height = 0;
    private boolean reportExposure; // 曝光上报开关(true上报/false不上报)
    /**
     * Per-space op settings from DensityUtil.getOpEntry for this space id. Its skip flag,
     * animation number and twi value are copied into fields only when the constructor's op gate
     * passes.
     */
    private OpEntry spaceConfig;
    /**
     * Root of the inflated template. LayoutInflater.inflate with this as the root returns the
     * root, so outside the "huawei" path adView is this same object. It is null until loadAd
     * succeeds, and it is the view handed to the listener's onAdShow and onADClosed and to the
     * click reports.
     */
    NativeAdView adView;
    /**
     * Raw ad object given to the constructor. render, bindAppInfo and destroy cast it to
     * TailorUnifiedAdData, so an object of another type throws inside those methods and lands in
     * their catch blocks.
     */
    private Object adData;
    private volatile boolean exposed = false; // 关键字段：控制广告是否已经曝光
    private boolean clicked = false; // 关键字段：控制广告是否已经点击
    /**
     * Channel stubs. Each loadAd call assigns at most one of these four, by matching channelSuffix
     * against "zxr", "toutiaozxr", "kuaishouzxr" and "jingdongzxr"; the rest stay null, and each
     * render branch uses only the stub its own suffix created.
     */
    private IGDTADMethodStub gdtStub;
    private ICSJADMethodStub csjStub;
    private IKsNativeAdStub ksStub;
    private IJADNativeWidgetStub jdStub;
    /**
     * Interaction kind read from the ad data in the non-"huawei" render path. It is compared with
     * the values jdStub returns to decide whether a shake view is added.
     */
    private int interactionType;
    /**
     * Template number from AdDifferentialMethod.adDrawType. It picks the layout, the holder class,
     * how width and height are converted, and which shake and sizing rules apply.
     */
    private int drawType;
    private int  patternType = 1; // 广告素材类型
    /**
     * showDelay is not used as a time: render hands it to playAnimation as an animation number
     * from 1 to 15, and its default 0 plays nothing. showCount keeps the config's getSc() value
     * from construction so render can write it back.
     */
    private int showDelay = 0, showCount;
    /**
     * When the op gate sets this false, loadAd leaves the close icon without a click listener; any
     * later ad click still attaches one.
     */
    private boolean canSkip = true;
    /**
     * Holds the blurred bitmap produced by setScaledImage so destroy can recycle it.
     */
    private Bitmap logoBitmap;
    /**
     * Views of the app information bar, found by bindAppInfo in the inflated template. Any of them
     * is null when the layout has no matching id.
     */
    private TextView appNameView, appVersionView, developView, privacyView, permissionView, functionView, ageView, icpView;
    /**
     * Delegate that builds and binds the view when channelSuffix is "huawei"; it stays null for
     * every other suffix.
     */
    private HuaWeiNativeAdView huaWeiAdView;

    /**
     * loadAd creates only the holder that matches the current drawType group; the others stay
     * null, and render reads only the holder for its own group.
     */
    TwoImageHolder twoHolder;
    ThreeImageHolder threeHolder;
    FiveImageHolder fiveHolder;
    CustomViewHolder customHolder;
    private com.my.adpoymer.interfaces.AdViewListener adListener;

    /**
     * Container with id niu_shake in the inflated view. The "kuaishouzxr" paths use it to host the
     * stub's rotate view for drawType 18 and above; it is null in layouts without that id.
     */
    private FrameLayout shakeLayout;
    /**
     * Bottom app info bar set by bindAppInfo. Its visibility depends on the holder type and on
     * whether the ad carries an app name.
     */
    private RelativeLayout bottomLayout;
    private CloseImagevIew closeView;
    /**
     * Ad container of whichever holder loadAd filled. It is left null on the "huawei" path, so
     * render's final width adjustment skips that case.
     */
    private NativeAdContainer adContainer;

    /**
     * Frame animation started on the shake icon for drawType 16 and 17.
     */
    private AnimationDrawable shakeAnimation;

    /**
     * Last touch positions, view-relative and raw screen, written on ACTION_DOWN and ACTION_UP by
     * both touch listeners and read by every AdReporter.reportTouch call. Each value stays 0 until
     * the first touch arrives.
     */
    private float touchDownX, touchDownY, touchUpX, touchUpY, touchDownRawX, touchDownRawY, touchUpRawX, touchUpRawY;
    private long touchDownTime, touchUpTime;

    private String twi;

    /**
     * Fields must be set before loadAd runs at the end, because it reads drawType, channelSuffix
     * and adData. NoClassDefFoundError is an Error rather than an Exception, so it needs its own
     * catch; either failure only logs and leaves the view without a template.
     */
    public NativeAdView(boolean _reportExposure, Context context, ConfigResponseModel.Config adConfig,
                        String channelSuffix, Object adObject, com.my.adpoymer.interfaces.AdViewListener adListener) {
        super(context);

        try {
            this.reportExposure = _reportExposure;

            this.context = context;
            this.channelSuffix = channelSuffix;
            this.adConfig = adConfig;
            // Captured here because render writes it back with setSc once rendering is done.
            this.showCount = adConfig.getSc();
            this.adListener = adListener;
            this.adData = adObject;
            // drawType is derived from the config's template draw type, with the fixed string
            // "sfcz" passed through to AdDifferentialMethod.
            drawType = AdDifferentialMethod.adDrawType(adConfig.getTemplateDrawType(), "sfcz");
            Log.i("Lina & na", "Type: "+ drawType);
            float expressWidth, expressHigh;
            // The ad-space size is used only when both template values are 0. For example,
            // template width 300 with template height 0 keeps 300 by 0 rather than falling back.
            if (adConfig.getExpressWidth() == 0 && adConfig.getExpressHigh() == 0) {
                //未设置模板宽高：使用广告位宽高
                expressWidth = adConfig.getWidth();
                expressHigh = adConfig.getHeight();
            } else {
                //使用模板广告宽高
                expressWidth = adConfig.getExpressWidth();
                expressHigh = adConfig.getExpressHigh();
            }
            //自定义样式直接使用配置值，其他样式按dp转换为px
            if (drawType >= 6 && drawType <= 17) {
                width = (int) expressWidth;
                height = (int) expressHigh;
            } else {
                width = DensityUtil.dip2px(context, expressWidth);
                height = DensityUtil.dip2px(context, expressHigh);
            }

            // fre comes from the space's op entry and feeds the frequency check below.
            spaceConfig = DensityUtil.getOpEntry(context, adConfig.getSpaceId());
            fre = spaceConfig.getFre();

            //开启了op控制，且满足频次与时间间隔时读取op配置
            TailorLogUtils.rd("native MyAdView Canop/" + adConfig.isCanop());
            // All three must hold: op control is on, AdRefreshChecker allows a show at frequency
            // fre, and the time since the timestamp stored under "dis" plus the space id exceeds
            // getDis() minutes converted to milliseconds. A getDis() of 5, for example, needs more
            // than 300000 ms. If any condition fails, canSkip stays true, showDelay stays 0 and
            // twi stays null.
            if(adConfig.isCanop() && AdRefreshChecker.canShow(context,fre ,adConfig.getSpaceId()) && System.currentTimeMillis() - SpUtil.getLong(context, "dis" + adConfig.getSpaceId()) > spaceConfig.getDis()*60*1000) {
                // Copies the skip flag that loadAd later checks before attaching the close
                // listener.
                canSkip = spaceConfig.isSk();
                TailorLogUtils.rd("native MyAdView Canop/canSk/" + canSkip);
                // Copies the number that render passes to playAnimation.
                showDelay = spaceConfig.getAt();
                twi = spaceConfig.getTwi();
            }
            // Inflation happens inside the constructor, so a caller gets a view that already holds
            // its template but no ad content until render.
            loadAd();
        } catch (NoClassDefFoundError e) {
            TailorLogUtils.e("AdView Exception : " + e.getMessage());
        } catch (Exception e) {
            TailorLogUtils.e("AdView Exception : " + e.getMessage());
        }
    }

    /**
     * Creates the stub for channelSuffix, then inflates the template for drawType into this view
     * and caches its children in a holder stored as the view's tag, so a repeat call reuses the
     * tag instead of inflating again. An unknown drawType leaves adView null and returns before
     * the touch and close listeners are set. An unknown suffix leaves every stub null.
     */
    public void loadAd() {
        // A null channelSuffix makes this String switch throw NullPointerException, which the
        // constructor's catch absorbs.
        switch (channelSuffix) {
            case "zxr":
                gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                break;
            case "toutiaozxr":
                csjStub = CSJAdapterFactory.crateICSJADMethodStub();
                break;
            case "kuaishouzxr":
                ksStub = KSAdapterFactory.crateIKsNativeAd();
                break;
            case "jingdongzxr":
                jdStub = JDAdapterFactory.createIJADNativeWidget();
                break;
        }
        Log.i("Lina & na", "loadAd Type: "+ drawType);
        // Groups: 1, 2, 11, 12, 18 and 19 use TwoImageHolder; 3, 4, 13, 14, 20 and 21 use
        // ThreeImageHolder; 5, 15 and 22 use FiveImageHolder; 6, 7, 16 and 17 use
        // CustomViewHolder. render switches on the same groups, so a new value must be added to
        // both switches.
        switch (drawType) {
            case 1:
            case 2:
            case 11:
            case 12:
            case 18:
            case 19:
                // adView is non-null only if loadAd ran before, in which case the holder saved as
                // the tag is reused.
                if (adView == null) {
                    twoHolder = new TwoImageHolder();
                    // For "huawei" the delegate builds the view and fills the holder. Its result
                    // must be a NativeAdView for the cast to succeed.
                    if (channelSuffix.equals("huawei")){
                        huaWeiAdView = new HuaWeiNativeAdView(context);
                        adView = (NativeAdView) huaWeiAdView.getNativeView(context, twoHolder, (TailorUnifiedAdData) adData,  drawType, this);
                    } else {
                        // Templates 1, 11 and 18 use the title-logo layout, and 2, 12 and 19 use
                        // the two-picture layout. selectLayoutId may swap either one for a
                        // channel-specific layout.
                        if (drawType == 1 || drawType == 11 || drawType == 18){
                            this.adView = (NativeAdView) LayoutInflater.from(context).inflate(selectLayoutId(drawType,R.layout.pic_title_logo, "sfcz"), this);
                        } else {
                            this.adView = (NativeAdView) LayoutInflater.from(context).inflate(selectLayoutId(drawType,R.layout.pic_two, "sfcz"), this);
                        }
                        // Lookups return null for ids the chosen layout lacks. render null-checks
                        // only some of these views, such as mainImage, imageLayout and
                        // contentLayout.
                        twoHolder.imageLayout = (RelativeLayout) adView.findViewById(R.id.rel_img_one);
                        twoHolder.iconImage = (ImageView) adView.findViewById(R.id.img_icon_one);
                        twoHolder.mediaView = (MediaView) adView.findViewById(R.id.media_view_one);
                        twoHolder.mainImage = (ImageView) adView.findViewById(R.id.img_one);
                        twoHolder.titleText = (TextView) adView.findViewById(R.id.txt_one);
                        twoHolder.contentLayout = (RelativeLayout) adView.findViewById(R.id.rel_one);
                        twoHolder.descText = (TextView) adView.findViewById(R.id.txt_one_desc);
                        twoHolder.adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
                        twoHolder.logoImage = (ImageView) adView.findViewById(R.id.my_upplogo);
                        twoHolder.blurImage = (ImageView) adView.findViewById(R.id.my_img_blur);
                        twoHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                        twoHolder.shakeImage = (ImageView) adView.findViewById(R.id.my_img_shake);
                        twoHolder.myShakeFrame = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                        twoHolder.textRegion = (LinearLayout) adView.findViewById(R.id.txt_region);
                        twoHolder.textParent = (LinearLayout) adView.findViewById(R.id.txt_parent);
                        // Under isSfcz, the linear image block gets a 10 dp bottom margin for
                        // suffixes containing "gdt" or "zxr". The empty catch covers the layout
                        // params cast, which throws if the block's params are not RelativeLayout
                        // params.
                        try{
                            if (ChannelFreemeControl.isSfcz("sfcz")){
                                twoHolder.linearImage = (LinearLayout) adView.findViewById(R.id.linear_img_one);
                                if (twoHolder.linearImage != null && (channelSuffix.contains("gdt") || channelSuffix.contains("zxr"))) {
                                    RelativeLayout.LayoutParams marginImage = (RelativeLayout.LayoutParams) twoHolder.linearImage.getLayoutParams();
                                    if (marginImage != null){
                                        marginImage.bottomMargin = DensityUtil.dip2px(context, 10);
                                    }
                                }
                            }
                        }catch (Exception e){

                        }
                        // Keeps the container for the width adjustment at the end of render.
                        adContainer = twoHolder.adContainer;
                    }
                    // Storing the holder as the tag is what lets the else branch below recover it
                    // on a repeat call.
                    adView.setTag(twoHolder);
                } else {
                    twoHolder = (TwoImageHolder) adView.getTag();
                }
                break;
            case 3:
            case 4:
            case 13:
            case 14:
            case 20:
            case 21:
                if (adView == null) {
                    threeHolder = new ThreeImageHolder();
                    if (channelSuffix.equals("huawei")){
                        huaWeiAdView = new HuaWeiNativeAdView(context);
                        adView = (NativeAdView) huaWeiAdView.getNativeView(context, threeHolder, (TailorUnifiedAdData)adData,  drawType, this);
                    } else {
                        // Templates 3, 13 and 20 use the new three-picture layout, possibly
                        // swapped by selectLayoutId; 4, 14 and 21 always use pic_four.
                        if (drawType == 3 || drawType == 13 || drawType == 20){
                            adView = (NativeAdView) LayoutInflater.from(context).inflate(selectLayoutId(drawType,R.layout.pic_threenew, "sfcz"), this);
                        } else {
                            adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.pic_four, this);
                        }
                        threeHolder.iconImage = (ImageView) adView.findViewById(R.id.img_icon_three);
                        threeHolder.qmImage = (ImageView) adView.findViewById(R.id.img_three_qm);
                        threeHolder.qmTitleText = (TextView) adView.findViewById(R.id.txt_three_qm);
                        threeHolder.contentLayout = (RelativeLayout) adView.findViewById(R.id.rel_three);
                        threeHolder.mediaView = (MediaView) adView.findViewById(R.id.media_view_three);
                        threeHolder.descText = (TextView) adView.findViewById(R.id.ly_txt_desc);
                        threeHolder.adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
                        threeHolder.logoImage = (ImageView) adView.findViewById(R.id.my_upplogo);
                        threeHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                        threeHolder.shakeImage = (ImageView) adView.findViewById(R.id.my_img_shake);
                        threeHolder.myShakeFrame = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                        adContainer = threeHolder.adContainer;
                    }
                    adView.setTag(threeHolder);
                } else {
                    threeHolder = (ThreeImageHolder) adView.getTag();
                }
                break;
            case 5:
            case 15:
            case 22:
                if (adView == null) {
                    fiveHolder = new FiveImageHolder();
                    if (channelSuffix.equals("huawei")){
                        huaWeiAdView = new HuaWeiNativeAdView(context);
                        adView = (NativeAdView) huaWeiAdView.getNativeView(context, fiveHolder, (TailorUnifiedAdData)adData,  drawType, this);
                    } else {
                        // All five-picture templates share pic_five, which selectLayoutId may
                        // replace.
                        adView = (NativeAdView) LayoutInflater.from(context).inflate(selectLayoutId(drawType,R.layout.pic_five, "sfcz"), this);
                        fiveHolder.contentLayout = (RelativeLayout) adView.findViewById(R.id.rel_five);
                        fiveHolder.daIconImage = (ImageView) adView.findViewById(R.id.img_five_da_icon);
                        fiveHolder.titleText = (TextView) adView.findViewById(R.id.txt_five_title);
                        fiveHolder.descText = (TextView) adView.findViewById(R.id.txt_five);
                        fiveHolder.mainImage = (ImageView) adView.findViewById(R.id.img_five);
                        fiveHolder.mediaView = (MediaView) adView.findViewById(R.id.media_view_five);
                        fiveHolder.iconImage = (ImageView) adView.findViewById(R.id.img_icon_five);
                        fiveHolder.adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
                        fiveHolder.logoImage = (ImageView) adView.findViewById(R.id.my_upplogo);
                        fiveHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                        fiveHolder.shakeImage = (ImageView) adView.findViewById(R.id.my_img_shake);
                        fiveHolder.myShakeFrame = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                        // Same role as in the other groups, but render's final width adjustment
                        // skips this group.
                        adContainer = fiveHolder.adContainer;
                    }
                    adView.setTag(fiveHolder);
                } else {
                    fiveHolder = (FiveImageHolder) adView.getTag();
                }
                break;
            case 6:
            case 7:
            case 16:
            case 17:
                if (adView == null) {
                    // Custom templates have no "huawei" branch: 6 and 16 use the icon template,
                    // and 7 and 17 use the child template.
                    if (drawType == 6 || drawType == 16){
                        adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.pic_custom_icon_template, this);
                    } else {
                        adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.pic_custom_child_template, this);
                    }
                    customHolder = new CustomViewHolder();
                    customHolder.adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
                    customHolder.threeParent = (LinearLayout) adView.findViewById(R.id.my_three_parent);
                    customHolder.iconImage = (ImageView) adView.findViewById(R.id.img_icon);
                    customHolder.titleText = (TextView) adView.findViewById(R.id.txt_title);
                    customHolder.descText = (TextView) adView.findViewById(R.id.txt_description);
                    customHolder.adImage = (ImageView) adView.findViewById(R.id.ly_img_gg);
                    customHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                    customHolder.myShakeFrame = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                    customHolder.shakeImage = (ImageView) adView.findViewById(R.id.my_img_shake);
                    customHolder.containerParent = (RelativeLayout) adView.findViewById(R.id.my_container_parent);
                    // The rounded background is tinted from ColorUtils.randomColor, and the tag on
                    // containerParent decides whether a color was already assigned. Any exception
                    // here is swallowed, which leaves the layout's own background.
                    try {
                        if (customHolder.containerParent.getTag() == null) {
                            GradientDrawable gradientDrawable = (GradientDrawable) getResources()
                                    .getDrawable(R.drawable.round_custom_bg);
                            gradientDrawable.setColor(ColorUtils.randomColor());
                            customHolder.containerParent.setBackgroundDrawable(gradientDrawable);
                            customHolder.containerParent.setTag(ColorUtils.randomColor() + "");
                        } else {
                            GradientDrawable gradientDrawable = (GradientDrawable) getResources()
                                    .getDrawable(R.drawable.round_custom_bg);
                            gradientDrawable.setColor(((int) customHolder.containerParent.getTag()));
                            customHolder.containerParent.setBackgroundDrawable(gradientDrawable);
                        }
                        if (bottomLayout != null){
                            bottomLayout.setVisibility(GONE);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    customHolder = (CustomViewHolder) adView.getTag();
                }
                break;
            default:
                break;
        }

        // Reached with adView null only when drawType is outside every group or the "huawei"
        // delegate returned null.
        if (adView == null) {
            return;
        }

        // Looked up once here; render uses it for the "kuaishouzxr" rotate views.
        shakeLayout = adView.findViewById(R.id.niu_shake);
        // Runs after the holder is set, because bindAppInfo checks twoHolder to choose between
        // INVISIBLE and GONE for the bottom bar.
        bindAppInfo(adView);
        // Records the coordinates for later reports and returns false, so the event is not
        // consumed and normal click handling still runs.
        adView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownRawX = event.getRawX();
                        touchDownY = event.getY();
                        touchDownRawY = event.getRawY();
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        touchUpRawX = event.getRawX();
                        touchUpY = event.getY();
                        touchUpRawY = event.getRawY();
                        touchUpTime = System.currentTimeMillis();
                        break;
                }
                return false;
            }
        });

        // The close listener is attached here only when canSkip is true; the click callbacks in
        // render attach the same listener after any ad click regardless.
        closeView = adView.findViewById(R.id.icon_close);
        TailorLogUtils.rd("native MyAdView load canSk/" + canSkip);
        if (closeView != null && canSkip){
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adListener.onADClosed(adView);
                }
            });
        }
    }


    /**
     * Fills the holder from the ad data and, while the ad is not yet exposed, registers its views
     * with the stub for channelSuffix. It then adds the optional close button, plays the
     * configured animation, writes back the show count, registers the "zxr" event listener and
     * widens the container. Any Throwable hides the whole view with GONE. It must run after the
     * constructor has built adView and the holder.
     */
    public void render() {
        try {
            Logger.log("customized render nativeType: " + drawType + ",suffix: " + channelSuffix);
            // An ad object of another type throws ClassCastException here and ends in the catch at
            // the bottom, which hides the view.
            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) adData;
            // The "huawei" path keeps any earlier URL when the new one is empty, leaves
            // patternType and interactionType at their defaults, and skips the title and
            // description fallback below.
            if (channelSuffix.equals("huawei")){
                if (!TextUtils.isEmpty(tailorUnifiedAdData.getIconUrl())){
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                }
                if (!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())){
                    imageUrl = tailorUnifiedAdData.getImageUrl();
                }
                title = tailorUnifiedAdData.getTitle();
                description = tailorUnifiedAdData.getDescription();
            } else {
                title = tailorUnifiedAdData.getTitle();
                description = tailorUnifiedAdData.getDescription();
                imageUrl = tailorUnifiedAdData.getImageUrl();
                iconUrl = tailorUnifiedAdData.getIconUrl();
                // patternType decides between the main image and the media view in the branches
                // below.
                patternType = tailorUnifiedAdData.getPatternType();
                interactionType = tailorUnifiedAdData.getInteractionType();
                // Each field falls back to the other. Title "" with description "Sale" gives both
                // "Sale", title "Sale" with a null description gives both "Sale", and two empty
                // values stay empty.
                if (TextUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(description)) {
                        title = description;
                    }
                } else {
                    if (TextUtils.isEmpty(description) && !TextUtils.isEmpty(title)) {
                        description = title;
                    }
                }
            }
            // Same drawType groups as loadAd. Each case reads only the holder loadAd created for
            // that group, so that holder is null if loadAd failed.
            switch (drawType) {
                case 1:
                case 2:
                case 11:
                case 12:
                case 18:
                case 19:
                    // The image loads asynchronously. The callback posts back to the UI thread
                    // through the activity found for context, and without an activity the image is
                    // never set.
                    if (twoHolder.mainImage != null) {
                        ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoaded(Drawable drawable) {
                                Activity activity = ScreenUtil.getActivity(context);
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (drawable != null) {
                                                //定制化广告位尺寸
                                                if (ChannelFreemeControl.isSfcz("sfcz")){
                                                    // Under isSfcz the content size is fitted to the
                                                    // screen before the image is shown. Any error here
                                                    // is logged, and the image is still set below.
                                                    try {
                                                        int screenWidth = TailorDeviceUtils.getScreenWidthInPx(context);
                                                        int screenHeight = TailorDeviceUtils.getScreenHeightInPx(context);
                                                        if (twoHolder.imageLayout != null && twoHolder.contentLayout != null) {
                                                            ViewGroup.LayoutParams contentParams;
                                                            ViewGroup.LayoutParams coverParams;
                                                            // Black fills the area around an image that does not
                                                            // cover the resized layout.
                                                            twoHolder.imageLayout.setBackgroundColor(Color.BLACK);
                                                            // Two-picture templates start from 1110 by 600,
                                                            // which the custom params PIC_TWO_WIDTH and
                                                            // PIC_TWO_HEIGHT can replace. Values go through
                                                            // ScreenUtil.toFloat and are truncated to int.
                                                            if (getDrawType() == 2 || getDrawType() == 12 || getDrawType() == 19){
                                                                int adCustomizedWidth = 1110;
                                                                int adCustomizedHigh = 600;
                                                                if (getAdConfig().getMapCustomParams() != null){
                                                                    for (Map.Entry<String, Object> entry : getAdConfig().getMapCustomParams().entrySet()) {
                                                                        String resAdKey = entry.getKey();
                                                                        // Blank keys are skipped before the key comparisons.
                                                                        if (TextUtils.isEmpty(resAdKey.trim())){
                                                                            continue;
                                                                        }
                                                                        if (resAdKey.equals(CustomSizeKeys.PIC_TWO_WIDTH)){
                                                                            adCustomizedWidth = (int) ScreenUtil.toFloat(entry.getValue());
                                                                        }
                                                                        if(resAdKey.equals(CustomSizeKeys.PIC_TWO_HEIGHT)){
                                                                            adCustomizedHigh = (int) ScreenUtil.toFloat(entry.getValue());
                                                                        }
                                                                    }
                                                                }
                                                                // On a landscape 2400 by 1080 screen with 1110 by
                                                                // 600, the content becomes 1110 wide and 600 high,
                                                                // and the image layout takes -1, which is
                                                                // MATCH_PARENT. A landscape screen no wider than the
                                                                // custom width changes nothing. A portrait 1080 by
                                                                // 2400 screen goes to the else branch and gets full
                                                                // width and 600 height.
                                                                if (adCustomizedWidth > 0 && adCustomizedHigh > 0 && screenWidth > screenHeight){
                                                                    if (screenWidth > adCustomizedWidth){
                                                                        contentParams = twoHolder.contentLayout.getLayoutParams();
                                                                        contentParams.width= adCustomizedWidth;
                                                                        if(screenHeight > adCustomizedHigh){
                                                                            contentParams.height= adCustomizedHigh;
                                                                        }
                                                                        twoHolder.contentLayout.setLayoutParams(contentParams);
                                                                        twoHolder.imageLayout.getLayoutParams().height = -1;
                                                                    }
                                                                } else {
                                                                    contentParams = twoHolder.contentLayout.getLayoutParams();
                                                                    contentParams.width= -1;
                                                                    if(screenHeight > adCustomizedHigh){
                                                                        contentParams.height= adCustomizedHigh;
                                                                    }
                                                                    twoHolder.contentLayout.setLayoutParams(contentParams);
                                                                    twoHolder.imageLayout.getLayoutParams().height = -1;
                                                                }
                                                                // The media view is stretched to full height only
                                                                // when it is visible and its params are Relative or
                                                                // Linear layout params.
                                                                if (twoHolder.mediaView != null && twoHolder.mediaView.getVisibility() == VISIBLE){
                                                                    coverParams = twoHolder.mediaView.getLayoutParams();
                                                                    if (coverParams instanceof RelativeLayout.LayoutParams || coverParams instanceof LinearLayout.LayoutParams) {
                                                                        coverParams.height= -1;
                                                                    }
                                                                }
                                                            } else if (getDrawType() == 1 || getDrawType() == 11 || getDrawType() == 18){
                                                                // Title-logo templates start from 600 by 1110,
                                                                // replaceable by TITLE_LOGO_WIDTH and
                                                                // TITLE_LOGO_HEIGHT, and apply without any
                                                                // orientation check.
                                                                int adCustomizedWidth = 600;
                                                                int adCustomizedHigh = 1110;
                                                                if (getAdConfig().getMapCustomParams() != null){
                                                                    for (Map.Entry<String, Object> entry : getAdConfig().getMapCustomParams().entrySet()) {
                                                                        String resAdKey = entry.getKey();
                                                                        if (TextUtils.isEmpty(resAdKey.trim())){
                                                                            continue;
                                                                        }
                                                                        if (resAdKey.equals(CustomSizeKeys.TITLE_LOGO_WIDTH)){
                                                                            adCustomizedWidth = (int) ScreenUtil.toFloat(entry.getValue());
                                                                        }
                                                                        if(resAdKey.equals(CustomSizeKeys.TITLE_LOGO_HEIGHT)){
                                                                            adCustomizedHigh = (int) ScreenUtil.toFloat(entry.getValue());
                                                                        }
                                                                    }
                                                                }
                                                                // On a 1080 by 2400 screen, 600 by 1110 sets the
                                                                // content to 600 wide and 1110 high. On a screen
                                                                // only 1000 high, the height keeps the layout's own
                                                                // value.
                                                                if (adCustomizedWidth > 0 && adCustomizedHigh > 0){
                                                                    contentParams = twoHolder.contentLayout.getLayoutParams();
                                                                    contentParams.width= adCustomizedWidth;
                                                                    if(screenHeight > adCustomizedHigh){
                                                                        contentParams.height= adCustomizedHigh;
                                                                    }
                                                                    twoHolder.contentLayout.setLayoutParams(contentParams);
                                                                    if (twoHolder.mediaView != null && twoHolder.mediaView.getVisibility() == VISIBLE){
                                                                        coverParams = twoHolder.mediaView.getLayoutParams();
                                                                        if (coverParams instanceof RelativeLayout.LayoutParams || coverParams instanceof LinearLayout.LayoutParams) {
                                                                            coverParams.height= -1;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }catch (Exception e){
                                                        TailorLogUtils.e( "AdView customized View error: "+ e.getMessage());
                                                    }
                                                }

                                                // Set after the size change so the image lays out in
                                                // the resized content, with the blurred copy filling
                                                // blurImage behind it.
                                                twoHolder.mainImage.setImageDrawable(drawable);
                                                // setScaledImage needs a BitmapDrawable. Any other
                                                // drawable type is caught inside it and leaves
                                                // blurImage visible but unchanged.
                                                setScaledImage(twoHolder.blurImage, null, drawable);
                                            }
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                    }
                    // Puts the platform logo for channelSuffix into the logo view; the
                    // "jingdongzxr" path may replace it with the stub's own logo.
                    AdReporter.setPlatformLogo(context, channelSuffix, twoHolder.logoImage);

                    // Empty text views are removed with GONE so they take no space.
                    if (!TextUtils.isEmpty(title)) {
                        twoHolder.titleText.setText(title);
                        twoHolder.titleText.setVisibility(VISIBLE);
                    } else {
                        twoHolder.titleText.setVisibility(GONE);
                    }
                    if (!TextUtils.isEmpty(description)) {
                        twoHolder.descText.setText(description);
                        twoHolder.descText.setVisibility(VISIBLE);
                    } else {
                        twoHolder.descText.setVisibility(GONE);
                    }
                    // The gdtStub null check keeps other suffixes away from it. The "toutiaozxr"
                    // branch later makes its own video decision, which overrides this one.
                    if (channelSuffix.equals("zxr") && gdtStub != null && patternType == gdtStub.getAdPatternVideoType()) {
                        twoHolder.mainImage.setVisibility(GONE);
                        twoHolder.mediaView.setVisibility(VISIBLE);
                    } else {
                        twoHolder.mainImage.setVisibility(VISIBLE);
                        twoHolder.mediaView.setVisibility(GONE);
                    }
                    // Each branch registers only while exposed is false, so a repeat render after
                    // the first exposure refreshes text and images without binding the stub again.
                    if (channelSuffix.equals("huawei") && !exposed) {
                        huaWeiAdView.setNativeAdvertisingHolder(adData, twoHolder, drawType);
                    } else if (channelSuffix.equals("zxr") && !exposed) {
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(twoHolder.contentLayout);

                        // Binds the ad object with the holder's container and the content layout
                        // as the clickable view. null is passed where the three-picture path
                        // passes a 30 by 15 dp bottom-right position.
                        gdtStub.bindAdToView(context, ((TailorUnifiedAdData) adData).getAdObject(), twoHolder.adContainer, null, clickableViews);
                        // This view becomes the touch listener, so coordinates exist when the
                        // "zxr" event listener at the end of render reports a click.
                        twoHolder.contentLayout.setOnTouchListener(this);
                        if (patternType == gdtStub.getAdPatternVideoType()) {
                            // Video ads bind the media view, and a bind failure reaches the
                            // listener as onAdFailed with the code "8502".
                            gdtStub.bindMediaView(((TailorUnifiedAdData) adData).getAdObject(), twoHolder.mediaView, new TailorEventListener() {
                                @Override
                                public void onAdFailed(Object error) {
                                    adListener.onAdFailed("8502");
                                }
                            });
                        }
                    } else if (channelSuffix.equals("kuaishouzxr") && !exposed) {
                        // Templates 11 and 12 show the local shake icon. 18 and 19, the only
                        // values in this group within 18 to 23, try the stub's rotate view in
                        // shakeLayout instead.
                        if (drawType == 11 || drawType == 12) {
                            twoHolder.shakeFrame.setVisibility(VISIBLE);
                            twoHolder.shakeImage.setVisibility(VISIBLE);
                            twoHolder.myShakeFrame.setVisibility(GONE);
                            setDrawableImageShake(twoHolder.shakeImage);
                        } else if (shakeLayout != null && drawType >= 18 && drawType <= 23) {
                            // The stub may return null, in which case nothing is added and only a
                            // log line is written.
                            View ksShakeAnimView = ksStub.getRotateView(context, ((TailorUnifiedAdData) adData).getAdObject());
                            if (ksShakeAnimView != null) {
                                twoHolder.shakeFrame.setVisibility(GONE);
                                twoHolder.myShakeFrame.setVisibility(GONE);
                                // The old shake frame is emptied and hidden before the 80 dp
                                // rotate view is centered in shakeLayout.
                                twoHolder.shakeFrame.removeAllViews();
                                FrameLayout.LayoutParams params =
                                        new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 80));
                                params.gravity = Gravity.CENTER;
                                shakeLayout.setVisibility(VISIBLE);
                                shakeLayout.addView(ksShakeAnimView, params);
                                Logger.log("ksRotateView add view");
                            } else {
                                Logger.log("ksRotateView no view");
                            }
                        }
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(twoHolder.contentLayout);
                        // The stub routes clicks on the content layout into these callbacks.
                        ksStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), twoHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                // Only the first click goes through tcAdvertisementClick and the
                                // click report; later clicks skip both but still call onAdClick.
                                // The close listener is set on every click, so the close icon
                                // works after a click even when canSkip left it unset.
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            // The click report uses code 3, passes "300" when isTc
                                            // is true and "0" otherwise, and includes the touch
                                            // fields and adView.
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                // This handler sets exposed and reports on every exposure
                                // callback, while the "toutiaozxr" handlers act only on the first.
                                // The report is sent only when reportExposure is true, but the
                                // listener and the exposure log are always called.
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                // 刷记录
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    } else if (channelSuffix.equals("jingdongzxr") && !exposed) {
                        // Without a stub this return leaves render at once, skipping the close
                        // button, the animation, the show count write-back and the container
                        // resize.
                        if (jdStub == null) {
                            return;
                        }
                        // A logo bitmap from the stub replaces the platform logo set above.
                        Bitmap logo = jdStub.getLogo(context);
                        if (logo != null) {
                            twoHolder.logoImage.setImageBitmap(logo);
                        }

                        // A matching interaction type adds an 80 dp shake view centered in the ad
                        // container.
                        if (interactionType == jdStub.interactionSwipe()) {
                            View jdShakeAnimView = jdStub.getShakeAnimationView(context, "点击或摇一摇");
                            FrameLayout.LayoutParams params =
                                    new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 80));
                            params.gravity = Gravity.CENTER;
                            jdShakeAnimView.setLayoutParams(params);
                            twoHolder.adContainer.addView(jdShakeAnimView);
                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(twoHolder.contentLayout);
                        // This stub receives adData itself rather than the inner ad object that
                        // the other stubs get.
                        jdStub.registerNativeView(context, adData, twoHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }

                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });

                    } else if (channelSuffix.equals("toutiaozxr") && !exposed) {
                        // Templates 11 and 12 show the local shake icon; this path has no rotate
                        // view for 18 and 19.
                        if (drawType == 11 || drawType == 12) {
                            twoHolder.shakeFrame.setVisibility(VISIBLE);
                            twoHolder.shakeImage.setVisibility(VISIBLE);
                            twoHolder.myShakeFrame.setVisibility(GONE);
                            setDrawableImageShake(twoHolder.shakeImage);
                        }
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(twoHolder.contentLayout);
                        // The media view is passed as the creative view, and the content layout as
                        // the clickable view.
                        List<View> creativeViews = new ArrayList<>();
                        creativeViews.add(twoHolder.mediaView);

                        // Either video mode from the stub shows the media view instead of the main
                        // image.
                        if (patternType == csjStub.IMAGE_MODE_VIDEO() || patternType == csjStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                            twoHolder.mainImage.setVisibility(GONE);
                            twoHolder.mediaView.setVisibility(VISIBLE);
                        } else {
                            twoHolder.mainImage.setVisibility(VISIBLE);
                            twoHolder.mediaView.setVisibility(GONE);
                        }
                        // The binder maps this template's view ids for the stub. Its layout id is
                        // the title-logo layout for 1 and 11 and pic_two otherwise.
                        ICSJMediationViewBinder tk2One = new ICSJMediationViewBinder();
                        tk2One.setGetTitleId(R.id.txt_one);
                        tk2One.setGetDecriptionTextId(R.id.txt_one_desc);
                        tk2One.setGetMainImageId(R.id.img_one);
                        tk2One.setGetLogoLayoutId(R.id.my_upplogo);
                        tk2One.setGetIconImageId(R.id.top_icon);
                        tk2One.setGetMediaViewId(R.id.media_view_one);
                        tk2One.setGetLayoutId(drawType == 1 || drawType == 11 ? R.layout.pic_title_logo : R.layout.pic_two);

                        csjStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), twoHolder.adContainer, creativeViews, clickViews, null, tk2One, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                // Only the first exposure acts. The callback object is parsed as
                                // an int price: "120" with getCb() equal to 1 sets price and
                                // current price to 120, while 0, a negative value or another
                                // getCb() leaves them unchanged. A null object throws into the
                                // empty catch, and reporting continues.
                                if (!isExposed()) {
                                    setExposed(true);
                                    try {
                                        int bp = TailorUtils.convertStringToInt(o.toString());
                                        //设置回传价格
                                        if (bp > 0 && getAdConfig().getCb()==1) {
                                            getAdConfig().setPrice(bp);
                                            getAdConfig().setCurrentPirce(bp);
                                        }
                                    } catch (Exception e) {
                                    }
                                    if (isReportExposure()) {
                                        AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                    }
                                    adListener.onAdShow(adView);
                                    // 刷记录
                                    DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                            null, getTitle(), getDescription(), getImageUrl(), 2);
                                }
                            }
                        });
                    }
                    break;
                case 3:
                case 4:
                case 13:
                case 14:
                case 20:
                case 21:
                    // Three-picture text is set without empty checks; a null value shows as empty
                    // text.
                    loadImage(imageUrl, threeHolder.qmImage);
                    threeHolder.qmTitleText.setText(title);
                    threeHolder.descText.setText(description);
                    AdReporter.setPlatformLogo(context, channelSuffix, threeHolder.logoImage);
                    if (channelSuffix.equals("huawei") && !exposed){
                        huaWeiAdView.setNativeAdvertisingHolder(adData, twoHolder, drawType);
                    } else if (channelSuffix.equals("zxr") && !exposed) {
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(threeHolder.contentLayout);
                        // Builds 30 by 15 dp params anchored right and bottom, which are handed to
                        // bindAdToView together with the container.
                        int deltaX = DensityUtil.dip2px(context, 30);
                        int deltaY = DensityUtil.dip2px(context, 15);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deltaX, deltaY, Gravity.RIGHT
                                | Gravity.BOTTOM);
                        gdtStub.bindAdToView(context, ((TailorUnifiedAdData) adData).getAdObject(), threeHolder.adContainer, params, clickViews);
                        // Registers this view's onTouch so the content layout's touches fill the
                        // coordinate fields.
                        threeHolder.contentLayout.setOnTouchListener(this);

                        // Video ads show the media view in place of the main image.
                        if (patternType == gdtStub.getAdPatternVideoType()) {
                            threeHolder.qmImage.setVisibility(GONE);
                            threeHolder.mediaView.setVisibility(VISIBLE);
                        } else {
                            threeHolder.qmImage.setVisibility(VISIBLE);
                            threeHolder.mediaView.setVisibility(GONE);
                        }

                        if (patternType == gdtStub.getAdPatternVideoType()) {
                            gdtStub.bindMediaView(((TailorUnifiedAdData) adData).getAdObject(), threeHolder.mediaView, new TailorEventListener() {
                                @Override
                                public void onAdFailed(Object error) {
                                    adListener.onAdFailed("8502");
                                }
                            });
                        }
                    } else if (channelSuffix.equals("kuaishouzxr") && !exposed) {
                        // Templates 13 and 14 show the local shake icon. In this group only 20 and
                        // 21 fall within 18 to 24, and they get a 50 dp rotate view.
                        if (drawType == 13 || drawType == 14) {
                            threeHolder.shakeFrame.setVisibility(VISIBLE);
                            threeHolder.shakeImage.setVisibility(VISIBLE);
                            threeHolder.myShakeFrame.setVisibility(GONE);
                            setDrawableImageShake(threeHolder.shakeImage);
                        } else if (shakeLayout != null && drawType >= 18 && drawType <= 24) {
                            View ksShakeAnimView = ksStub.getRotateView(context, ((TailorUnifiedAdData) adData).getAdObject());
                            if (ksShakeAnimView != null) {
                                threeHolder.shakeFrame.setVisibility(GONE);
                                threeHolder.myShakeFrame.setVisibility(GONE);
                                FrameLayout.LayoutParams params =
                                        new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 50), DensityUtil.dip2px(context, 50));
                                params.gravity = Gravity.CENTER;
                                shakeLayout.addView(ksShakeAnimView, params);
                                shakeLayout.setVisibility(VISIBLE);
                                Logger.log("ksRotateView niu add view");
                            } else {
                                Logger.log("ksRotateView no view");
                            }
                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(threeHolder.contentLayout);
                        // Same click and exposure handling as the two-picture "kuaishouzxr" path.
                        ksStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), threeHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                // 刷记录
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    } else if (channelSuffix.equals("toutiaozxr") && !exposed) {
                        // Templates 13 and 14 get the local shake icon.
                        if (drawType == 13 || drawType == 14) {
                            threeHolder.shakeFrame.setVisibility(VISIBLE);
                            threeHolder.shakeImage.setVisibility(VISIBLE);
                            threeHolder.myShakeFrame.setVisibility(GONE);
                            setDrawableImageShake(threeHolder.shakeImage);
                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(threeHolder.contentLayout);
                        List<View> creativeViews = new ArrayList<>();
                        creativeViews.add(threeHolder.mediaView);

                        if (patternType == csjStub.IMAGE_MODE_VIDEO() || patternType == csjStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                            threeHolder.qmImage.setVisibility(GONE);
                            threeHolder.mediaView.setVisibility(VISIBLE);
                        } else {
                            threeHolder.qmImage.setVisibility(VISIBLE);
                            threeHolder.mediaView.setVisibility(GONE);
                        }
                        // The layout id is pic_threenew for 3 and 13 and pic_four otherwise.
                        ICSJMediationViewBinder tk2ThreeBinder = new ICSJMediationViewBinder();
                        tk2ThreeBinder.setGetTitleId(R.id.txt_three_qm);
                        tk2ThreeBinder.setGetDecriptionTextId(R.id.ly_txt_desc);
                        tk2ThreeBinder.setGetMainImageId(R.id.img_three_qm);
                        tk2ThreeBinder.setGetLogoLayoutId(R.id.my_upplogo);
                        tk2ThreeBinder.setGetMediaViewId(R.id.media_view_three);
                        tk2ThreeBinder.setGetLayoutId(drawType == 3 || drawType == 13 ? R.layout.pic_threenew : R.layout.pic_four);

                        csjStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), threeHolder.adContainer, creativeViews, clickViews, null, tk2ThreeBinder, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                // Acts on the first exposure only, with the same price rule as the
                                // two-picture path.
                                if (!isExposed()) {
                                    setExposed(true);
                                    try {
                                        int bp = TailorUtils.convertStringToInt(o.toString());
                                        //设置回传价格
                                        if (bp > 0 && getAdConfig().getCb()==1) {
                                            getAdConfig().setPrice(bp);
                                            getAdConfig().setCurrentPirce(bp);
                                        }
                                    } catch (Exception e) {
                                    }
                                    if (isReportExposure()) {
                                        AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                    }
                                    adListener.onAdShow(adView);
                                    // 刷记录
                                    DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                            null, getTitle(), getDescription(), getImageUrl(), 2);
                                }
                            }
                        });
                    } else if (channelSuffix.equals("jingdongzxr") && !exposed) {
                        // Returns out of render entirely when no stub was created.
                        if (jdStub == null) {
                            return;
                        }

                        Bitmap logo = jdStub.getLogo(context);
                        if (logo != null) {
                            threeHolder.logoImage.setImageBitmap(logo);
                        }

                        // A 55 dp centered shake view is added when the interaction type matches.
                        if (interactionType == jdStub.interactionShake()) {
                            View jdShakeAnimView = jdStub.getShakeAnimationView(context, "点击或摇一摇");
                            FrameLayout.LayoutParams params =
                                    new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 55), DensityUtil.dip2px(context, 55));
                            params.gravity = Gravity.CENTER;
                            jdShakeAnimView.setLayoutParams(params);
                            threeHolder.adContainer.addView(jdShakeAnimView);

                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(threeHolder.contentLayout);
                        jdStub.registerNativeView(context, adData, threeHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            // This handler forwards the close to the listener with the view the
                            // stub supplies; the five-picture and custom paths only call super.
                            @Override
                            public void onAdClose(View view) {
                                super.onAdClose(view);
                                adListener.onADClosed(view);
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    }
                    break;
                case 5:
                case 15:
                case 22:
                    // Both images go through loadImage, which ignores empty URLs.
                    loadImage(imageUrl, fiveHolder.mainImage);
                    loadImage(iconUrl, fiveHolder.daIconImage);
                    AdReporter.setPlatformLogo(context, channelSuffix, fiveHolder.logoImage);
                    fiveHolder.descText.setText(description);
                    fiveHolder.titleText.setText(title);
                    // The && stops before gdtStub for other suffixes, where it is null.
                    if (channelSuffix.equals("zxr") && patternType == gdtStub.getAdPatternVideoType()) {
                        fiveHolder.mainImage.setVisibility(GONE);
                        fiveHolder.mediaView.setVisibility(VISIBLE);
                    } else {
                        fiveHolder.mainImage.setVisibility(VISIBLE);
                        fiveHolder.mediaView.setVisibility(GONE);
                    }

                    if (channelSuffix.equals("huawei") && !exposed){
                        huaWeiAdView.setNativeAdvertisingHolder(adData, twoHolder, drawType);
                    } else if (channelSuffix.equals("zxr") && !exposed) {
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(fiveHolder.contentLayout);

                        gdtStub.bindAdToView(context, ((TailorUnifiedAdData) adData).getAdObject(), fiveHolder.adContainer, null, clickViews);
                        fiveHolder.contentLayout.setOnTouchListener(this);
                        if (patternType == gdtStub.getAdPatternVideoType()) {
                            gdtStub.bindMediaView(((TailorUnifiedAdData) adData).getAdObject(), fiveHolder.mediaView, new TailorEventListener() {
                                @Override
                                public void onAdFailed(Object error) {
                                    adListener.onAdFailed("8502");
                                }
                            });
                        }
                    } else if (channelSuffix.equals("kuaishouzxr") && !exposed) {
                        // Only drawType 15 shows the local shake icon. 22 is the only value in
                        // this group within 18 to 24, and it gets an 80 dp rotate view.
                        if (drawType == 15) {
                            fiveHolder.shakeFrame.setVisibility(VISIBLE);
                            fiveHolder.shakeImage.setVisibility(VISIBLE);
                            fiveHolder.myShakeFrame.setVisibility(GONE);
                            setDrawableImageShake(fiveHolder.shakeImage);
                        } else if (shakeLayout != null && drawType >= 18 && drawType <= 24) {
                            View ksShakeAnimView = ksStub.getRotateView(context, ((TailorUnifiedAdData)adData).getAdObject());
                            if (ksShakeAnimView != null) {
                                fiveHolder.shakeFrame.setVisibility(GONE);
                                fiveHolder.myShakeFrame.setVisibility(GONE);
                                FrameLayout.LayoutParams params =
                                        new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 80));
                                params.gravity = Gravity.CENTER;
                                shakeLayout.addView(ksShakeAnimView, params);
                                shakeLayout.setVisibility(VISIBLE);
                            } else {
                                Logger.log("ksRotateView no view");
                            }
                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(fiveHolder.contentLayout);
                        // Same callbacks as the other "kuaishouzxr" paths, bound to the
                        // five-picture container.
                        ksStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), fiveHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                // 刷记录
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    } else if (channelSuffix.equals("jingdongzxr") && !exposed) {
                        if (jdStub == null) {
                            return;
                        }

                        // The stub's logo replaces the platform logo when one is returned.
                        Bitmap logo = jdStub.getLogo(context);
                        if (logo != null) {
                            fiveHolder.logoImage.setImageBitmap(logo);
                        }

                        // Adds a 100 dp centered shake view when the interaction type matches.
                        if (interactionType == jdStub.interactionShake()) {
                            View jdShakeAnimView = jdStub.getShakeAnimationView(context, "点击或摇一摇");
                            FrameLayout.LayoutParams params =
                                    new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 100));
                            params.gravity = Gravity.CENTER;
                            jdShakeAnimView.setLayoutParams(params);
                            fiveHolder.adContainer.addView(jdShakeAnimView);

                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(fiveHolder.contentLayout);
                        jdStub.registerNativeView(context, adData, fiveHolder.contentLayout, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdClose(View view) {
                                super.onAdClose(view);
                           }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    } else if (channelSuffix.equals("toutiaozxr") && !exposed) {
                        // Only drawType 15 shows the local shake icon here.
                        if (drawType == 15) {
                            fiveHolder.shakeFrame.setVisibility(VISIBLE);
                            fiveHolder.shakeImage.setVisibility(VISIBLE);
                            fiveHolder.myShakeFrame.setVisibility(GONE);
                            setDrawableImageShake(fiveHolder.shakeImage);
                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(fiveHolder.contentLayout);
                        List<View> creativeViews = new ArrayList<>();
                        creativeViews.add(fiveHolder.mediaView);

                        if (patternType == csjStub.IMAGE_MODE_VIDEO() || patternType == csjStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                            fiveHolder.mainImage.setVisibility(GONE);
                            fiveHolder.mediaView.setVisibility(VISIBLE);
                        } else {
                            fiveHolder.mainImage.setVisibility(VISIBLE);
                            fiveHolder.mediaView.setVisibility(GONE);
                        }

                        // selectBinder builds the five-picture id map, with the layout chosen by
                        // selectLayoutId.
                        csjStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), fiveHolder.adContainer, creativeViews, clickViews, null, selectBinder(drawType), new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                if (!isExposed()) {
                                    setExposed(true);
                                    // A parse failure or a null callback object throws into the
                                    // empty catch, and the exposure report still follows.
                                    try {
                                        int bp = TailorUtils.convertStringToInt(o.toString());
                                        //设置回传价格
                                        getAdConfig().setPrice(bp);
                                        getAdConfig().setCurrentPirce(bp);
                                    } catch (Exception e) {
                                    }
                                    if (isReportExposure()) {
                                        AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                    }
                                    adListener.onAdShow(adView);
                                    // 刷记录
                                    DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                            null, getTitle(), getDescription(), getImageUrl(), 2);
                                }
                            }
                        });
                    }
                    break;
                case 6:
                case 7:
                case 16:
                case 17:
                    // Custom templates fall back to the main image when the ad has no icon URL.
                    if (TextUtils.isEmpty(iconUrl)) {
                        iconUrl = imageUrl;
                    }
                    customHolder.titleText.setText(title);
                    customHolder.descText.setText(description);
                    //判断定制化样式
                    try {
                        // Custom width and height come from the config in dp; 320 at density 2.75
                        // gives 880 px. If either config value is 0, both stay 0 and the layout
                        // keeps its own size.
                        int adCustomizedWidth = 0;
                        int adCustomizedHigh = 0;
                        if (drawType >= 6 && drawType <= 17 && adConfig.getWidth() != 0 && adConfig.getHeight() != 0){
                            adCustomizedWidth = adConfig.getWidth();
                            adCustomizedHigh = adConfig.getHeight();
                        }
                        // Null params skip the resize; an exception here is swallowed and
                        // rendering continues.
                        ViewGroup.LayoutParams contentParams = customHolder.containerParent.getLayoutParams();
                        if (contentParams != null) {
                            if (adCustomizedWidth > 0){
                                contentParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adCustomizedWidth, getResources().getDisplayMetrics());
                            }
                            if (adCustomizedHigh > 0){
                                contentParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adCustomizedHigh, getResources().getDisplayMetrics());
                            }
                            customHolder.containerParent.setLayoutParams(contentParams);
                        }
                    }catch (Exception e){

                    }

                    // Templates 6 and 16 show the icon, rounded with corner value 10 when the view
                    // is a RoundImageView.
                    if (drawType == 6 || drawType == 16) {
                        if (customHolder.iconImage != null){
                            if (customHolder.iconImage instanceof RoundImageView){
                                RoundImageView roundImage = (RoundImageView)customHolder.iconImage;
                                roundImage.setRectAdius(10);
                            }
                            loadImage(iconUrl, customHolder.iconImage);
                        }
                    }

                    // Templates 16 and 17 run a frame animation. The cast needs the resource to be
                    // an AnimationDrawable; otherwise render ends in its catch and hides the view.
                    if (drawType == 16 || drawType == 17) {
                        customHolder.shakeFrame.setVisibility(VISIBLE);
                        customHolder.shakeImage.setVisibility(VISIBLE);
                        customHolder.myShakeFrame.setVisibility(GONE);
                        customHolder.shakeImage.setImageResource(R.drawable.mob_anim_shake_small);
                        shakeAnimation = (AnimationDrawable) customHolder.shakeImage.getDrawable();
                        shakeAnimation.start();
                    } else {
                        customHolder.shakeFrame.setVisibility(GONE);
                    }
                    AdReporter.setPlatformLogo(context, channelSuffix, customHolder.adImage);
                    // The logo is hidden for "zxr" after setPlatformLogo has filled it.
                    customHolder.adImage.setVisibility(channelSuffix.equals("zxr") ? View.GONE : View.VISIBLE);
                    if (channelSuffix.equals("zxr") && !exposed) {
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(customHolder.threeParent);

                        // Only binding happens here; clicks and exposure arrive through the event
                        // listener registered after the switch.
                        gdtStub.bindAdToView(context, ((TailorUnifiedAdData) adData).getAdObject(), customHolder.adContainer, null, clickViews);
                        customHolder.threeParent.setOnTouchListener(this);
                    } else if (channelSuffix.equals("kuaishouzxr") && !exposed) {
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(customHolder.threeParent);
                        ksStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), customHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                // 刷记录
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    } else if (channelSuffix.equals("toutiaozxr") && !exposed) {
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(customHolder.threeParent);
                        List<View> creativeViews = new ArrayList<>();
                        creativeViews.add(customHolder.iconImage);
                        // Always names the icon template layout, and gives the main image id only
                        // for 6 and 16, whose layout has the icon view.
                        ICSJMediationViewBinder customBinder = new ICSJMediationViewBinder();
                        customBinder.setGetLayoutId(R.layout.pic_custom_icon_template);
                        customBinder.setGetTitleId(R.id.txt_title);
                        customBinder.setGetDecriptionTextId(R.id.txt_description);
                        if (drawType == 6 || drawType == 16)  {
                            customBinder.setGetMainImageId(R.id.img_icon);
                        }
                        customBinder.setGetLogoLayoutId(R.id.ly_img_gg);
                        csjStub.registerViewForInteraction(context, ((TailorUnifiedAdData) adData).getAdObject(), customHolder.adContainer, creativeViews, clickViews, null, customBinder, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                if (!isExposed()) {
                                    setExposed(true);
                                    try {
                                        int bp = TailorUtils.convertStringToInt(o.toString());
                                        //设置回传价格
                                        if (bp > 0 && getAdConfig().getCb()==1) {
                                            getAdConfig().setPrice(bp);
                                            getAdConfig().setCurrentPirce(bp);
                                        }
                                    } catch (Exception e) {
                                    }
                                    if (isReportExposure()) {
                                        AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                    }
                                    adListener.onAdShow(adView);
                                    // 刷记录
                                    DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                            null, getTitle(), getDescription(), getImageUrl(), 2);
                                }
                            }
                        });
                    } else if (channelSuffix.equals("jingdongzxr") && !exposed) {
                        // For 6 and 16 the stub's logo bitmap is placed in the icon view rather
                        // than in a logo slot.
                        Bitmap logo = jdStub.getLogo(context);
                        if (drawType == 6 || drawType == 16) {
                            if (customHolder.iconImage != null){
                                if (customHolder.iconImage instanceof RoundImageView){
                                    RoundImageView roundImage = (RoundImageView)customHolder.iconImage;
                                    roundImage.setRectAdius(10);
                                }
                                customHolder.iconImage.setImageBitmap(logo);
                            }
                        }

                        // Adds a 100 dp centered shake view when the interaction type matches.
                        if (interactionType == jdStub.interactionShake()) {
                            View jdShakeAnimView = jdStub.getShakeAnimationView(context, "点击或摇一摇");
                            FrameLayout.LayoutParams params =
                                    new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 100));
                            params.gravity = Gravity.CENTER;
                            jdShakeAnimView.setLayoutParams(params);
                            customHolder.adContainer.addView(jdShakeAnimView);

                        }

                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(customHolder.threeParent);
                        jdStub.registerNativeView(context, adData, customHolder.adContainer, clickViews, null, new TailorEventListener() {
                            @Override
                            public void onAdClicked(View view) {
                                if (!isClicked()) {
                                    setClicked(true);
                                    MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                        @Override
                                        public void onClickBuckle(boolean isTc) {
                                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0,
                                                    getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(),
                                                    getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                        }
                                    });
                                }
                                adListener.onAdClick();
                                if (closeView != null){
                                    closeView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adListener.onADClosed(adView);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdClose(View view) {
                                super.onAdClose(view);
                            }

                            @Override
                            public void onAdExposure(Object o) {
                                exposed = true;
                                if (isReportExposure()) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                                }
                                adListener.onAdShow(adView);
                                DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                        null, getTitle(), getDescription(), getImageUrl(), 2);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }

            //显示关闭按钮
            if (adConfig.isCloseBtnSwitch()) {
                // Adds an optional close button built by AdReporter with the config's getJb()
                // value, placed on top of the content.
                adView.addView(AdReporter.createCloseButton(context, adView, adConfig.getJb()));
            }

            // Values 1 to 15 choose an animation in playAnimation; 0, the default when the op gate
            // fails, plays none.
            if (showDelay > 0){
                playAnimation(showDelay);
            }

            // Writes back the show count captured by the constructor.
            adConfig.setSc(showCount);
            //注册广点通广告事件监听
            if (channelSuffix.equals("zxr") && !exposed) {
                // One listener serves every "zxr" template. Exposure reports and notifies on each
                // callback, clicks report only on the first, and onAdFailed sends a report with
                // code 1.
                gdtStub.setNativeAdEventListener(((TailorUnifiedAdData) adData).getAdObject(), new TailorEventListener() {
                    @Override
                    public void onAdFailed(Object o) {
                        AdReporter.reportTouch(getAdContext(), getAdConfig(), 1, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                    }

                    @Override
                    public void onAdExposure(Object o) {
                        exposed = true;
                        if (isReportExposure()) {
                            AdReporter.reportTouch(getAdContext(), getAdConfig(), 2, 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, null);
                        }
                        adListener.onAdShow(adView);
                        // 刷记录
                        DensityUtil.logExposure(getAdContext(), getAdConfig().getSpaceId(), getChannelSuffix(),
                                null, getTitle(), getDescription(), getImageUrl(), 2);
                    }

                    @Override
                    public void onAdClicked(View view) {
                        if (!isClicked()) {
                            setClicked(true);

                            MyLibraryUril.tcAdvertisementClick(getAdConfig().getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean isTc) {
                                    AdReporter.reportTouch(getAdContext(), getAdConfig(), 3, isTc ? "300" : "0", 0, getTouchDownX(), getTouchDownY(), getTouchUpX(), getTouchUpY(), getTouchDownRawX(), getTouchDownRawY(), getTouchUpRawX(), getTouchUpRawY(), 0, adView);
                                }
                            });
                        }
                        adListener.onAdClick();
                        if (closeView != null){
                            closeView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    adListener.onADClosed(adView);
                                }
                            });
                        }
                    }
                });
            }

            // 调整广告容器宽度
            try {
                // The five-picture group keeps its own width. Other groups take the constructor's
                // width when their params are Frame or Linear layout params, and other param types
                // are left alone.
                if (adContainer != null && adContainer.getLayoutParams() != null && (drawType != 5 && drawType != 15 && drawType != 22)) {
                    if (adContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) adContainer.getLayoutParams()).width = width;
                    } else if (adContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) adContainer.getLayoutParams()).width = width;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Hiding the view keeps a failed render from showing a half-filled template.
            setVisibility(GONE);
            TailorLogUtils.e( "AdView throwable Error: "+ e.getMessage());
        }
    }

    /**
     * Only the "zxr" stub is resumed; for other suffixes this does nothing.
     */
    public void resume() {
        if (channelSuffix.equals("zxr")) {
            gdtStub.resume(((TailorUnifiedAdData) adData).getAdObject());
        }
    }

    /**
     * Returns the ad object exactly as the constructor received it.
     */
    public Object getObject() {
        return adData;
    }

    /**
     * Shows a red-tinted hand icon moved by my_icon_ad_shake_animation at a linear rate. The
     * "kuaishouzxr" and "toutiaozxr" shake templates use it.
     */
    private void setDrawableImageShake(ImageView imgShake) {
        BitmapDrawable drawable = new TintedBitmapDrawable(getResources(), R.drawable.my_ic_shake_hand_new, Color.RED);
        imgShake.setImageDrawable(drawable);
        //加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        //使用ImageView显示动画
        imgShake.startAnimation(hyperspaceJumpAnimation);
        imgShake.setVisibility(VISIBLE);
    }

    /**
     * Holder fields mirror the ids looked up in loadAd and are null for ids missing from the
     * layout. These are inner classes, so each instance belongs to a NativeAdView.
     */
    public class TwoImageHolder {
        MediaView mediaView;
        ImageView iconImage, mainImage, blurImage, logoImage, shakeImage;
        TextView titleText, descText;
        RelativeLayout contentLayout, imageLayout;
        NativeAdContainer adContainer;
        FrameLayout shakeFrame, myShakeFrame;
        LinearLayout textRegion, textParent, linearImage;
    }

    /**
     * Three-picture views; qmImage and qmTitleText carry the main image and title.
     */
    public class ThreeImageHolder {
        ImageView qmImage, logoImage, iconImage, shakeImage;
        TextView qmTitleText, descText;
        RelativeLayout contentLayout;
        MediaView mediaView;
        NativeAdContainer adContainer;
        FrameLayout shakeFrame, myShakeFrame;
    }

    /**
     * Five-picture views; daIconImage receives the icon URL and mainImage the main image URL.
     */
    public class FiveImageHolder {
        MediaView mediaView;
        ImageView iconImage, daIconImage, logoImage, shakeImage;
        TextView titleText, descText;
        ImageView mainImage;
        RelativeLayout contentLayout;
        NativeAdContainer adContainer;
        FrameLayout shakeFrame, myShakeFrame;
    }

    /**
     * Custom template views; threeParent is the clickable area passed to every stub.
     */
    public class CustomViewHolder {
        ImageView iconImage, adImage, shakeImage;
        TextView titleText, descText;
        RelativeLayout containerParent;
        NativeAdContainer adContainer;
        LinearLayout threeParent;
        FrameLayout shakeFrame, myShakeFrame;
    }

    /**
     * Loads a URL into a view on the UI thread. An empty URL or a null view returns at once,
     * errors are only logged, and without an activity for the context nothing is set.
     */
    public void loadImage(String imageUrl, final ImageView imageValue) {
        if (TextUtils.isEmpty(imageUrl) || imageUrl == null || imageValue == null) {
            return;
        }

        ImageLoader.getInstance().load(imageUrl,
                new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onError(Exception e) {
                        Logger.log("AsyncImageLoader onError: " + e.getMessage() + ",URL: " + imageUrl);
                    }

                    @Override
                    public void onLoaded(final Drawable drawable) {
                        Activity activity = ScreenUtil.getActivity(getAdContext());
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawable != null) {
                                        imageValue.setImageDrawable(drawable);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Each touch getter returns the last value recorded by a touch listener, or 0 before any
     * touch.
     */
    public float getTouchDownY(){
        return touchDownY;
    }

    public float getTouchDownX(){
        return touchDownX;
    }

    public float getTouchDownRawX(){
        return touchDownRawX;
    }

    public float getTouchDownRawY(){
        return touchDownRawY;
    }

    public float getTouchUpX(){
        return touchUpX;
    }

    public float getTouchUpY(){
        return touchUpY;
    }

    public float getTouchUpRawX(){
        return touchUpRawX;
    }

    public float getTouchUpRawY(){
        return touchUpRawY;
    }

    /**
     * These return the values after render's title and description fallback.
     */
    public String getTitle(){
        return title;
    }

    public String getDescription(){
        return description;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    /**
     * Controls only the exposure reports in the callbacks; onAdShow and the exposure log run
     * either way.
     */
    public boolean isReportExposure() {
        return reportExposure;
    }

    public int getDrawType() {
        return drawType;
    }

    public ConfigResponseModel.Config getAdConfig() {
        return adConfig;
    }

    public String getChannelSuffix() {
        return channelSuffix;
    }

    /**
     * The "toutiaozxr" handlers use isExposed and setExposed to act on the first exposure only.
     */
    public boolean isExposed() {
        return exposed;
    }

    public Context getAdContext() {
        return context;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Returns the value just stored.
     */
    public boolean setClicked(boolean clicked) {
        this.clicked = clicked;
        return clicked;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    /**
     * Detaches adView from its parent, which outside the "huawei" path removes this view itself.
     * It then destroys the "zxr" and "toutiaozxr" ad objects and recycles the blur bitmap. The
     * "kuaishouzxr" and "jingdongzxr" stubs are not touched here, and every Throwable is
     * swallowed, so the call does not throw.
     */
    public void destroy() {
        try {
            if (adView != null) {
                ViewGroup vp = (ViewGroup) adView.getParent();
                if (vp != null) {
                    vp.removeView(adView);
                }
            }

            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) adData;

            if (gdtStub != null) {
                gdtStub.destroy(tailorUnifiedAdData.getAdObject());
            }
            if (csjStub != null) {
                csjStub.destroy(tailorUnifiedAdData.getAdObject());
            }

            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
                // Nulling after recycle keeps a second destroy from recycling the bitmap twice.
                logoBitmap = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Blurs a fifth-size copy: a 1000 by 600 image becomes 200 by 120 before ScreenUtil.blurBitmap
     * with 8 and true, and the result is kept in logoBitmap. A side under 5 px divides to 0, which
     * createScaledBitmap rejects with an exception that the catch swallows.
     */
    private void setScaledImage(ImageView imageView, Bitmap imageBitmap, Drawable drawblbe) {
        if (imageView == null){
            return;
        }
        try {
            imageView.setVisibility(VISIBLE);
            Bitmap bitmap = null;
            // The drawable wins over the bitmap when both are given.
            if (drawblbe != null) {
                bitmap = ((BitmapDrawable) drawblbe).getBitmap();
            } else if (imageBitmap != null) {
                bitmap = imageBitmap;
            }
            if (bitmap != null) {
                // 缩小为1/5后做模糊处理
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                width = width / 5;
                height = height / 5;
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                logoBitmap = ScreenUtil.blurBitmap(bitmap, 8, true);
                imageView.setImageBitmap(logoBitmap);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the app info bar and fills it from the ad's information. Without an app name the bar
     * stays hidden: INVISIBLE for two-picture templates, so it keeps its space, and GONE for the
     * others. A missing view throws into the catch, which only prints the trace.
     */
    public void bindAppInfo(View bottomView) {
        try {
            appNameView = (TextView) bottomView.findViewById(R.id.my_app_name);
            appVersionView = (TextView) bottomView.findViewById(R.id.my_app_version);
            developView = (TextView) bottomView.findViewById(R.id.my_app_version_develop);
            permissionView = (TextView) bottomView.findViewById(R.id.my_app_version_quanxian);
            privacyView = (TextView) bottomView.findViewById(R.id.my_app_version_yinsixieyi);
            functionView = (TextView) bottomView.findViewById(R.id.my_app_version_gongnengjieshao);
            bottomLayout = bottomView.findViewById(R.id.ly_bottom_view);
            if (twoHolder != null){
                bottomLayout.setVisibility(INVISIBLE);
            } else {
                bottomLayout.setVisibility(GONE);
            }
            ageView = (TextView) bottomView.findViewById(R.id.my_app_age);
            icpView = (TextView) bottomView.findViewById(R.id.my_app_icp);
            TailorUnifiedAdData adObject = (TailorUnifiedAdData) adData;
            // Declared final so the click listeners below can read it.
            final TailorAdInformation adInfo = adObject.getInformation();
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getAppName())) {
                bottomLayout.setVisibility(VISIBLE);
                appNameView.setText(adInfo.getAppName());
                appVersionView.setText(adInfo.getAppDevelop());
                developView.setText(adInfo.getAppVersionName());

                // The age and ICP block shows only when both values are present, and is hidden
                // otherwise.
                if (icpView != null && ageView != null) {
                    if (!TextUtils.isEmpty(adInfo.getIcpNumber()) && !TextUtils.isEmpty(adInfo.getSuitableAge())) {
                        ageView.setText(adInfo.getIcpNumber());
                        icpView.setText(adInfo.getSuitableAge());
                        View contentView = bottomView.findViewById(R.id.my_age_icp_content);
                        contentView.setVisibility(VISIBLE);
                    } else {
                        View contentView = bottomView.findViewById(R.id.my_age_icp_content);
                        contentView.setVisibility(GONE);
                    }
                }
                // Opens MyWebActivity with type "1" and the privacy URL.
                privacyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getAdContext(), MyWebActivity.class);
                        intent.putExtra("url", adInfo.getPrivacyAgreementUrl());
                        intent.putExtra("title", "隐私协议");
                        intent.putExtra("type", "1");
                        getAdContext().startActivity(intent);
                    }
                });
                permissionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getAdContext(), MyWebActivity.class);
                        String permissionUrl = adInfo.getPermissionUrl();
                        // A value starting with "http", which also covers "https", opens as a URL
                        // with type "2". Any other value is passed as text under "desc" with type
                        // "3", for example a plain list of permissions.
                        if (!permissionUrl.startsWith("http") && !permissionUrl.startsWith("https")){
                            intent.putExtra("desc", adInfo.getPermissionUrl());
                            intent.putExtra("type", "3");
                        } else {
                            intent.putExtra("url", adInfo.getPermissionUrl());
                            intent.putExtra("type", "2");
                        }
                        intent.putExtra("title", "权限列表");
                        getAdContext().startActivity(intent);
                    }
                });
                // Opens MyWebActivity with type "1" and the function description URL.
                functionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getAdContext(), MyWebActivity.class);
                        intent.putExtra("url", adInfo.getFunctionUrl());
                        intent.putExtra("title", "功能介绍");
                        intent.putExtra("type", "1");
                        getAdContext(). startActivity(intent);
                    }
                });
            }

            // Under isTongan the bar is always hidden for 3, 13 and 20, after any earlier
            // visibility change.
            if (ChannelFreemeControl.isTongan("sfcz")){
                if (drawType == 3 || drawType == 13 || drawType == 20 ) {
                    bottomLayout.setVisibility(GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the same coordinates as loadAd's anonymous listener, for the content layouts in the
     * "zxr" paths. It returns false so the stub's own handling still gets the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchDownX= motionEvent.getX();
                touchDownRawX = motionEvent.getRawX();
                touchDownY=motionEvent.getY();
                touchDownRawY = motionEvent.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = motionEvent.getX();
                touchUpRawX = motionEvent.getRawX();
                touchUpY = motionEvent.getY();
                touchUpRawY = motionEvent.getRawY();
                touchUpTime = System.currentTimeMillis();
                break;
        }
        return false;
    }

    /**
     * Static, so it depends only on drawType. It returns the five-picture layout id, possibly
     * swapped by selectLayoutId, plus the ids of its title, text, images, logo and media view.
     */
    private static ICSJMediationViewBinder selectBinder(int drawType){
        ICSJMediationViewBinder fiveBinder = new ICSJMediationViewBinder();
        int layoutId = selectLayoutId(drawType, R.layout.pic_five, "sfcz");
        fiveBinder.setGetLayoutId(layoutId);
        fiveBinder.setGetTitleId(R.id.txt_five_title);
        fiveBinder.setGetDecriptionTextId(R.id.txt_five);
        fiveBinder.setGetMainImageId(R.id.img_five);
        fiveBinder.setGetLogoLayoutId(R.id.my_upplogo);
        fiveBinder.setGetIconImageId(R.id.img_five_da_icon);
        fiveBinder.setGetMediaViewId(R.id.media_view_five);
        return fiveBinder;
    }

    /**
     * Values outside 1 to 15 do nothing. Cases 3 to 5 attach a view Animation through
     * setAnimation, while the other cases start property animators at once.
     */
    private void playAnimation(int showDelay){
        //动画选择，不同服务器配置不同动画
        switch (showDelay){
            case 1:
                createSlideUpAnimator().start();
                break;
            case 2:
                playPulse();
                break;
            case 3:
                adView.setAnimation(createCycleTranslation(3));
                break;
            case 4:
                adView.setAnimation(createCycleRotation(3));
                break;
            case 5:
                adView.setAnimation(createRotateAnimation(3));
                break;
            case 6:
                animateBounceScale();
                break;
            case 7:
                fadeSlideInFromLeft();
                break;
            case 8:
                fadeSlideInFromRight();
                break;
            case 9:
                animateSlideLeftRotate();
                break;
            case 10:
                animateSlideRotate();
                break;
            case 11:
                animateRiseFromBelow();
                break;
            case 12:
                animateSlideInFromRight();
                break;
            case 13:
                animateSlideUp();
                break;
            case 14:
                animateSlideFromLeft();
                break;
            case 15:
                createBounceAnimator().start();
                break;
        }
    }

    /**
     * 上下弹跳动画
     */
    private AnimatorSet createBounceAnimator() {
        // translationY steps 0, 30, 0, 20, 0, 10, 0 px over 1200 ms: three shrinking dips of 30,
        // 20 and 10 px, with 200 ms per segment (1200 / 6).
        AnimatorSet bouncer = new AnimatorSet();
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(adView, "translationY", 0,30, 0,20,0,10,0);
        fadeAnim.setDuration(1200);
        bouncer.play(fadeAnim);
        return bouncer;
    }

    /**
     * 从上方滑入动画
     */
    private ObjectAnimator createSlideUpAnimator() {
        // Starts 200 px above its place and settles over 2 s with SlideInInterpolator; the caller
        // starts it.
        ObjectAnimator slideUpAnim = ObjectAnimator.ofFloat(adView, "translationY", -200, 0);
        slideUpAnim.setInterpolator(new SlideInInterpolator());
        slideUpAnim.setDuration(2000);
        return slideUpAnim;
    }

    /**
     * 闪动缩放动画
     */
    public void playPulse() {
        // Alpha and scale dip to 0.9 and recover in 0.01 steps. The 13 keyframes give 12 segments
        // of 125 ms over 1500 ms.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.9F, 0.9F,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(adView, alpha, scaleX, scaleY).setDuration(1500).start();
    }

    /**
     * 左右循环抖动
     */
    public static Animation createCycleTranslation(int loops) {
        // CycleInterpolator(3) swings the 10 px offset both ways three times per second. One
        // repeat makes six swings over 2 s.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(loops));
        animation.setRepeatCount(1);
        animation.setDuration(1000);
        return animation;
    }

    /**
     * 以上方为轴心的循环摆动
     */
    public static Animation createCycleRotation(int loops) {
        // The pivot is at the horizontal center and one view height above the top (-1.0), so the
        // view swings between -10 and 10 degrees. With 3 loops and one repeat it swings six times
        // in 4 s.
        Animation animation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setInterpolator(new CycleInterpolator(loops));
        animation.setRepeatCount(1);
        animation.setDuration(2000);
        return animation;
    }

    /**
     * 以底部为轴心的循环摆动
     */
    public static Animation createRotateAnimation(final int mLoops) {
        // Same swing with the pivot on the bottom edge (1.0), so the top moves most.
        Animation animation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setInterpolator(new CycleInterpolator(mLoops));
        animation.setRepeatCount(1);
        animation.setDuration(2000);
        return animation;
    }

    // 从左至右淡入动画效果
    public void fadeSlideInFromLeft() {
        // Both animators repeat once, so the 500 ms fade and slide from 1000 px to the left play
        // twice, about 1 s in all.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(adView, "alpha", 0f, 1f);
        fadeIn.setDuration(500);
        fadeIn.setRepeatCount(1);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(adView, "translationX", -1000f, 0f);
        slideIn.setDuration(500);
        slideIn.setRepeatCount(1);
        animatorSet.playTogether(fadeIn, slideIn);
        animatorSet.start();
    }

    //弹性缩放动画效果
    public void animateBounceScale() {
        // Alpha and scale pass through 0.8, 0.9 and 1.0 twice, then settle through 0.9 or 0.95
        // back to 1.0: eight keyframes over 1000 ms.
        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat(View.ALPHA, 0.8f, 0.9f, 1.0f,0.8f,0.9f,1.0f,0.9f,1.0f);
        PropertyValuesHolder scaleIn = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 0.9f, 1.0f,0.8f,0.9f,1.0f,0.95f,1.0f);
        PropertyValuesHolder scaleOut = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 0.9f, 1.0f,0.8f,0.9f,1.0f,0.95f,1.0f);
        ObjectAnimator.ofPropertyValuesHolder(adView, fadeIn, scaleIn, scaleOut).setDuration(1000).start();
    }

    //从右至左淡入动画效果
    public void fadeSlideInFromRight() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(adView, "alpha", 0f, 1f);
        fadeIn.setDuration(500);
        fadeIn.setRepeatCount(1);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(adView, "translationX", 1000f, 0f);
        slideIn.setDuration(500);
        slideIn.setRepeatCount(1);
        animatorSet.playTogether(fadeIn, slideIn);
        animatorSet.start();
    }

    // 从左向右动画效果
    private void animateSlideFromLeft() {
        // Slides in from 1000 px to the left over 1 s.
        ObjectAnimator anim = ObjectAnimator.ofFloat(adView, "translationX", -1000f, 0f);
        anim.setDuration(1000);
        anim.start();
    }

    // 从右向左动画
    private void animateSlideInFromRight() {
        // Slides in from 1000 px to the right over 1 s.
        ObjectAnimator anim = ObjectAnimator.ofFloat(adView, "translationX", 1000f, 0f);
        anim.setDuration(1000);
        anim.start();
    }

    //从下方向上滑入
    private void animateSlideUp() {
        // Rises 200 px from below over 1 s.
        ObjectAnimator anim = ObjectAnimator.ofFloat(adView, "translationY", 200f, 0f);
        anim.setDuration(1000);
        anim.start();
    }

    // 从左向右倾斜移动动画效果
    private void animateSlideLeftRotate() {
        // Translation from (-800, -100) px and a view rotation from -90 to 0 degrees run together
        // for 1 s. The rotation pivot is 100 px left of the view and 1.2 heights down.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(adView, "translationX", -800f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(adView, "translationY", -100f, 0f);
        animatorX.setDuration(1000);
        animatorY.setDuration(1000);

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(1000).start();

        Animation anim = new RotateAnimation(-90f, 0f, Animation.ABSOLUTE, -100f, Animation.RELATIVE_TO_SELF, 1.2f);
        anim.setDuration(1000);
        adView.setAnimation(anim);
    }

    // 从右向左倾斜移动动画效果
    private void animateSlideRotate() {

        // Same pattern from (500, -100) px, rotating from 90 degrees around a point 1.2 widths
        // right and 1.2 heights down.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(adView, "translationX", 500f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(adView, "translationY", -100f, 0f);
        animatorX.setDuration(1000);
        animatorY.setDuration(1000);

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(1000).start();

        Animation anim = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF, 1.2f);
        anim.setDuration(1000);
        adView.setAnimation(anim);
    }

    //从上方向下滑入效果
    private void animateRiseFromBelow() {
        // Starts 300 px above its place and slides down in 1 s.
        ObjectAnimator anim = ObjectAnimator.ofFloat(adView, "translationY", -300f, 0f);
        anim.setDuration(1000);
        anim.start();
    }


    /**
     * Checks isDayima, then isTongan, then isSfcz with the given string, and stops at the first
     * that is true even if its drawType list has no match; under isDayima, drawType 2 returns the
     * default. Callers in this file always pass "sfcz", and values without a match return
     * defaultLayoutId.
     */
    public static int selectLayoutId(int drawType, int defaultLayoutId, String channelSuffix){
        if (ChannelFreemeControl.isDayima(channelSuffix)) {
            if (drawType == 1 || drawType == 11 || drawType == 18){
                return R.layout.my_dym_pic_title_logo;
            } else if (drawType == 5 || drawType == 15 || drawType == 22) {
                return R.layout.my_dym_pic_five;
            } else if (drawType == 3 || drawType == 13 || drawType == 20 ) {
                return R.layout.my_dym_pic_threenew;
            }
        } else if (ChannelFreemeControl.isTongan(channelSuffix)) {
            if (drawType == 3 || drawType == 13 || drawType == 20 ) {
                return R.layout.my_tongan_pic_threenew;
            }
        } else if (ChannelFreemeControl.isSfcz(channelSuffix)) {
            if (drawType == 1 || drawType == 11 || drawType == 18){
                return R.layout.my_tk_pic_title_logo;
            } else if (drawType == 2 || drawType == 12 || drawType == 19){
                return R.layout.my_tk_pic_two;
            }
        }

        return defaultLayoutId;
    }
}
