/*
 * Shows one or two native ads from the "zxr" or "kuaishouzxr" adapters in a popup centered over
 * the host Activity. The constructor picks the layout, with a single ad forcing the single-ad
 * layout. It then creates the stub for the platform and calls initViews, which inflates the layout
 * into this view and caches its children in a holder. The caller must then call bindData, which
 * copies title, description, image URL and material type from each TailorUnifiedAdData, switches
 * image, media and video views, registers click and exposure callbacks through the stub, sizes the
 * card and shows the popup. Ad clicks and the close button notify the AdDismissListener and
 * dismiss the popup, and dismissPopup closes it from outside.
 */
package com.my.adpoymer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.interfaces.AdDismissListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout that is both the root the ad layout is inflated into and the content view
 * handed to the PopupWindow in bindData.
 */
public class InsertAdView2 extends RelativeLayout {

    private Context context;
    /**
     * Set by initViews to the value inflate returns with this as root, which is this view itself;
     * it is null only before the first initViews call.
     */
    InsertAdView2 contentView;
    /**
     * Created in bindData and null before it, so the close and click handlers check for null and
     * only notify the listener if the popup does not exist yet.
     */
    private PopupWindow popupWindow;
    private int layoutMode;//1 是单图 title_pic，其他是 two_pic

    /**
     * Supplies the space id for the persisted exposure counter key and is passed to every
     * AdReporter call.
     */
    private ConfigResponseModel.Config config;
    //广告数据
    private List adDataList;
    /**
     * Only the holder matching layoutMode is filled by initViews; the other stays null.
     */
    TitlePicHolder titlePicHolder;
    TwoPicHolder twoPicHolder;

    /**
     * Must not be null, since equals is called on it. For values other than "zxr" and
     * "kuaishouzxr" no stub is made and no tracking is bound, and the title, description and image
     * URL fields stay null, so the popup shows empty text.
     */
    private String  platform;

    /**
     * The same object as context, cast in the constructor; its decor view anchors the popup.
     */
    private Activity activity;

    //两条广告的素材类型
    private int patternTypeOne = 1;
    /**
     * These hold getPatternType() for "zxr" and getInteractionType() for "kuaishouzxr". Each is
     * only compared with the matching stub's video constant to choose between a static image and
     * video; the default 1 stays until bindData sets them.
     */
    private int patternTypeTwo = 1;

    //两条广告的标题、描述和图片地址
    private String titleOne;
    private String descriptionOne;
    /**
     * For "kuaishouzxr" this falls back to the icon URL when the image URL is empty, so an ad
     * without an image still shows a picture.
     */
    private String imageUrlOne;

    private String titleTwo;
    private String descriptionTwo;
    /**
     * Second-slot counterparts, filled only in the two-slot layout from index 1.
     */
    private String imageUrlTwo;

    //    第一条数据是否曝光
    private volatile boolean exposedOne = false;
    //    第2条数据是否曝光
    private volatile boolean exposedTwo = false;

    /**
     * Called without a null check on the close button and on every ad click, so it must be
     * non-null.
     */
    private AdDismissListener dismissListener;

    /**
     * Only one stub is created, gdtStub for "zxr" and ksStub for "kuaishouzxr". The other stays
     * null, so every call on a stub sits behind a platform check that short-circuits first.
     */
    private IGDTADMethodStub gdtStub;
    private IKsNativeAdStub ksStub;


    /**
     * View references for the single-ad layout, looked up once in initViews. mediaView takes "zxr"
     * video, videoContainer receives the "kuaishouzxr" video view, and insertLayout is the card
     * resized in bindData.
     */
    public class TitlePicHolder {
        NativeAdContainer container;
        MediaView mediaView;
        ImageView image;
        ImageView iconImage;
        ImageView closeButton;
        TextView title;
        TextView description;
        RelativeLayout contentLayout;
        //快手
        FrameLayout videoContainer;

        LinearLayout insertLayout;
    }

