/*
 * Renders one native ad into this RelativeLayout from a TailorUnifiedAdData and a per-slot Config.
 * The constructor works out the size and the close and animation options from the slot's OpEntry
 * and a timing gate, then calls inflateAdLayout. inflateAdLayout picks a layout by nativeType and
 * stores its child views in one of four holder objects. bindAdData must run after that. It fills
 * texts, images, video or twist views and the app-info links, registers exposure and click
 * handling with the IMultiAdObjectStub, and then plays the chosen entrance animation. adView, the
 * holders, multiAdStub and the string fields are shared by all these steps.
 */
package com.my.adpoymer.view.qumeng;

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
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.AdDifferentialMethod;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.config.CustomParamKeys;
import com.my.adpoymer.edimob.util.ColorUtils;
import com.my.adpoymer.interfaces.NativeListener;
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
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.RoundImageView;
import com.my.adpoymer.view.animators.BounceInterpolator;
import com.my.adpoymer.weiget.TintedBitmapDrawable;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The TYPE_ constants share switch branches with the plain codes: 1, 2, 11 and 12 use
 * PicOneHolder; 3, 4, 13 and 14 use PicThreeHolder; 5 and 15 use PicFiveHolder; 6, 7, 16 and 17
 * use CustomHolder.
 */
public class QumengAdView extends RelativeLayout {
    /**
     * The TYPE_ values mostly decide whether a twist view or a shake cue is shown in bindAdData.
     * The plain codes in the same branch share the layout but skip those extras.
     */
    private static final int TYPE_WITH_TITLE_AND_LOGO = 11;
    private static final int TYPE_TWO_IMAGE = 12;
    private static final int TYPE_TITLE_IMAGE_DES_LOGO = 13;
    private static final int TYPE_THREE_IMAGE = 14;
    private static final int TYPE_BIG_IMAGE = 15;
    private static final int TYPE_SMALL_ICON_TITLE_DESC_HORIZONTAL_IMAGE = 16;
    private static final int TYPE_BIG_ICON_TITLE_DESCRIPTION = 17;
    private Context context;
    private String adSpaceId;
    private String appId;
    private String platformId, uid;
    private NativeListener listener;
    private ConfigResponseModel.Config config;
    private int nativeType;
    /**
     * Compared in bindAdData against the stub's two video material types to choose between a video
     * view and a still image.
     */
    private int patternType = 1;
    private int widthPx = 0, heightPx = 0;
    /**
     * Display frequency from the slot's OpEntry, passed to AdRefreshChecker.canShow in the
     * constructor gate.
     */
    private int frequency = 1;
    private Bitmap scaledBitmap;
    private RelativeLayout bottomView;
    private ImageView closeIcon;
    /**
     * Only the holder matching nativeType is filled. The others stay null, so code outside that
     * type's switch branch must not touch them.
     */
    CustomHolder customHolder;
    PicOneHolder picOneHolder;
    PicThreeHolder picThreeHolder;
    PicFiveHolder picFiveHolder;
    /**
     * Zero means no entrance animation. It keeps that value unless the constructor gate passes and
     * the OpEntry supplies a value.
     */
    private int animType = 0;

    private String title, description;
    private String iconUrl, imageUrl;
    private IMultiAdObjectStub multiAdStub;
    private TailorUnifiedAdData adData;
    /**
     * Set from LayoutInflater.inflate with this as root, which returns the root, so adView ends up
     * referring to this same view.
     */
    private QumengAdView adView;
    private AnimationDrawable shakeDrawable;
    private OpEntry spaceEntry;
    private TextView appNameView, appVersionView, appDevelopView, permissionView, privacyView, functionView;
    /**
     * clickHandled limits the tc click report to the first click. exposureEnabled only decides
     * whether exposure is reported to the server.
     */
    private boolean clickHandled = false, exposureEnabled = true;