    /**
     * Same roles as TitlePicHolder for two slots. Fields without a suffix serve the ad at index 0,
     * those ending in Two serve index 1, and linearLayout is the card resized in bindData.
     */
    public class TwoPicHolder {
        NativeAdContainer container;
        MediaView mediaView;
        ImageView image;
        ImageView iconImage;
        ImageView closeButton;
        TextView title;
        TextView description;
        RelativeLayout contentLayout;
        //快手
        FrameLayout videoContainer;

        NativeAdContainer containerTwo;
        MediaView mediaViewTwo;
        ImageView imageTwo;
        ImageView iconImageTwo;
        TextView titleTwo;
        TextView descriptionTwo;
        RelativeLayout contentLayoutTwo;
        //快手
        FrameLayout videoContainerTwo;

        LinearLayout linearLayout;
    }

    /**
     * context must be an Activity, because it is cast without a check, and adDataList must be
     * non-null. A list of exactly one ad overrides layoutMode to 1; two or more ads keep the given
     * mode.
     */
    public InsertAdView2(Context context,ConfigResponseModel.Config config,String platform,List adDataList,int layoutMode,AdDismissListener dismissListener) {
        super(context);
        this.context = context;
        this.platform = platform;
        this.config = config;
        this.adDataList = adDataList;
        this.activity = (Activity) context;
        this.layoutMode = layoutMode;
        this.dismissListener = dismissListener;

        //只有1条广告时使用单图布局
        if (adDataList.size() == 1) {
            // Without this, one ad with a layoutMode other than 1 would reach adDataList.get(1) in
            // bindData. That call would throw into the outer catch and the popup would never be
            // shown.
            this.layoutMode = 1;
        }

        // The stub chosen here decides which video constant and which binding calls bindData uses
        // later.
        if (platform.equals("zxr")) {
            gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
        } else if (platform.equals("kuaishouzxr")) {
            ksStub = KSAdapterFactory.crateIKsNativeAd();
        }

        //初始化view
        initViews();

    }