    /**
     * Copies config and listener into fields, derives nativeType and pixel sizes, then inflates at
     * once. A caller only needs to call bindAdData afterwards.
     */
    public QumengAdView(boolean exposureEnabled, Context context, ConfigResponseModel.Config config, TailorUnifiedAdData adData, NativeListener listener) {
        super(context);
        // Any exception in construction is caught and dropped below, so a bad config yields a view
        // that may be half built rather than an exception.
        try {
            this.exposureEnabled = exposureEnabled;
            this.context = context;
            this.config = config;
            this.listener = listener;
            this.adData = adData;
            // nativeType drives every later switch in this class. Codes with no branch leave
            // adView null, so the findViewById below throws and the catch swallows it.
            nativeType = AdDifferentialMethod.adDrawType(config.getTemplateDrawType(), "sfcz");
            float width = 0, height = 0;
            // The express size takes priority unless both express values are zero. For example,
            // express 0×0 with width 360 and height 200 uses 360×200 dp, while express 320×0 uses
            // 320×0.
            if (this.config.getExpressWidth() == 0 && this.config.getExpressHigh() == 0) {
                width = this.config.getWidth();
                height = this.config.getHeight();
            } else {
                width = this.config.getExpressWidth();
                height = this.config.getExpressHigh();
            }
            // dip2px converts the dp values to pixels for the current screen density.
            this.widthPx = DensityUtil.dip2px(context, width);
            this.heightPx = DensityUtil.dip2px(context, height);
            this.appId = config.getAppId();
            this.adSpaceId = config.getAdSpaceId();
            this.platformId = config.getPlatformId();
            this.uid = config.getUid();
            // The OpEntry is looked up per space id. Its fre, dis, sk and at values feed the gate
            // below.
            spaceEntry = DensityUtil.getOpEntry(context, config.getSpaceId());
            frequency = spaceEntry.getFre();
            // All three checks must hold: canop set, the refresh checker allowing display at this
            // frequency, and more than getDis minutes passed since the time stored under
            // "dis"+spaceId. For example, dis 5 needs over 300000 ms.
            if (config.isCanop() && AdRefreshChecker.canShow(context, frequency, config.getSpaceId())) {
                if (System.currentTimeMillis() - (SpUtil.getLong(context, "dis" + config.getSpaceId())) > spaceEntry.getDis() * 60 * 1000) {

                    // canSk starts as true from its field initializer. When the gate fails, the
                    // close icon stays enabled and animType stays 0.
                    canSk = spaceEntry.isSk();
                    Logger.log("QuMengAdView isCanSk isCanop:" + canSk);

                    animType = spaceEntry.getAt();
                }
            }
            // Must run before the lookup below, because closeIcon is searched inside the inflated
            // adView.
            inflateAdLayout();
            closeIcon = (ImageView) adView.findViewById(R.id.icon_close);
            Logger.log("canSk:" + canSk);
            // The close listener is attached here only when canSk is true. The click handler in
            // bindAdData attaches it again after any ad click, whatever canSk is.
            if (closeIcon != null && canSk) {
                closeIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClosed(adView);
                    }
                });

            }

        } catch (Throwable e) {

        }

    }

    /**
     * Returns null until inflateAdLayout has run, and also when neither SDK class check matched.
     */
    public IMultiAdObjectStub getMultiAdObjectStub() {
        return multiAdStub;
    }

    /**
     * The stub is chosen first: the Hailliang factory wins when its SDK class is present,
     * otherwise the Qumeng one. When neither is present, multiAdStub stays null and bindAdData's
     * first stub call throws into its outer catch, which hides the view.
     */
    public void inflateAdLayout() {
        Logger.log("quMeng customized render nativeType: " + nativeType);

        if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
            this.multiAdStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
        } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
            this.multiAdStub = QumengAdapterFactory.crateIMultiAdObjectStub();
        }
        // ScreenUtil is initialised here, before bindAdData later calls its getActivity, toFloat
        // and blurBitmap helpers.
        ScreenUtil.init(context);
        switch (nativeType) {
            case 1:
            case 2:
            case TYPE_WITH_TITLE_AND_LOGO:
            case TYPE_TWO_IMAGE:
                // On the first call the layout is inflated and the holder is built and stored as
                // the tag. On a repeat call the holder is read back from the tag instead of being
                // rebuilt.
                if (adView == null) {
                    picOneHolder = new PicOneHolder();
                    // Codes 1 and 11 start from the title-and-picture layout, 2 and 12 from the
                    // two-picture layout. resolveLayoutRes may swap either one for a
                    // channel-specific layout.
                    if (nativeType == 1 || nativeType == TYPE_WITH_TITLE_AND_LOGO) {
                        adView = (QumengAdView) LayoutInflater.from(context).inflate(resolveLayoutRes(nativeType, R.layout.pic_title_qm_pic, "sfcz"), this);
                    } else {
                        adView = (QumengAdView) LayoutInflater.from(context).inflate(resolveLayoutRes(nativeType, R.layout.pic_two_qm, "sfcz"), this);
                    }

                    picOneHolder.imageLayout = (RelativeLayout) adView.findViewById(R.id.rel_img_one);
                    picOneHolder.iconView = (ImageView) adView.findViewById(R.id.img_icon_one);
                    picOneHolder.mediaView = (FrameLayout) adView.findViewById(R.id.media_view_one);
                    picOneHolder.logoView = (ImageView) adView.findViewById(R.id.my_upplogo);
                    picOneHolder.imageView = (ImageView) adView.findViewById(R.id.img_one);
                    picOneHolder.titleView = (TextView) adView.findViewById(R.id.txt_one);
                    picOneHolder.contentLayout = (RelativeLayout) adView.findViewById(R.id.rel_one);
                    picOneHolder.descriptionView = (TextView) adView.findViewById(R.id.txt_one_desc);


                    picOneHolder.adContainer = (FrameLayout) adView.findViewById(R.id.ly_native_ad_container);
                    picOneHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                    picOneHolder.shakeView = (ImageView) adView.findViewById(R.id.my_img_shake);
                    picOneHolder.twistContainer = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                    picOneHolder.blurView = (ImageView) adView.findViewById(R.id.my_img_blur);
                    // Storing the holder as the tag is what lets the else branch below recover it
                    // on a repeat call.
                    adView.setTag(picOneHolder);
                } else {
                    picOneHolder = (PicOneHolder) adView.getTag();
                }
                break;
            case 3:
            case 4:
            case TYPE_TITLE_IMAGE_DES_LOGO:
            case TYPE_THREE_IMAGE:
                if (adView == null) {
                    // All four codes share one base layout. resolveLayoutRes may replace it for
                    // codes 3 and 13 only.
                    adView = (QumengAdView) LayoutInflater.from(context).inflate(resolveLayoutRes(nativeType, R.layout.pic_three_tanx, "sfcz"), this);

                    picThreeHolder = new PicThreeHolder();
                    picThreeHolder.iconView = (ImageView) adView.findViewById(R.id.img_icon_three);
                    picThreeHolder.logoView = (ImageView) adView.findViewById(R.id.my_upplogo);
                    picThreeHolder.imageView = (ImageView) adView.findViewById(R.id.img_three_qm);
                    picThreeHolder.titleView = (TextView) adView.findViewById(R.id.txt_three_qm);
                    picThreeHolder.contentLayout = (RelativeLayout) adView.findViewById(R.id.rel_three);
                    picThreeHolder.mediaView = (FrameLayout) adView.findViewById(R.id.media_view_three);
                    picThreeHolder.descriptionView = (TextView) adView.findViewById(R.id.ly_txt_desc);
                    picThreeHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                    picThreeHolder.shakeView = (ImageView) adView.findViewById(R.id.my_img_shake);
                    picThreeHolder.twistContainer = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                    picThreeHolder.adContainer = (FrameLayout) adView.findViewById(R.id.ly_native_ad_container);

                    adView.setTag(picThreeHolder);
                } else {
                    picThreeHolder = (PicThreeHolder) adView.getTag();
                }
                break;
            case TYPE_BIG_IMAGE:
            case 5:
                if (adView == null) {
                    // Codes 5 and 15 may be swapped to a channel layout by resolveLayoutRes on the
                    // Dayima branch.
                    adView = (QumengAdView) LayoutInflater.from(context).inflate(resolveLayoutRes(nativeType, R.layout.pic_five, "sfcz"), this);
                    picFiveHolder = new PicFiveHolder();

                    picFiveHolder.contentLayout = (RelativeLayout) adView.findViewById(R.id.rel_five);
                    picFiveHolder.bigIconView = (ImageView) adView.findViewById(R.id.img_five_da_icon);
                    picFiveHolder.titleView = (TextView) adView.findViewById(R.id.txt_five_title);
                    picFiveHolder.descriptionView = (TextView) adView.findViewById(R.id.txt_five);
                    picFiveHolder.imageView = (ImageView) adView.findViewById(R.id.img_five);
                    // No cast here: the generic findViewById infers MediaView from the field type.
                    picFiveHolder.mediaView = adView.findViewById(R.id.media_view_five);
                    picFiveHolder.iconView = (ImageView) adView.findViewById(R.id.img_icon_five);
                    picFiveHolder.logoView = (ImageView) adView.findViewById(R.id.my_upplogo);
                    picFiveHolder.adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
                    picFiveHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                    picFiveHolder.shakeView = (ImageView) adView.findViewById(R.id.my_img_shake);
                    picFiveHolder.twistContainer = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                } else {
                    picFiveHolder = (PicFiveHolder) adView.getTag();
                }
                break;
            case 6:
            case 7:
            case TYPE_SMALL_ICON_TITLE_DESC_HORIZONTAL_IMAGE:
            case TYPE_BIG_ICON_TITLE_DESCRIPTION:
                if (adView == null) {
                    // Codes 6 and 16 use the icon template, and 7 and 17 the child template. These
                    // layouts are not passed through resolveLayoutRes.
                    if (nativeType == 6 || nativeType == TYPE_SMALL_ICON_TITLE_DESC_HORIZONTAL_IMAGE) {
                        adView = (QumengAdView) LayoutInflater.from(context).inflate(R.layout.pic_custom_icon_template, this);
                    } else {
                        adView = (QumengAdView) LayoutInflater.from(context).inflate(R.layout.pic_custom_child_template, this);
                    }


                    customHolder = new CustomHolder();
                    customHolder.adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
                    customHolder.threeParent = (LinearLayout) adView.findViewById(R.id.my_three_parent);
                    customHolder.iconView = (ImageView) adView.findViewById(R.id.img_icon);
                    customHolder.titleView = (TextView) adView.findViewById(R.id.txt_title);
                    customHolder.descriptionView = (TextView) adView.findViewById(R.id.txt_description);
                    customHolder.logoView = (ImageView) adView.findViewById(R.id.ly_img_gg);
                    customHolder.shakeFrame = (FrameLayout) adView.findViewById(R.id.frame_shake);
                    customHolder.twistContainer = (FrameLayout) adView.findViewById(R.id.my_frame_shake);
                    customHolder.shakeView = (ImageView) adView.findViewById(R.id.my_img_shake);
                    customHolder.containerParent = (RelativeLayout) adView.findViewById(R.id.my_container_parent);
                    // A failure while setting the background is caught here, so the holder built
                    // above remains usable.
                    try {
                        // On the first inflation the round background gets a random colour from
                        // ColorUtils, and the tag another random colour as a String.
                        if (customHolder.containerParent.getTag() == null) {
                            GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_custom_bg);
                            drawable.setColor(ColorUtils.randomColor());
                            customHolder.containerParent.setBackgroundDrawable(drawable);
                            customHolder.containerParent.setTag(ColorUtils.randomColor() + "");
                        } else {
                            GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_custom_bg);
                            drawable.setColor((Integer) customHolder.containerParent.getTag());
                            customHolder.containerParent.setBackgroundDrawable(drawable);
                        }
                        // bottomView is only assigned later by bindAppInfoViews, so this check
                        // matters only when inflateAdLayout runs again after a bind.
                        if (bottomView != null) {
                            bottomView.setVisibility(GONE);
                        }

                    } catch (Exception e) {

                    }
                } else {
                    // Repeat call: the holder is recovered from the tag set on the first
                    // inflation.
                    customHolder = (CustomHolder) adView.getTag();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: the constructor has run, so nativeType, the matching holder and multiAdStub
     * are set. Any exception not handled inside is caught at the end and hides adView.
     */
    public void bindAdData() {
        try {
            // Writes back the identifiers captured at construction, so the reports made below use
            // them even if the shared config was changed in the meantime.
            config.setAppId(appId);
            config.setAdSpaceId(adSpaceId);
            config.setUid(uid);
            // An empty title falls back to the description. For example, title "" and description
            // "Sale" show "Sale" in both text views.
            title = adData.getTitle();
            description = adData.getDescription();
            if (TextUtils.isEmpty(title)) {
                title = description;
            }
            iconUrl = adData.getIconUrl();
            // imageUrl falls back to the icon URL when the ad has no image URL. The custom branch
            // below makes the same fallback in reverse for the icon.
            imageUrl = TextUtils.isEmpty(adData.getImageUrl()) ? adData.getIconUrl() : adData.getImageUrl();
            patternType = adData.getPatternType();
            switch (nativeType) {
                case 1:
                case 2:
                case TYPE_WITH_TITLE_AND_LOGO:
                case TYPE_TWO_IMAGE:
                    try {
                        if (picOneHolder.imageView != null) {
                            // The image loads asynchronously. The result is posted to the hosting
                            // Activity's UI thread, and when the context has no Activity the image
                            // is never set.
                            ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {
                                @Override
                                public void onLoaded(final Drawable icon) {
                                    Activity activity = ScreenUtil.getActivity(context);
                                    if (activity != null) {
                                        activity.runOnUiThread((new Runnable() {

                                            public void run() {
                                                if (icon != null) {
                                                    // Only under the sfcz channel is the picture area
                                                    // resized from the custom params. Other channels
                                                    // just set the drawable.
                                                    if (ChannelFreemeControl.isSfcz("sfcz")) {
                                                        try {
                                                            int screenWidthMark = TailorDeviceUtils.getScreenWidthInPx(context);
                                                            int screenHeightMark = TailorDeviceUtils.getScreenHeightInPx(context);
                                                            if (picOneHolder.imageLayout != null && picOneHolder.contentLayout != null) {
                                                                picOneHolder.imageLayout.setBackgroundColor(Color.BLACK);
                                                                //从当前域获取样式，在进行设置
                                                                int width = 1110;
                                                                int height = 600;
                                                                // Two-picture codes read the TWO_IMAGE keys. Values
                                                                // go through ScreenUtil.toFloat and are truncated to
                                                                // int, blank keys are skipped, and a later duplicate
                                                                // key overwrites an earlier one.
                                                                if (nativeType == 2 || nativeType == TYPE_TWO_IMAGE) {
                                                                    if (config.getMapCustomParams() != null) {
                                                                        Map<String, Object> maps = config.getMapCustomParams();
                                                                        Iterator iter = maps.entrySet().iterator();

                                                                        while (iter.hasNext()) {
                                                                            Map.Entry entry = (Map.Entry) iter.next();
                                                                            String key = (String) entry.getKey();
                                                                            if (TextUtils.isEmpty(key.trim())) {
                                                                                continue;
                                                                            }
                                                                            if (key.equals(CustomParamKeys.TWO_IMAGE_WIDTH)) {
                                                                                width = (int) ScreenUtil.toFloat(entry.getValue());
                                                                            }
                                                                            if (key.equals(CustomParamKeys.TWO_IMAGE_HEIGHT)) {
                                                                                height = (int) ScreenUtil.toFloat(entry.getValue());
                                                                            }
                                                                        }
                                                                    }
                                                                    // The fixed width is applied only in landscape and
                                                                    // only when it fits. For example, a 2400×1080 screen
                                                                    // gets width 1110 and height 600, while a 1080×2400
                                                                    // screen takes the else branch: width MATCH_PARENT
                                                                    // and height 600.
                                                                    if (width > 0 && height > 0 && screenWidthMark > screenHeightMark) {
                                                                        if (screenWidthMark > width) {
                                                                            ViewGroup.LayoutParams lp = picOneHolder.contentLayout.getLayoutParams();
                                                                            lp.width = width;
                                                                            if (screenHeightMark > height) {
                                                                                lp.height = height;
                                                                            }
                                                                            picOneHolder.contentLayout.setLayoutParams(lp);
                                                                        }
                                                                    } else {
                                                                        ViewGroup.LayoutParams lp = picOneHolder.contentLayout.getLayoutParams();
                                                                        lp.width = LayoutParams.MATCH_PARENT;
                                                                        if (screenHeightMark > height) {
                                                                            lp.height = height;
                                                                        }
                                                                        picOneHolder.contentLayout.setLayoutParams(lp);
                                                                    }
                                                                } else if (nativeType == 1 || nativeType == TYPE_WITH_TITLE_AND_LOGO) {
                                                                    if (config.getMapCustomParams() != null) {
                                                                        Map<String, Object> maps = config.getMapCustomParams();
                                                                        Iterator iter = maps.entrySet().iterator();

                                                                        while (iter.hasNext()) {
                                                                            Map.Entry entry = (Map.Entry) iter.next();
                                                                            String key = (String) entry.getKey();
                                                                            if (TextUtils.isEmpty(key.trim())) {
                                                                                continue;
                                                                            }
                                                                            if (key.equals(CustomParamKeys.ONE_IMAGE_WIDTH)) {
                                                                                width = (int) ScreenUtil.toFloat(entry.getValue());
                                                                            }
                                                                            if (key.equals(CustomParamKeys.ONE_IMAGE_HEIGHT)) {
                                                                                height = (int) ScreenUtil.toFloat(entry.getValue());
                                                                            }
                                                                        }
                                                                    }
                                                                    if (height > 0 && width > 0) {
                                                                        ViewGroup.LayoutParams lp = picOneHolder.contentLayout.getLayoutParams();
                                                                        lp.width = width;
                                                                        if (screenHeightMark > height) {
                                                                            lp.height = height;
                                                                        }
                                                                        picOneHolder.contentLayout.setLayoutParams(lp);
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            // If resizing throws, the image is loaded again with
                                                            // the plain loader. The drawable is still set on the
                                                            // next line.
                                                            loadImageInto(imageUrl, picOneHolder.imageView);
                                                        }
                                                    }
                                                    // The sharp image goes into imageView and a blurred
                                                    // copy into blurView, which fills the area around
                                                    // it.
                                                    picOneHolder.imageView.setImageDrawable(icon);
                                                    setBitmapImage(picOneHolder.blurView, null, icon);
                                                }

                                            }
                                        }));
                                    }
                                }

                                @Override
                                public void onError(Exception cause) {
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Reached only if starting the load itself throws. The plain loader is
                        // tried instead.
                        loadImageInto(imageUrl, picOneHolder.imageView);
                    }
                    picOneHolder.titleView.setText(title);
                    picOneHolder.descriptionView.setText(description);
                    picOneHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.qm_logo));
                    // Video material replaces the still image with the stub's video view.
                    if (patternType == multiAdStub.getMaterialVideoHorizontalType() || patternType == multiAdStub.getMaterialVideoVerticalType()) {
                        View videoView = multiAdStub.getVideoView(context, adData.getAdObject());
                        picOneHolder.mediaView.setVisibility(VISIBLE);
                        picOneHolder.imageView.setVisibility(GONE);
                        // Old children are removed first, so a repeated bind does not stack
                        // several video views.
                        picOneHolder.mediaView.removeAllViews();
                        picOneHolder.mediaView.addView(videoView);
                    } else {
                        picOneHolder.mediaView.setVisibility(GONE);
                        picOneHolder.imageView.setVisibility(VISIBLE);
                    }
                    // Only codes 11 and 12 get the stub's twist view. The shake icon is hidden for
                    // them.
                    if (nativeType == TYPE_TWO_IMAGE || nativeType == TYPE_WITH_TITLE_AND_LOGO) {
                        picOneHolder.shakeFrame.setVisibility(VISIBLE);
                        picOneHolder.twistContainer.setVisibility(VISIBLE);
                        picOneHolder.shakeView.setVisibility(GONE);

                        View twistView = multiAdStub.getTwistView(context, adData.getAdObject());
                        if (twistView != null) {
                            picOneHolder.twistContainer.addView(twistView);
                        }
                    }
                    break;
                case 3:
                case 4:
                case TYPE_TITLE_IMAGE_DES_LOGO:
                case TYPE_THREE_IMAGE:
                    // For this branch the image load, texts and logo do not depend on the channel.
                    loadImageInto(imageUrl, picThreeHolder.imageView);
                    picThreeHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.qm_logo));
                    picThreeHolder.titleView.setText(title);
                    picThreeHolder.descriptionView.setText(description);
                    if (patternType == multiAdStub.getMaterialVideoHorizontalType() || patternType == multiAdStub.getMaterialVideoVerticalType()) {
                        View videoView = multiAdStub.getVideoView(context, adData.getAdObject());
                        picThreeHolder.mediaView.setVisibility(VISIBLE);
                        picThreeHolder.imageView.setVisibility(GONE);
                        picThreeHolder.mediaView.removeAllViews();
                        picThreeHolder.mediaView.addView(videoView);
                    } else {
                        picThreeHolder.mediaView.setVisibility(GONE);
                        picThreeHolder.imageView.setVisibility(VISIBLE);
                    }
                    // Codes 13 and 14 add the twist view at alpha 0 and show a red shake-hand icon
                    // instead. The twist view stays in the hierarchy, invisible, under the
                    // animated icon.
                    if (nativeType == TYPE_TITLE_IMAGE_DES_LOGO || nativeType == TYPE_THREE_IMAGE) {
                        picThreeHolder.shakeFrame.setVisibility(VISIBLE);
                        picThreeHolder.twistContainer.setVisibility(VISIBLE);
                        picThreeHolder.shakeView.setVisibility(VISIBLE);
                        View twistView = multiAdStub.getTwistView(context, adData.getAdObject());

                        if (twistView != null) {
                            picThreeHolder.twistContainer.addView(twistView);
                            twistView.setAlpha(0f);
                            TintedBitmapDrawable tbd = new TintedBitmapDrawable(getResources(), R.drawable.my_ic_shake_hand_new,
                                    Color.RED);
                            picThreeHolder.shakeView.setImageDrawable(tbd);

                            // The shake animation comes from a resource. It is given a linear
                            // interpolator and runs only when a twist view was returned.
                            final Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);

                            shakeAnimation.setInterpolator(new LinearInterpolator());
                            picThreeHolder.shakeView.startAnimation(shakeAnimation);
                        }

                    }
                    break;
                case 5:
                case TYPE_BIG_IMAGE:
                    // Big-picture codes load both the main image and the large icon from separate
                    // URLs.
                    loadImageInto(imageUrl, picFiveHolder.imageView);
                    loadImageInto(iconUrl, picFiveHolder.bigIconView);
                    picFiveHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.qm_logo));
                    picFiveHolder.descriptionView.setText(description);
                    picFiveHolder.titleView.setText(title);
                    if (patternType == multiAdStub.getMaterialVideoHorizontalType() || patternType == multiAdStub.getMaterialVideoVerticalType()) {
                        View videoView = multiAdStub.getVideoView(context, adData.getAdObject());
                        picFiveHolder.mediaView.setVisibility(VISIBLE);
                        picFiveHolder.imageView.setVisibility(GONE);
                        picFiveHolder.mediaView.removeAllViews();
                        picFiveHolder.mediaView.addView(videoView);
                    } else {
                        picFiveHolder.mediaView.setVisibility(GONE);
                        picFiveHolder.imageView.setVisibility(VISIBLE);
                    }
                    // Only code 15, not 5, adds the twist view.
                    if (nativeType == TYPE_BIG_IMAGE) {
                        picFiveHolder.shakeFrame.setVisibility(VISIBLE);
                        picFiveHolder.twistContainer.setVisibility(VISIBLE);
                        picFiveHolder.shakeView.setVisibility(GONE);
                        View twistView = multiAdStub.getTwistView(context, adData.getAdObject());
                        if (twistView != null) {
                            picFiveHolder.twistContainer.addView(twistView);
                        }
                    }
                    break;
                case 7:
                case 6:
                case TYPE_SMALL_ICON_TITLE_DESC_HORIZONTAL_IMAGE:
                case TYPE_BIG_ICON_TITLE_DESCRIPTION:
                    try {
                        // The icon falls back to the image URL, mirroring the earlier
                        // image-to-icon fallback.
                        if (TextUtils.isEmpty(iconUrl)) {
                            iconUrl = imageUrl;
                        }
                        customHolder.titleView.setText(title);
                        customHolder.descriptionView.setText(description);
                        try {
                            int width = 0;
                            int height = 0;
                            // This range check always holds inside this branch. The config size
                            // overrides the container only when both width and height are
                            // non-zero.
                            if (nativeType >= 6 && nativeType <= 17) {
                                if (config.getWidth() != 0 && config.getHeight() != 0) {
                                    width = config.getWidth();
                                    height = config.getHeight();
                                }
                            }
                            ViewGroup.LayoutParams lp = customHolder.containerParent.getLayoutParams();
                            if (lp != null) {
                                if (width > 0) {
                                    // dp to px: for example, a width of 300 at density 3.0 gives
                                    // 900 px.
                                    int pxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
                                    lp.width = pxWidth;
                                }
                                if (height > 0) {
                                    int pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
                                    lp.height = pxHeight;
                                }
                                customHolder.containerParent.setLayoutParams(lp);
                            }

                        } catch (Exception e) {

                        }

                        if (nativeType == 6 || nativeType == TYPE_SMALL_ICON_TITLE_DESC_HORIZONTAL_IMAGE) {
                            if (customHolder.iconView != null) {
                                if (customHolder.iconView instanceof RoundImageView) {
                                    RoundImageView iv = (RoundImageView) customHolder.iconView;
                                    // Rounds the icon corners with radius 10 only when the layout
                                    // uses RoundImageView.
                                    iv.setRectAdius(10);
                                }
                                loadImageInto(iconUrl, customHolder.iconView);
                            }
                        }
                        // Codes 16 and 17 show the frame-by-frame shake cue and hide the twist
                        // container. Codes 6 and 7 hide the whole shake frame.
                        if (nativeType == TYPE_BIG_ICON_TITLE_DESCRIPTION || nativeType == TYPE_SMALL_ICON_TITLE_DESC_HORIZONTAL_IMAGE) {
                            customHolder.shakeFrame.setVisibility(VISIBLE);
                            customHolder.shakeView.setVisibility(VISIBLE);
                            customHolder.twistContainer.setVisibility(GONE);

                            customHolder.shakeView.setImageResource(R.drawable.mob_anim_shake_small);
                            // The cast requires mob_anim_shake_small to be an animation-list.
                            // Otherwise the catch below hides the view.
                            shakeDrawable = (AnimationDrawable) customHolder.shakeView.getDrawable();
                            shakeDrawable.start();
                        } else {
                            customHolder.shakeFrame.setVisibility(GONE);
                        }
                        customHolder.logoView.setBackgroundResource(R.drawable.qm_logo);
                        customHolder.logoView.setVisibility(VISIBLE);
                    } catch (Exception e) {
                        // A failure in this branch hides the whole view and returns before event
                        // binding and animation, so no exposure or click is ever registered.
                        setVisibility(View.GONE);
                        TailorLogUtils.e("AdView throwable Error: " + e.getMessage());
                        return;
                    }

                    break;
                default:
                    break;

            }
            // Runs for every nativeType after the switch. bindAppInfoViews needs ly_bottom_view in
            // the layout, otherwise the outer catch hides adView.
            bindAppInfoViews(adView);
            // Only adView itself is registered as a click view, so the whole ad area is clickable.
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            // The stub wires the SDK's exposure and click tracking to adView and reports back
            // through this listener.
            multiAdStub.bindEvent(context, adData.getAdObject(), adView, clickViews, new TailorEventListener() {
                @Override
                public void onAdExposure(Object o) {

                    // exposureEnabled gates only the server report. onAdDisplay and logExposure
                    // fire on every exposure.
                    if (exposureEnabled) {
                        AdReporter.report(context, config, 2, 0, null);
                    }
                    listener.onAdDisplay();
                    DensityUtil.logExposure(context, config.getSpaceId(), "qumengzxr", null, title, description, imageUrl, 2);
                }

                @Override
                public void onAdClicked(View view) {

                    // The tc click report is sent once per view. listener.onAdClick still fires on
                    // every click.
                    if (!clickHandled) {
                        clickHandled = true;
                        // Which report string is sent depends on the isClick value passed back by
                        // the tc handler.
                        MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {

                            @Override
                            public void onClickBuckle(boolean isClick) {
                                if (!isClick) {
                                    AdReporter.report(context, config, 3, "0", 0, adView);

                                } else {
                                    AdReporter.report(context, config, 3, "300", 0, adView);
                                }

                            }
                        });
                    }

                    listener.onAdClick();
                    // After any click, the close icon gets a listener even when canSk disabled it
                    // in the constructor.
                    if (closeIcon != null) {
                        closeIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onADClosed(adView);

                            }
                        });
                    }
                }

            });
            // Runs last, after binding, so the animation moves a fully populated view.
            if (animType > 0) {
                playAnimation(animType);
            }
        } catch (Exception e) {
            // Any failure during binding hides adView. Because adView is this view, the whole ad
            // disappears.
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps animType 1 to 15 onto the helpers below, and does nothing for other values. Cases 3 to
     * 5 attach a view Animation with setAnimation. Its default start time is the first frame, so
     * it begins when the view is next drawn.
     */
    private void playAnimation(int type) {
        switch (type) {
            case 1:
                createBounceInAnimator().start();
                break;
            case 2:
                breatheScale();
                break;
            case 3:
                // 左右抖动
                Animation anim_left_pendulum = createTranslateShakeAnimation(3);
                adView.setAnimation(anim_left_pendulum);
                break;
            case 4:
                // 左右摇摆
                Animation anim_right_pendulum = createRotateShakeAnimation(3);
                adView.setAnimation(anim_right_pendulum);
                break;
            case 5:
                // 左右摇摆
                Animation anim_continuous_pendulum = createRotateCycleAnimation(3);
                adView.setAnimation(anim_continuous_pendulum);
                break;
            case 6:
                pulseScale();
                break;
            case 7:
                fadeSlideIn();
                break;
            case 8:
                fadeSlideFromRight();
                break;
            case 9:
                slideRotateInLeft();
                break;
            case 10:
                slideRotateInRight();
                break;
            case 11:
                slideInFromTop();
                break;
            case 12:
                slideInFromRight();
                break;
            case 13:
                slideInFromBottom();
                break;
            case 14:
                slideInFromLeft();
                break;
            case 15:
                bounceVertical();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a null ImageView. The drawable is set only on a successful, non-null load,
     * and errors are ignored, so the previous content stays.
     */
    public void loadImageInto(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.ImageLoadCallback callback = new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable icon) {
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }

            @Override
            public void onError(Exception cause) {
            }
        };
        ImageLoader.getInstance().load(url, callback);
    }

    /**
     * Downscales the icon bitmap to a fifth of each side, then blurs it with radius 8. For
     * example, 1000×500 becomes 200×100 before blurring. blurView is made visible first.
     */
    private void setBitmapImage(ImageView imageView, Bitmap bitmap, Drawable icon) {
        try {
            if (imageView != null) {
                imageView.setVisibility(VISIBLE);
                if (icon != null) {
                    Drawable drawable = icon;
                    // A drawable that is not a BitmapDrawable, or a bitmap under 5 px on a side
                    // (scaled size 0), throws. The catch swallows it and leaves blurView
                    // unchanged.
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bitmap = bd.getBitmap();
                } else if (bitmap == null) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    width = width / 5;
                    height = height / 5;
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                    scaledBitmap = ScreenUtil.blurBitmap(scaledBitmap, 8, true);
                    imageView.setImageBitmap(scaledBitmap);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Child views for codes 1, 2, 11 and 12. Fields not present in a given layout stay null.
     */
    public class PicOneHolder {
        FrameLayout adContainer;
        FrameLayout mediaView;
        ImageView imageView;
        ImageView iconView;
        ImageView blurView;
        ImageView logoView;
        ImageView shakeView;
        TextView titleView, descriptionView;
        RelativeLayout contentLayout;
        RelativeLayout imageLayout;
        FrameLayout shakeFrame;
        FrameLayout twistContainer;
    }

    /**
     * Child views for codes 3, 4, 13 and 14, found once in inflateAdLayout.
     */
    public class PicThreeHolder {
        RelativeLayout contentLayout;
        FrameLayout adContainer;
        ImageView imageView, iconView, logoView, shakeView;
        TextView titleView, descriptionView;
        FrameLayout mediaView, shakeFrame, twistContainer;
    }

    /**
     * Child views for codes 5 and 15. mediaView and adContainer use the GDT widget types, so the
     * layout must declare those classes.
     */
    public class PicFiveHolder {
        MediaView mediaView;
        NativeAdContainer adContainer;
        RelativeLayout contentLayout;
        ImageView bigIconView, imageView, iconView, logoView, shakeView;
        TextView descriptionView, titleView;
        FrameLayout shakeFrame, twistContainer;

    }

    /**
     * Child views for codes 6, 7, 16 and 17. containerParent carries the random background and is
     * resized from the config in bindAdData.
     */
    public class CustomHolder {
        ImageView iconView, logoView, shakeView;
        TextView titleView, descriptionView;
        NativeAdContainer adContainer;
        LinearLayout threeParent;
        RelativeLayout containerParent;
        FrameLayout shakeFrame, twistContainer;
    }

    /**
     * Looks up the app-info row and hides it as INVISIBLE, so it still takes its space in the
     * layout. Texts and link handlers are set only when the ad carries a TailorAdInformation,
     * otherwise the row stays unfilled.
     */
    public void bindAppInfoViews(View view) {
        appNameView = view.findViewById(R.id.my_app_name);
        appVersionView = view.findViewById(R.id.my_app_version);
        appDevelopView = view.findViewById(R.id.my_app_version_develop);
        permissionView = view.findViewById(R.id.my_app_version_quanxian);
        privacyView = view.findViewById(R.id.my_app_version_yinsixieyi);
        functionView = view.findViewById(R.id.my_app_version_gongnengjieshao);

        bottomView = view.findViewById(R.id.ly_bottom_view);
        bottomView.setVisibility(INVISIBLE);

        TailorAdInformation information = adData.getInformation();
        if (information != null) {
            appNameView.setText(information.getAppName());
            appVersionView.setText(information.getAppDevelop());
            appDevelopView.setText(information.getAppVersionName());
            // Each link opens MyWebActivity with the matching URL, a fixed title and type "1".
            // Privacy, permission and function links differ only in URL and title.
            privacyView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWebActivity.class);
                    intent.putExtra("url", information.getPrivacyAgreementUrl());
                    intent.putExtra("title", "隐私协议");
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });
            permissionView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWebActivity.class);
                    intent.putExtra("url", information.getPermissionUrl());
                    intent.putExtra("title", "权限列表");
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });

            functionView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWebActivity.class);
                    intent.putExtra("url", information.getFunctionUrl());
                    intent.putExtra("title", "功能介绍");
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Field initializers run before the constructor body, so the value assigned inside the
     * constructor gate is not reset to true afterwards.
     */
    private boolean canSk = true;

    // 按渠道替换布局，未命中时返回 resId
    public int resolveLayoutRes(int nativeType, int resId, String tagName) {
        // The Dayima check uses tagName, while the sfcz check always passes the literal. For
        // example, code 12 on the sfcz channel (not Dayima) becomes my_tk_pic_two, and code 4
        // keeps resId on both channels.
        int layoutId = resId;
        if (ChannelFreemeControl.isDayima(tagName)) {
            if (nativeType == 1 || nativeType == TYPE_WITH_TITLE_AND_LOGO || nativeType == 18) {
                layoutId = R.layout.my_dym_pic_title_logo;
            } else if (nativeType == TYPE_BIG_IMAGE || nativeType == 5 || nativeType == 22) {
                layoutId = R.layout.my_dym_pic_five;
            } else if (nativeType == 3 || nativeType == TYPE_TITLE_IMAGE_DES_LOGO || nativeType == 20) {
                layoutId = R.layout.my_dym_pic_threenew;
            }
        } else if (ChannelFreemeControl.isSfcz("sfcz")) {
            if (nativeType == 1 || nativeType == TYPE_WITH_TITLE_AND_LOGO) {
                layoutId = R.layout.my_tk_pic_title_logo;
            } else if (nativeType == 2 || nativeType == TYPE_TWO_IMAGE) {
                layoutId = R.layout.my_tk_pic_two;
            }
        }
        return layoutId;
    }

    /**
     * Thirteen keyframes over 1500 ms, about 125 ms per step. Scale and alpha drop to 0.9, hold,
     * then recover in 0.01 steps back to 1.
     */
    public void breatheScale() {
        PropertyValuesHolder phvX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1);
        PropertyValuesHolder phvY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1);
        PropertyValuesHolder phvAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(adView, phvX, phvY, phvAlpha);
        animator.setDuration(1500).start();
    }

    /**
     * Eight keyframes over 1000 ms give two quick pulses from 0.8 up to 1, then a small dip to
     * 0.95 and a settle at 1.
     */
    public void pulseScale() {
        PropertyValuesHolder phvScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 0.9f, 1f, 0.8f, 0.9f, 1f, 0.95f, 1f);
        PropertyValuesHolder phvScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 0.9f, 1f, 0.8f, 0.9f, 1f, 0.95f, 1f);
        PropertyValuesHolder phvAlpha = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.9f, 1f, 0.8f, 0.9f, 1f, 0.9f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(adView, phvScaleX, phvScaleY, phvAlpha);
        animator.setDuration(1000).start();
    }

    /**
     * Fades in while sliding from 1000 px left. repeatCount 1 plays each animator twice, 1000 ms
     * in total.
     */
    public void fadeSlideIn() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(adView, "alpha", 0, 1);
        animator_alpha.setDuration(500);
        animator_alpha.setRepeatCount(1);
        ObjectAnimator animator_left = ObjectAnimator.ofFloat(adView, "translationX", -1000, 0);
        animator_left.setDuration(500);
        animator_left.setRepeatCount(1);
        animatorSet.playTogether(animator_alpha, animator_left);
        animatorSet.start();
    }

    /**
     * Mirror of fadeSlideIn, sliding in from 1000 px to the right.
     */
    public void fadeSlideFromRight() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(adView, "alpha", 0, 1);
        animator_alpha.setDuration(500);
        animator_alpha.setRepeatCount(1);
        ObjectAnimator animator_right = ObjectAnimator.ofFloat(adView, "translationX", 1000, 0);
        animator_right.setDuration(500);
        animator_right.setRepeatCount(1);
        animatorSet.playTogether(animator_alpha, animator_right);
        animatorSet.start();
    }

    /**
     * Rotates up to 10 degrees about the bottom centre. The CycleInterpolator turns this into
     * `cycles` sine swings to both sides, and one repeat doubles the 2000 ms run to 4000 ms.
     */
    public static Animation createRotateCycleAnimation(int cycles) {
        Animation anim = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setInterpolator(new CycleInterpolator(cycles));
        anim.setRepeatCount(1);
        anim.setDuration(2000);
        return anim;
    }

    /**
     * Same swing, but the pivot is one view-height above the top edge, so the view swings like a
     * hanging sign.
     */
    public static Animation createRotateShakeAnimation(int cycles) {
        Animation anim = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, -1f);
        anim.setInterpolator(new CycleInterpolator(cycles));
        anim.setRepeatCount(1);
        anim.setDuration(2000);
        return anim;
    }

    /**
     * Shifts up to 10 px sideways in `cycles` sine swings. One repeat gives 2000 ms in total.
     */
    public static Animation createTranslateShakeAnimation(int cycles) {
        Animation anim = new TranslateAnimation(0, 10, 0, 0);
        anim.setInterpolator(new CycleInterpolator(cycles));
        anim.setRepeatCount(1);
        anim.setDuration(1000);
        return anim;
    }

    /**
     * Drops the view from 200 px above its place with the custom bounce interpolator over 2000 ms.
     * The caller starts the returned animator.
     */
    private ObjectAnimator createBounceInAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(adView, "translationY", -200, 0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(2000);
        return animator;
    }

    /**
     * Builds decaying drops of 30, 20 and 10 px over 1200 ms and returns the set without starting
     * it. The animation runs only if the caller calls start().
     */
    private AnimatorSet bounceVertical() {
        AnimatorSet bs = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(adView, "translationY", 0, 30, 0, 20, 0, 10, 0);

        animator.setDuration(1200);

        bs.play(animator);
        return bs;
    }

    /**
     * Slides down into place from 300 px above over 1000 ms.
     */
    private void slideInFromTop() {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adView, "translationY", -300f, 0);
        translationX.setDuration(1000);
        translationX.start();
    }

    /**
     * Slides in from 1000 px left over 1000 ms.
     */
    private void slideInFromLeft() {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adView, "translationX", -1000, 0);
        translationX.setDuration(1000);
        translationX.start();
    }

    /**
     * Rises into place from 200 px below over 1000 ms.
     */
    private void slideInFromBottom() {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adView, "translationY", 200, 0);
        translationX.setDuration(1000);
        translationX.start();
    }

    /**
     * Slides in from 1000 px right over 1000 ms.
     */
    private void slideInFromRight() {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adView, "translationX", 1000, 0);
        translationX.setDuration(1000);
        translationX.start();
    }

    /**
     * Moves in from 500 px right and 100 px up, while a view Animation turns it from 90 degrees to
     * 0 about a pivot at 1.2 times its width and height. The set's 1000 ms duration overrides its
     * children's.
     */
    private void slideRotateInRight() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adView, "translationX", 500, 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(adView, "translationY", -100, 0);
        translationX.setDuration(1000);
        translationY.setDuration(1000);
        animatorSet.play(translationX).with(translationY);
        animatorSet.setDuration(1000).start();
        Animation rotateAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF, 1.2f);
        rotateAnimation.setDuration(1000);
        adView.setAnimation(rotateAnimation);
    }

    /**
     * Left-hand counterpart of slideRotateInRight: starts 800 px left and rotates from -90
     * degrees. The pivot x is an absolute -100 px rather than relative to the view.
     */
    private void slideRotateInLeft() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adView, "translationX", -800, 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(adView, "translationY", -100, 0);
        translationX.setDuration(1000);
        translationY.setDuration(1000);

        animatorSet.play(translationX).with(translationY);
        animatorSet.setDuration(1000).start();

        Animation rotateAnimation = new RotateAnimation(-90, 0, Animation.ABSOLUTE, -100, Animation.RELATIVE_TO_SELF, 1.2f);
        rotateAnimation.setDuration(1000);
        adView.setAnimation(rotateAnimation);
    }
}