    /**
     * Inflates the layout for layoutMode into this view on the first call and fills a holder with
     * its children; later calls fetch the holder from the view tag. The close listener is attached
     * on each call. The constructor calls this once, and bindData relies on the holder it fills.
     */
    public void initViews() {
        if (layoutMode == 1) {
            if (contentView == null) {
                titlePicHolder = new TitlePicHolder();
                // inflate with a non-null root attaches the layout to this view and returns the
                // root, so the cast succeeds and contentView is this.
                contentView = (InsertAdView2) LayoutInflater.from(context).inflate(R.layout.my_insertl_title_pic, this);
                titlePicHolder.container = contentView.findViewById(R.id.my_native_ad_container);
                titlePicHolder.iconImage = contentView.findViewById(R.id.img_icon_one);
                titlePicHolder.mediaView = contentView.findViewById(R.id.media_view_one);
                titlePicHolder.image = contentView.findViewById(R.id.img_one);
                titlePicHolder.title = contentView.findViewById(R.id.txt_one);
                titlePicHolder.contentLayout = contentView.findViewById(R.id.rel_one);
                titlePicHolder.description = contentView.findViewById(R.id.txt_one_desc);
                titlePicHolder.videoContainer = contentView.findViewById(R.id.video_container);
                titlePicHolder.closeButton = contentView.findViewById(R.id.img_rollback_close);
                titlePicHolder.insertLayout = contentView.findViewById(R.id.linear_insert_two);
                // Storing the holder as the tag lets a later initViews call reuse the views
                // already looked up instead of inflating a second copy into this view.
                contentView.setTag(titlePicHolder);
            } else {
                titlePicHolder = (TitlePicHolder) contentView.getTag();
            }

            // Notifies the listener first, then dismisses the popup if bindData has already
            // created it.
            titlePicHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListener.onAdDismiss();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            });

        } else {
            if (contentView == null) {
                twoPicHolder = new TwoPicHolder();
                // Same inflation for the two-slot layout. First-slot ids match the single layout,
                // and second-slot ids end in "two".
                contentView = (InsertAdView2) LayoutInflater.from(context).inflate(R.layout.my_insertl_title_two_pic, this);
                twoPicHolder.container = contentView.findViewById(R.id.my_native_ad_container);
                twoPicHolder.iconImage = contentView.findViewById(R.id.img_icon_one);
                twoPicHolder.mediaView = contentView.findViewById(R.id.media_view_one);
                twoPicHolder.image = contentView.findViewById(R.id.img_one);
                twoPicHolder.title = contentView.findViewById(R.id.txt_one);
                twoPicHolder.contentLayout = contentView.findViewById(R.id.rel_one);
                twoPicHolder.description = contentView.findViewById(R.id.txt_one_desc);
                twoPicHolder.closeButton = contentView.findViewById(R.id.img_rollback_close);
                twoPicHolder.videoContainer = contentView.findViewById(R.id.video_container);



                twoPicHolder.containerTwo = contentView.findViewById(R.id.my_native_ad_container_two);
                twoPicHolder.iconImageTwo = contentView.findViewById(R.id.img_icon_two);
                twoPicHolder.mediaViewTwo = contentView.findViewById(R.id.media_view_two);
                twoPicHolder.imageTwo = contentView.findViewById(R.id.img_two);
                twoPicHolder.titleTwo = contentView.findViewById(R.id.txt_two);
                twoPicHolder.contentLayoutTwo = contentView.findViewById(R.id.rel_two);
                twoPicHolder.descriptionTwo = contentView.findViewById(R.id.txt_two_desc);
                twoPicHolder.videoContainerTwo = contentView.findViewById(R.id.video_container_two);
                twoPicHolder.linearLayout = contentView.findViewById(R.id.linear_insert_two);

            } else {
                twoPicHolder = (TwoPicHolder) contentView.getTag();
            }

            twoPicHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListener.onAdDismiss();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Must run after initViews, which the constructor already calls, because it reads the holder
     * fields. Any exception is caught by the outer catch and printed, with no popup shown if it
     * happens before the popup is created. Examples are an empty list, a non-TailorUnifiedAdData
     * element or a card whose layout params are not FrameLayout params.
     */
    public void bindData() {
        try {

            // Reading index 0 first means an empty list throws here and skips everything below,
            // popup included.
            TailorUnifiedAdData adData = (TailorUnifiedAdData) adDataList.get(0);

            if (layoutMode == 1) {
                if (platform.equals("zxr")) {
                    titleOne = adData.getTitle();
                    descriptionOne = adData.getDescription();
                    imageUrlOne = adData.getImageUrl();
                    patternTypeOne = adData.getPatternType();
                } else if (platform.equals("kuaishouzxr")) {
                    // "kuaishouzxr" uses the interaction type as material type, compared later
                    // with ksStub.getMaterialVideoType().
                    titleOne = adData.getTitle();
                    descriptionOne = adData.getDescription();
                    imageUrlOne = adData.getImageUrl();
                    if (TextUtils.isEmpty(adData.getImageUrl())) {
                        imageUrlOne = adData.getIconUrl();
                    }
                    patternTypeOne = adData.getInteractionType();
                }

                // The image loads through ImageLoader's callback; the visibility switches below
                // decide whether it is actually seen.
                loadImage(imageUrlOne, titlePicHolder.image);

                titlePicHolder.title.setText(titleOne);
                titlePicHolder.description.setText(descriptionOne);
                // Example: a "zxr" ad whose pattern type equals gdtStub.getAdPatternVideoType()
                // hides the image and shows mediaView. Any other pattern type, or any other
                // platform, shows the image and hides mediaView.
                if (platform.equals("zxr") && patternTypeOne == gdtStub.getAdPatternVideoType()) {
                    titlePicHolder.image.setVisibility(GONE);
                    titlePicHolder.mediaView.setVisibility(VISIBLE);
                } else {
                    titlePicHolder.image.setVisibility(VISIBLE);
                    titlePicHolder.mediaView.setVisibility(GONE);
                }

                // Same short-circuit order: ksStub is null for zxr. This block runs after the
                // previous one, and its else branch keeps the image hidden while the media view
                // is shown.
                if(platform.equals("kuaishouzxr") && patternTypeOne == ksStub.getMaterialVideoType()){
                    titlePicHolder.image.setVisibility(GONE);
                    titlePicHolder.videoContainer.setVisibility(VISIBLE);
                }else {
                    titlePicHolder.image.setVisibility(titlePicHolder.mediaView.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    titlePicHolder.videoContainer.setVisibility(GONE);
                }

                // Binding only while exposedOne is false means a "zxr" bindData call after
                // exposure refreshes text and visibility but does not bind the ad again.
                if (platform.equals("zxr") && !exposedOne) {
                    List<View> titleViews = new ArrayList<>();
                    titleViews.add(titlePicHolder.contentLayout);

                    // Binds the ad object to the container with a view list holding only
                    // contentLayout. The event listener is set next, and the media view is bound
                    // last, and only for video material.
                    gdtStub.bindAdToView(context, adData.getAdObject(), titlePicHolder.container, null, titleViews);
                    gdtStub.setNativeAdEventListener(adData.getAdObject(), new TailorEventListener() {


                        @Override
                        public void onAdClicked(View clickView) {

                            // A click reports with the clicked view, then notifies the listener
                            // and closes the popup, so the ad disappears once tapped.
                            AdReporter.report(context, config, 30, "0", clickView);


                            dismissListener.onAdDismiss();

                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }

                        }

                        @Override
                        public void onAdExposure(Object o) {
                            // Reports the exposure with contentView as the view.
                            AdReporter.report(context, config, 20, "0", contentView);

                            // Reads the persisted count under "fre" plus the space id and adds
                            // one. Example: a stored 2 for space id 7 becomes 3 under key "fre7".
                            int show = SpUtil.getInt(context,"fre" + config.getSpaceId()) + 1;
                            SpUtil.putInt(context,"fre" + config.getSpaceId(),show);


                            // Set from the SDK callback and read by bindData; volatile makes the
                            // write visible if the callback arrives on another thread.
                            exposedOne = true;

                        }

                        @Override
                        public void onAdFailed(Object o) {
                            // String concatenation turns the failure object into text, giving
                            // "null" for a null object.
                            AdReporter.report(context, config, 1, o + "", null);
                        }
                    });
                    // Binds mediaView only for video material, matching the visibility switch
                    // above that shows mediaView only in that case.
                    if(patternTypeOne == gdtStub.getAdPatternVideoType()){
                        gdtStub.bindMediaView(adData.getAdObject(), titlePicHolder.mediaView, new TailorEventListener() {
                            @Override
                            public void onAdFailed(Object o) {
                                super.onAdFailed(o);
                            }
                        });
                    }
                }else if(platform.equals("kuaishouzxr") && !exposedOne){
                    List<View> titleViews = new ArrayList<>();
                    titleViews.add(titlePicHolder.contentLayout);

                    // The stub's video view goes into videoContainer only if it exists and has no
                    // parent, because Android throws when adding a view that already has one.
                    // Otherwise the static image is shown and the container hidden.
                    if(patternTypeOne == ksStub.getMaterialVideoType()){
                        View ksVideoView = ksStub.getVideoView(context,adData);
                        if(ksVideoView != null && ksVideoView.getParent() == null){
                            titlePicHolder.videoContainer.removeAllViews();
                            titlePicHolder.videoContainer.addView(ksVideoView);
                        }else {
                            titlePicHolder.image.setVisibility(VISIBLE);
                            titlePicHolder.videoContainer.setVisibility(GONE);
                        }
                    }
                    // Registers the container with a view list holding only contentLayout. Clicks
                    // report, notify the listener and close the popup; exposures report and bump
                    // the same "fre" counter.
                    ksStub.registerViewForInteraction(context, adData.getAdObject(), titlePicHolder.container,
                            titleViews, null, new TailorEventListener() {
                                @Override
                                public void onAdClicked(View clickView) {
                                    AdReporter.report(context, config, 30, "0", clickView);


                                    dismissListener.onAdDismiss();

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }

                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    AdReporter.report(context, config, 20, "0", contentView);

                                    int show = SpUtil.getInt(context,"fre" + config.getSpaceId()) + 1;
                                    SpUtil.putInt(context,"fre" + config.getSpaceId(),show);
                                }

                                @Override
                                public void onAdFailed(Object o) {
                                    super.onAdFailed(o);
                                }
                            });
                }

            } else {
                // Two-slot mode reads index 0 and index 1 without a size check. The constructor
                // keeps single-ad lists out of this branch, and an empty list already threw at
                // index 0 above.
                if (platform.equals("zxr")) {
                    TailorUnifiedAdData adData1 = (TailorUnifiedAdData) adDataList.get(0);
                    titleOne = adData1.getTitle();
                    descriptionOne = adData1.getDescription();
                    imageUrlOne = adData1.getImageUrl();
                    patternTypeOne = adData1.getPatternType();

                    TailorUnifiedAdData adData2 = (TailorUnifiedAdData) adDataList.get(1);
                    titleTwo = adData2.getTitle();
                    descriptionTwo = adData2.getDescription();
                    imageUrlTwo = adData2.getImageUrl();
                    patternTypeTwo = adData2.getPatternType();

                } else if (platform.equals("kuaishouzxr")) {
                    TailorUnifiedAdData adData1 = (TailorUnifiedAdData) adDataList.get(0);
                    titleOne = adData1.getTitle();
                    descriptionOne = adData1.getDescription();
                    imageUrlOne = adData1.getImageUrl();
                    if (TextUtils.isEmpty(adData1.getImageUrl())) {
                        imageUrlOne = adData1.getIconUrl();
                    }

                    patternTypeOne = adData1.getInteractionType();


                    TailorUnifiedAdData adData2 = (TailorUnifiedAdData) adDataList.get(1);
                    titleTwo = adData2.getTitle();
                    descriptionTwo = adData2.getDescription();
                    imageUrlTwo = adData2.getImageUrl();
                    if (TextUtils.isEmpty(adData2.getImageUrl())) {
                        imageUrlTwo = adData2.getIconUrl();
                    }
                    patternTypeTwo = adData2.getInteractionType();
                }


                // The first slot fills like the single layout, using the holder's views without
                // the Two suffix.
                loadImage(imageUrlOne, twoPicHolder.image);

                twoPicHolder.title.setText(titleOne);
                twoPicHolder.description.setText(descriptionOne);
                if (platform.equals("zxr") && patternTypeOne == gdtStub.getAdPatternVideoType()) {
                    twoPicHolder.image.setVisibility(GONE);
                    twoPicHolder.mediaView.setVisibility(VISIBLE);
                } else {
                    twoPicHolder.image.setVisibility(VISIBLE);
                    twoPicHolder.mediaView.setVisibility(GONE);
                }

                // For "kuaishouzxr" video material, videoContainer is shown in place of the image.
                if(platform.equals("kuaishouzxr") && patternTypeOne == ksStub.getMaterialVideoType()){
                    twoPicHolder.image.setVisibility(GONE);
                    twoPicHolder.videoContainer.setVisibility(VISIBLE);
                }else {
                    twoPicHolder.image.setVisibility(VISIBLE);
                    twoPicHolder.videoContainer.setVisibility(GONE);
                }

                // The first slot's "zxr" binding is guarded by exposedTwo. Its exposure callback
                // updates the "fre" counter the same way as the single layout.
                if (platform.equals("zxr") && !exposedTwo) {
                    List<View> titleViews = new ArrayList<>();
                    titleViews.add(twoPicHolder.contentLayout);

                    TailorUnifiedAdData adData1 = (TailorUnifiedAdData) adDataList.get(0);
                    gdtStub.bindAdToView(context, adData1.getAdObject(), twoPicHolder.container, null, titleViews);
                    gdtStub.setNativeAdEventListener(adData1.getAdObject(), new TailorEventListener() {


                        @Override
                        public void onAdClicked(View clickView) {

                            AdReporter.report(context, config, 30, "0", clickView);


                            dismissListener.onAdDismiss();

                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }

                        }

                        @Override
                        public void onAdExposure(Object o) {
                            AdReporter.report(context, config, 20, "0", contentView);

                            int show = SpUtil.getInt(context,"fre" + config.getSpaceId()) + 1;
                            SpUtil.putInt(context,"fre" + config.getSpaceId(),show);



                        }

                        @Override
                        public void onAdFailed(Object o) {
                            AdReporter.report(context, config, 1, o + "", null);
                        }
                    });
                    if(patternTypeOne == gdtStub.getAdPatternVideoType()){
                        gdtStub.bindMediaView(adData1.getAdObject(), twoPicHolder.mediaView, new TailorEventListener() {
                            @Override
                            public void onAdFailed(Object o) {
                                super.onAdFailed(o);
                            }
                        });
                    }

                }else if(platform.equals("kuaishouzxr")){
                    // The first "kuaishouzxr" slot is registered on every bindData call and
                    // follows the same video-view placement rule as the single layout.
                    TailorUnifiedAdData adData1 = (TailorUnifiedAdData) adDataList.get(0);
                    List<View> titleViews = new ArrayList<>();
                    titleViews.add(twoPicHolder.contentLayout);
                    if(patternTypeOne == ksStub.getMaterialVideoType()){
                        View ksVideoView = ksStub.getVideoView(context,adData1.getAdObject());
                        if(ksVideoView != null && ksVideoView.getParent() == null){
                            twoPicHolder.videoContainer.removeAllViews();
                            twoPicHolder.videoContainer.addView(ksVideoView);
                        }else {
                            twoPicHolder.image.setVisibility(VISIBLE);
                            twoPicHolder.videoContainer.setVisibility(GONE);
                        }
                    }
                    ksStub.registerViewForInteraction(context, adData1.getAdObject(), twoPicHolder.container,
                            titleViews, null, new TailorEventListener() {
                                @Override
                                public void onAdClicked(View clickView) {
                                    AdReporter.report(context, config, 30, "0", clickView);


                                    dismissListener.onAdDismiss();

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }

                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    AdReporter.report(context, config, 20, "0", contentView);

                                    int show = SpUtil.getInt(context,"fre" + config.getSpaceId()) + 1;
                                    SpUtil.putInt(context,"fre" + config.getSpaceId(),show);
                                }
                            });
                }

                // The second slot uses the views ending in Two with titleTwo, descriptionTwo,
                // imageUrlTwo and patternTypeTwo.
                loadImage(imageUrlTwo, twoPicHolder.imageTwo);

                twoPicHolder.titleTwo.setText(titleTwo);
                twoPicHolder.descriptionTwo.setText(descriptionTwo);
                if (platform.equals("zxr") && patternTypeTwo == gdtStub.getAdPatternVideoType()) {
                    twoPicHolder.imageTwo.setVisibility(GONE);
                    twoPicHolder.mediaViewTwo.setVisibility(VISIBLE);
                } else {
                    twoPicHolder.imageTwo.setVisibility(VISIBLE);
                    twoPicHolder.mediaViewTwo.setVisibility(GONE);
                }
                if(platform.equals("kuaishouzxr") && patternTypeTwo == ksStub.getMaterialVideoType()){
                    twoPicHolder.imageTwo.setVisibility(GONE);
                    twoPicHolder.videoContainerTwo.setVisibility(VISIBLE);
                }else {
                    twoPicHolder.imageTwo.setVisibility(VISIBLE);
                    twoPicHolder.videoContainerTwo.setVisibility(GONE);
                }

                // The size check repeats the constructor's guarantee. The second "zxr" ad binds
                // its media view before setting the listener. Its exposure is reported but leaves
                // the "fre" counter alone, and a failure goes only to the base listener without a
                // report.
                if (platform.equals("zxr") && !exposedTwo && adDataList.size() > 1) {
                    TailorUnifiedAdData adData2 = (TailorUnifiedAdData) adDataList.get(1);
                    List<View> titleViews = new ArrayList<>();
                    titleViews.add(twoPicHolder.contentLayoutTwo);
                    gdtStub.bindAdToView(context, adData2.getAdObject(), twoPicHolder.containerTwo, null, titleViews);
                    if(patternTypeTwo == gdtStub.getAdPatternVideoType()){
                        gdtStub.bindMediaView(adData2.getAdObject(), twoPicHolder.mediaViewTwo, new TailorEventListener() {
                            @Override
                            public void onAdFailed(Object o) {
                                super.onAdFailed(o);
                            }
                        });
                    }

                    gdtStub.setNativeAdEventListener(adData2.getAdObject(), new TailorEventListener() {


                        @Override
                        public void onAdClicked(View clickView) {

                            AdReporter.report(context, config, 30, "0", clickView);


                            dismissListener.onAdDismiss();

                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }

                        }

                        @Override
                        public void onAdExposure(Object o) {
                            AdReporter.report(context, config, 20, "0", contentView);
                        }

                        @Override
                        public void onAdFailed(Object o) {
                            super.onAdFailed(o);
                        }
                    });
                }else if(platform.equals("kuaishouzxr") && adDataList.size() > 1){
                    TailorUnifiedAdData adData2 = (TailorUnifiedAdData) adDataList.get(1);
                    List<View> titleViews = new ArrayList<>();
                    titleViews.add(twoPicHolder.contentLayoutTwo);

                    if(patternTypeTwo == ksStub.getMaterialVideoType()){
                        View ksVideoView = ksStub.getVideoView(context,adData2.getAdObject());
                        if(ksVideoView != null && ksVideoView.getParent() == null){
                            twoPicHolder.videoContainerTwo.removeAllViews();
                            twoPicHolder.videoContainerTwo.addView(ksVideoView);
                        }else {
                            twoPicHolder.imageTwo.setVisibility(VISIBLE);
                            twoPicHolder.videoContainerTwo.setVisibility(GONE);
                        }
                    }
                    // This handler notifies the listener and closes the popup before reporting the
                    // click, the reverse order of the other handlers; no frequency count is kept
                    // for this ad.
                    ksStub.registerViewForInteraction(context, adData2.getAdObject(), twoPicHolder.containerTwo,
                            titleViews, null, new TailorEventListener() {
                                @Override
                                public void onAdClicked(View clickView) {
                                    dismissListener.onAdDismiss();

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }

                                    AdReporter.report(context, config, 30, "0", clickView);
                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    AdReporter.report(context, config, 20, "0", contentView);
                                }
                            });
                }

            }

            // The card width below is 80 percent of screenSize[0], truncated to int: 1080 gives
            // 864, and 1079 gives 863.2, truncated to 863.
            int[] screenSize = ScreenUtil.getScreenSize(context);

            FrameLayout.LayoutParams layoutParams = null;
            if (layoutMode == 1) {
                // The cast requires the card's parent in the layout to be a FrameLayout; otherwise
                // a ClassCastException reaches the outer catch before any popup exists.
                layoutParams = (FrameLayout.LayoutParams) titlePicHolder.insertLayout.getLayoutParams();
            } else {
                layoutParams = (FrameLayout.LayoutParams) twoPicHolder.linearLayout.getLayoutParams();
            }
            layoutParams.width = (int) (screenSize[0] * 0.8);
            // The params object is changed in place, and the popup is shown afterwards, so its
            // first layout uses the new width and wrapped height.
            layoutParams.height = LayoutParams.WRAP_CONTENT;

            // When getOrientation returns 1 the popup spans screenSize[0], otherwise
            // screenSize[1]; its height wraps the content.
            if (ScreenUtil.getOrientation(context) == 1) {
                popupWindow = new PopupWindow(contentView, screenSize[0], LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(contentView, screenSize[1], LayoutParams.WRAP_CONTENT, true);
            }

            try {
                // Not focusable and not outside-touchable, so the popup takes no key focus and
                // touches outside it do not close it. It closes through the close button, an ad
                // click or dismissPopup.
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);
                // With no window nothing is shown. Exceptions from showing are printed by this
                // inner catch, leaving popupWindow set but not showing.
                if (activity.getWindow() != null) {
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Does nothing before bindData creates the popup. Unlike the close button, it does not notify
     * the dismiss listener.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * A null iv returns at once. Otherwise the loaded drawable is set when it is non-null, and
     * load errors are ignored, so a failed load keeps whatever the layout already showed.
     */
    public void loadImage(String urlDrawable, final ImageView iv) {
        if (iv == null) {
            return;
        }
        ImageLoader.getInstance().load(urlDrawable, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    iv.setImageDrawable(drawable);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
