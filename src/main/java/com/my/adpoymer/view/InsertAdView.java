/*
 * Shows one or two native ads from a list of TailorUnifiedAdData as a centred card inside a
 * full-screen popup. The ads are rendered through the GDT, KS or JD adapter stubs, chosen by the
 * suffix string. The constructor stores its inputs and forces the single-ad layout when the list
 * holds one entry. It then calls applyOpConfig and render, which inflates the layout and caches
 * its views in a holder. bindData must run after render: it sizes the card, shows the PopupWindow
 * over the activity, fills titles, descriptions and images, and registers click, exposure and
 * failure callbacks. Those callbacks notify the InsertListener, report through AdReporter and
 * dismiss the popup that the close button, click handlers and onDismiss all share.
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
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;


/**
 * Panel for the interstitial popup. The context, suffix, mBean, canSk, openfre and cansc it uses
 * are inherited from AdInfoPanel.
 */
public class InsertAdView extends AdInfoPanel {

    /**
     * Created only in bindData, so it is null before then. Every close, click and dismiss path
     * checks it before calling dismiss.
     */
    private PopupWindow popupWindow;


    /**
     * Cached views of the single-ad layout my_insertl_title_pic. render fills it on first
     * inflation and stores it as rootView's tag so a later render can take it back.
     */
    public class InsertOneHolder{
        NativeAdContainer adContainer;  // 广点通广告容器
        ImageView iconView;     // icon
        TextView titleView;     // 标题
        TextView descView;      // 描述
        MediaView mediaView;    // 视频容器
        ImageView imageView;    // 图片
        RelativeLayout relLayout;
        FrameLayout videoContainer; // 快手视频容器
        FrameLayout shakeContainer; // 中间摇一摇布局
        FrameLayout myShakeContainer;
        LinearLayout linearLayout;
        ImageView closeView;    // 关闭图标
    }

    /**
     * Cached views of the two-ad layout my_insertl_title_two_pic. Fields without the "Two" ending
     * belong to the first slot, fed from ads index 0. Fields ending in "Two" belong to the second
     * slot, fed from index 1, except under jingdongzxr. The close view is shared by both slots.
     */
    public class InsertTwoHolder{
        NativeAdContainer adContainer;  // 广点通广告容器
        ImageView iconView;
        TextView titleView;
        TextView descView;
        MediaView mediaView;
        ImageView imageView;
        RelativeLayout relLayout;
        FrameLayout videoContainer; // 快手视频容器
        NativeAdContainer adContainerTwo;  // 广点通广告容器
        ImageView iconViewTwo;
        TextView titleViewTwo;
        TextView descViewTwo;
        MediaView mediaViewTwo;
        ImageView imageViewTwo;
        RelativeLayout relLayoutTwo;
        FrameLayout videoContainerTwo; // 快手视频容器
        ImageView closeView;    // 关闭图标
        LinearLayout linearLayoutTwo;
    }

    private ScheduledExecutorService scheduler = null;


    private int timeoutSeconds = 5 ;

    // 广告数据
    private String title;
    /**
     * First-slot text and image URL, copied out of ads.get(0) in bindData before they are written
     * into the holder views.
     */
    private String description;
    private String imageUrl;
    /**
     * Second-slot text and image URL. They are read from ads.get(1) for zxr and kuaishouzxr, and
     * copied from the first ad for jingdongzxr.
     */
    private String title2;
    private String description2;
    private String imageUrl2;

    /**
     * Receives display, click, dismiss and failure notifications. Most calls pass an empty string;
     * a few pass a formatted display info string or "8502".
     */
    private InsertListener insertListener;

    /**
     * Only created in bindData when suffix is "zxr", so it stays null for the other suffixes. That
     * is why every video check tests the suffix first.
     */
    private IGDTADMethodStub gdtStub;   // 广点通Stub
    /**
     * Created in the constructor whatever the suffix, so it is non-null by the time bindData
     * compares against its video type.
     */
    private IKsNativeAdStub ksStub; // 快手Stub

    /**
     * Raw list whose elements are cast to TailorUnifiedAdData. The two-ad layout reads indexes 0
     * and 1 for zxr and kuaishouzxr, but only index 0 for jingdongzxr.
     */
    private List ads;

    /**
     * A value of 1 selects the single-ad layout; any other value selects the two-ad layout. The
     * constructor may overwrite the caller's value.
     */
    private int layoutType;

    private Activity activity;

    /**
     * render sets only the holder that matches layoutType; the other one stays null.
     */
    InsertOneHolder oneHolder;
    InsertTwoHolder twoHolder;
    /**
     * Inflated once by the first render call. Later calls reuse it, and it is the content view of
     * the popup.
     */
    View rootView;
    /**
     * Creative kind of the first and second ad. zxr takes it from getPatternType and kuaishouzxr
     * from getInteractionType. bindData compares it with the stub's video constant to choose
     * between the media or video container and the plain image.
     */
    private int patternType =  1;
    private int patternType2 =  1;

    /**
     * Set by the first-slot zxr exposure callback. Once true, a later bindData skips rebinding the
     * single-layout ad. Marked volatile, so a write from a callback thread is visible to later
     * reads.
     */
    private volatile boolean exposed = false;
    /**
     * Checked before binding the zxr ads of both slots in the two-ad layout.
     */
    private volatile boolean exposedTwo = false;

    /**
     * Gates only the first-slot exposure report (code 2). Click reports and the second-slot
     * reports are sent regardless.
     */
    private boolean needReport;


    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException here. ads
     * must be non-null. Example: type 2 with a one-element list ends up with layoutType 1, because
     * the two-ad layout would read ads.get(1).
     */
    public InsertAdView(final Context context, ConfigResponseModel.Config mBean, String suffix, List ads, int type,
                        boolean needReport,InsertListener insertListener) {
        this.context = context;
        this.suffix = suffix;
        this.mBean = mBean;
        this.insertListener = insertListener;
        this.ads = ads;
        activity = (Activity) context;
        this.layoutType = type;
        this.needReport = needReport;

        if (ads.size() == 1) {
            layoutType = 1;
        }
        ksStub = KSAdapterFactory.crateIKsNativeAd();


        applyOpConfig(context, mBean.getSpaceId(), mBean.isCanop());
        // render runs at the end of construction, so rootView and the holder exist before the
        // caller invokes bindData.
        render();
    }


    /**
     * Shared by the first-slot click handlers of both layouts. The tcAdvertisementClick lookup and
     * the click report (code 3) therefore run on the first click only, while onAdClick and the
     * dismiss still run on every click.
     */
    private boolean clicked = false;


    /**
     * Inflates the layout for layoutType and caches its views, or takes the cached holder back on
     * later calls. It wires the close button, then passes rootView and the first ad to
     * intitInsertSixElemt. Any exception is printed and swallowed, which can leave the holder
     * partly filled.
     */
    public void render() {
        try {
            if (layoutType == 1) {
                // On the first call the views are looked up once. setTag lets a later call skip
                // re-inflation and take the holder from the tag.
                if( rootView == null){
                    oneHolder = new InsertOneHolder();
                    rootView = LayoutInflater.from(context).inflate(R.layout.my_insertl_title_pic, null);
                    oneHolder.adContainer = rootView.findViewById(R.id.my_native_ad_container);
                    oneHolder.iconView = rootView.findViewById(R.id.img_icon_one);
                    oneHolder.mediaView = rootView.findViewById(R.id.media_view_one);
                    oneHolder.imageView = rootView.findViewById(R.id.img_one);
                    oneHolder.titleView = rootView.findViewById(R.id.txt_one);
                    oneHolder.relLayout = rootView.findViewById(R.id.rel_one);
                    oneHolder.descView = rootView.findViewById(R.id.txt_one_desc);
                    oneHolder.videoContainer = rootView.findViewById(R.id.video_container);
                    oneHolder.closeView = rootView.findViewById(R.id.img_rollback_close);
                    oneHolder.linearLayout = rootView.findViewById(R.id.linear_insert_two);
                    oneHolder.shakeContainer = rootView.findViewById(R.id.frame_shake);
                    oneHolder.myShakeContainer = rootView.findViewById(R.id.my_frame_shake);
                    rootView.setTag(oneHolder);
                } else {
                    oneHolder = (InsertOneHolder) rootView.getTag();
                }
                // The close listener is attached only when canSk is set or isScreenRecordingActive
                // returns true. Otherwise render sets no listener on the close view.
                if(canSk || isScreenRecordingActive(context)) {
                    oneHolder.closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                // The listener is told first and the popup is closed second.
                                // Before bindData has created the popup, only the callback fires.
                                insertListener.onAdDismiss("");
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

            } else {
                // Two-ad layout: caches both slots' views from the two-picture layout in one
                // holder.
                if( rootView == null) {
                    twoHolder = new InsertTwoHolder();
                    rootView = LayoutInflater.from(context).inflate(R.layout.my_insertl_title_two_pic, null);
                    twoHolder.adContainer = rootView.findViewById(R.id.my_native_ad_container);
                    twoHolder.iconView = rootView.findViewById(R.id.img_icon_one);
                    twoHolder.mediaView = rootView.findViewById(R.id.media_view_one);
                    twoHolder.imageView = rootView.findViewById(R.id.img_one);
                    twoHolder.titleView = rootView.findViewById(R.id.txt_one);
                    twoHolder.relLayout = rootView.findViewById(R.id.rel_one);
                    twoHolder.descView = rootView.findViewById(R.id.txt_one_desc);
                    twoHolder.closeView = rootView.findViewById(R.id.img_rollback_close);
                    twoHolder.videoContainer = rootView.findViewById(R.id.video_container);

                    twoHolder.adContainerTwo = rootView.findViewById(R.id.my_native_ad_container_two);
                    twoHolder.iconViewTwo = rootView.findViewById(R.id.img_icon_two);
                    twoHolder.mediaViewTwo = rootView.findViewById(R.id.media_view_two);
                    twoHolder.imageViewTwo = rootView.findViewById(R.id.img_two);
                    twoHolder.titleViewTwo = rootView.findViewById(R.id.txt_two);
                    twoHolder.relLayoutTwo = rootView.findViewById(R.id.rel_two);
                    twoHolder.descViewTwo = rootView.findViewById(R.id.txt_two_desc);
                    twoHolder.videoContainerTwo = rootView.findViewById(R.id.video_container_two);
                    twoHolder.linearLayoutTwo = rootView.findViewById(R.id.linear_insert_two);

                } else {
                    twoHolder = (InsertTwoHolder) rootView.getTag();
                }
                // Same condition as the single layout: the close listener is attached only when
                // canSk is set or screen recording is active.
                if(canSk || isScreenRecordingActive(context)) {
                    twoHolder.closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                insertListener.onAdDismiss("");
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
            // Cast of the first element. An empty list throws IndexOutOfBoundsException here,
            // which the catch below swallows.
            TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
            intitInsertSixElemt(rootView,data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the card, shows the popup, then fills and registers each slot according to suffix and
     * layoutType. The flow differs by suffix: zxr binds through the GDT stub, kuaishouzxr through
     * the KS stub, and jingdongzxr through a JD native widget registered on the second slot only.
     * Callbacks dismiss the popup on click. Everything runs inside one try, so an exception stops
     * binding at that point and is only printed.
     */
    public void bindData() {

        try {
            // The card is 80% of screen width, taken from adSize[0]. Example: a 1080 px wide
            // screen gives (int)(1080 * 0.8) = 864 px.
            int[] adSize = ScreenUtil.getScreenSize(context);
            LinearLayout linearLayout = null;
            if (layoutType == 1) {
                linearLayout = oneHolder.linearLayout;
            } else {
                linearLayout = twoHolder.linearLayoutTwo;
            }
            // This cast requires the card's parent in both layouts to be a FrameLayout; otherwise
            // a ClassCastException ends bindData.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = (int) (adSize[0] * 0.8);
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // Full-screen and focusable, so the popup covers the activity and takes touch and key
            // input while shown.
            popupWindow = new PopupWindow(rootView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
            // The popup is shown only while the activity has a window and is neither finishing nor
            // destroyed. Binding continues either way, so callbacks can still dismiss a popup that
            // was never shown.
            if (activity.getWindow() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
                // Single-ad layout: only ads.get(0) is used.
                if (layoutType == 1) {
                    if (suffix.equals("zxr")) {
                        gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                        // 广点通广告
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                        title = data.getTitle();
                        description = data.getDescription();
                        imageUrl = data.getImageUrl();
                        patternType = data.getPatternType();
                    } else if (suffix.equals("kuaishouzxr")) {
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                        // Falls back to the icon URL when the image URL is empty. Example: an
                        // empty image URL with an icon URL of "x" loads "x" into the image view.
                        imageUrl = !TextUtils.isEmpty(data.getImageUrl()) ? data.getImageUrl() : data.getIconUrl();
                        title = data.getTitle();
                        description = data.getDescription();
                        patternType = data.getInteractionType();
                    }
                    // The image loads asynchronously, so the text below is set before the picture
                    // appears.
                    LoadImage(imageUrl, oneHolder.imageView);
                    oneHolder.titleView.setText(title);
                    oneHolder.descView.setText(description);
                    // The suffix test short-circuits before gdtStub is touched, which matters
                    // because gdtStub is null for non-zxr suffixes.
                    if (suffix.equals("zxr") && patternType == gdtStub.getAdPatternVideoType()) {
                        oneHolder.imageView.setVisibility(View.GONE);
                        oneHolder.mediaView.setVisibility(View.VISIBLE);

                    } else {
                        oneHolder.imageView.setVisibility(View.VISIBLE);
                        oneHolder.mediaView.setVisibility(View.GONE);
                    }
                    // Runs after the zxr check and can override it. The else branch derives image
                    // visibility from the media view, so a zxr video leaves mediaView VISIBLE and
                    // imageView GONE instead of being reset.
                    if (suffix.equals("kuaishouzxr") && patternType == ksStub.getMaterialVideoType()) {
                        oneHolder.imageView.setVisibility(View.GONE);
                        oneHolder.videoContainer.setVisibility(View.VISIBLE);

                    } else {
                        oneHolder.imageView.setVisibility(oneHolder.mediaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        oneHolder.videoContainer.setVisibility(View.GONE);
                    }
                    if (suffix.equals("zxr")) {
                        // When the exposure callback has already fired, this block is skipped: no
                        // rebind and no new listener.
                        if (!exposed) {
                            List<View> clickViewList = new ArrayList<>();
                            clickViewList.add(oneHolder.relLayout);
                            TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                            // Only relLayout is passed as a click view, so taps elsewhere in the
                            // card are not routed to the ad.
                            gdtStub.bindAdToView(context, data.getAdObject(), oneHolder.adContainer, null, clickViewList);
                            // 绑定视频类广告
                            if (patternType == gdtStub.getAdPatternVideoType()) {
                                // The media view is bound only for video creatives. A bind failure
                                // is reported to the listener as "8502".
                                gdtStub.bindMediaView(data.getAdObject(), oneHolder.mediaView, new TailorEventListener() {
                                    @Override
                                    public void onAdFailed(Object o) {
                                        insertListener.onAdFailed(8502 + "");
                                    }
                                });
                            }

                            gdtStub.setNativeAdEventListener(data.getAdObject(), new TailorEventListener() {
                                @Override
                                public void onAdClicked(View view) {
                                    if (!clicked) {
                                        clicked = true;
                                        // The result flag chooses the extra argument of the click
                                        // report: "0" when false, "300" when true.
                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                            @Override
                                            public void onClickBuckle(boolean isBanciGg) {
                                                if (!isBanciGg) {
                                                    AdReporter.report(context, mBean, 3,"0",view);
                                                } else {
                                                    AdReporter.report(context, mBean, 3,"300",view);
                                                }
                                            }
                                        });
                                    }

                                    // Every click notifies the listener and closes the popup,
                                    // including clicks after the first.
                                    insertListener.onAdClick("");
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }


                                @Override
                                public void onAdExposure(Object o) {
                                    // Set before the listener call, so a bindData triggered from
                                    // inside onAdDisplay already sees the slot as exposed.
                                    exposed = true;
                                    insertListener.onAdDisplay("");
                                    if(needReport){
                                        AdReporter.report(context, mBean, 2,"0",rootView);
                                    }

                                }

                                @Override
                                public void onAdFailed(Object o) {
                                    // Failure is reported with code 1 and the callback payload
                                    // converted to a string, which gives "null" for a null
                                    // payload.
                                    AdReporter.report(context, mBean,1, o + "",null);
                                }
                            });
                        }

                    }
                    // KS path for the single layout. Its exposure callback does not set exposed,
                    // so the guard here only reflects zxr exposure.
                    if (suffix.equals("kuaishouzxr")) {
                        if (!exposed) {
                            List<View> clickViewList = new ArrayList<>();
                            clickViewList.add(oneHolder.relLayout);
                            TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);


                            if (patternType == ksStub.getMaterialVideoType()) {
                                // The KS video view is attached only when it exists and has no
                                // parent, because a View can belong to one parent only. Otherwise
                                // the slot falls back to showing the still image.
                                View realVideoView = ksStub.getVideoView(context, data.getAdObject());

                                if (realVideoView != null && (realVideoView.getParent() == null)) {
                                    oneHolder.videoContainer.removeAllViews();
                                    oneHolder.videoContainer.addView(realVideoView);
                                } else {
                                    oneHolder.imageView.setVisibility(View.VISIBLE);
                                    oneHolder.videoContainer.setVisibility(View.GONE);
                                }
                            }

                            ksStub.registerViewForInteraction(context, data.getAdObject(), oneHolder.adContainer,
                                    clickViewList, null, new TailorEventListener() {
                                        @Override
                                        public void onAdClicked(View view) {
                                            if (!clicked) {
                                                clicked = true;
                                                MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                    @Override
                                                    public void onClickBuckle(boolean isBanciGg) {
                                                        if (!isBanciGg) {
                                                            AdReporter.report(context, mBean, 3,"0",view);
                                                        } else {
                                                            AdReporter.report(context, mBean, 3,"300",view);
                                                        }
                                                    }
                                                });
                                            }

                                            insertListener.onAdClick("");
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdClose(View view) {
                                            // Only delegates to the base listener; the popup is
                                            // not closed here.
                                            super.onAdClose(view);
                                        }

                                        @Override
                                        public void onAdExposure(Object o) {
                                            insertListener.onAdDisplay("");
                                            if(needReport){
                                                AdReporter.report(context, mBean, 2,"0",rootView);
                                            }

                                        }
                                    });

                        }
                    }
                } else {
                    // Two-ad layout: reads both ads for zxr and kuaishouzxr, but only the first ad
                    // for jingdongzxr.
                    if (suffix.equals("zxr")) {
                        gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                        // 广点通广告
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                        title = data.getTitle();
                        description = data.getDescription();
                        imageUrl = data.getImageUrl();
                        patternType = data.getPatternType();

                        TailorUnifiedAdData data1 = (TailorUnifiedAdData) ads.get(1);
                        title2 = data1.getTitle();
                        description2 = data1.getDescription();
                        imageUrl2 = data1.getImageUrl();
                        patternType2 = data1.getPatternType();
                    } else if (suffix.equals("kuaishouzxr")) {
                        // 快手广告
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                        title = data.getTitle();
                        description = data.getDescription();
                        imageUrl = !TextUtils.isEmpty(data.getImageUrl()) ? data.getImageUrl() : data.getIconUrl();
                        patternType = data.getInteractionType();

                        TailorUnifiedAdData data1 = (TailorUnifiedAdData) ads.get(1);
                        title2 = data1.getTitle();
                        description2 = data1.getDescription();
                        imageUrl2 = !TextUtils.isEmpty(data1.getImageUrl()) ? data1.getImageUrl() : data1.getIconUrl();
                        patternType2 = data1.getInteractionType();
                    } else if (suffix.equals("jingdongzxr")) {
                        // Both slots get the same image, title and description from ads.get(0);
                        // patternType values keep their defaults.
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                        // 图片广告
                        imageUrl = data.getImageUrl();
                        title = data.getTitle();
                        description = data.getDescription();
                        imageUrl2 = imageUrl;
                        title2 = data.getTitle();
                        description2 = data.getDescription();
                    }
                    // First slot of the two-ad layout, using the same visibility rules as the
                    // single layout.
                    LoadImage(imageUrl, twoHolder.imageView);
                    twoHolder.titleView.setText(title);
                    twoHolder.descView.setText(description);
                    if (suffix.equals("zxr") && patternType == gdtStub.getAdPatternVideoType()) {
                        twoHolder.imageView.setVisibility(View.GONE);
                        twoHolder.mediaView.setVisibility(View.VISIBLE);

                    } else {
                        twoHolder.imageView.setVisibility(View.VISIBLE);
                        twoHolder.mediaView.setVisibility(View.GONE);
                    }
                    if (suffix.equals("kuaishouzxr") && patternType == ksStub.getMaterialVideoType()) {
                        twoHolder.imageView.setVisibility(View.GONE);
                        twoHolder.videoContainer.setVisibility(View.VISIBLE);

                    } else {
                        twoHolder.imageView.setVisibility(twoHolder.mediaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        twoHolder.videoContainer.setVisibility(View.GONE);
                    }
                    // First-slot zxr binding in the two-ad layout. Its exposure callback notifies
                    // the listener but sets neither exposed flag.
                    if (suffix.equals("zxr")) {
                        if (!exposedTwo) {
                            List<View> clickViewList = new ArrayList<>();
                            clickViewList.add(twoHolder.relLayout);
                            TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);
                            gdtStub.bindAdToView(context, data.getAdObject(), twoHolder.adContainer, null, clickViewList);
                            // 绑定视频类广告
                            if (patternType == gdtStub.getAdPatternVideoType()) {
                                gdtStub.bindMediaView(data.getAdObject(), twoHolder.mediaView, new TailorEventListener() {
                                    @Override
                                    public void onAdFailed(Object o) {
                                        insertListener.onAdFailed(8502 + "");
                                    }
                                });
                            }
                            gdtStub.setNativeAdEventListener(data.getAdObject(), new TailorEventListener() {
                                @Override
                                public void onAdClicked(View view) {
                                    if (!clicked) {
                                        clicked = true;
                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                            @Override
                                            public void onClickBuckle(boolean isBanciGg) {
                                                if (!isBanciGg) {
                                                    AdReporter.report(context, mBean, 3,"0",view);
                                                } else {
                                                    AdReporter.report(context, mBean, 3,"300",view);
                                                }
                                            }
                                        });
                                    }

                                    insertListener.onAdClick("");
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }


                                @Override
                                public void onAdExposure(Object o) {
                                    insertListener.onAdDisplay("");
                                    if(needReport){
                                        AdReporter.report(context, mBean, 2,"0",rootView);
                                    }
                                }

                                @Override
                                public void onAdFailed(Object o) {
                                    AdReporter.report(context, mBean,1, o +"", null);
                                }
                            });

                        }

                    } else if (suffix.equals("kuaishouzxr")) {
                        // First-slot KS binding in the two-ad layout. Unlike the single layout, it
                        // has no exposure guard and is rebound on every bindData call.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(twoHolder.relLayout);
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(0);


                        if (patternType == ksStub.getMaterialVideoType()) {
                            View realVideoView = ksStub.getVideoView(context, data.getAdObject());

                            if (realVideoView != null && (realVideoView.getParent() == null)) {
                                twoHolder.videoContainer.removeAllViews();
                                twoHolder.videoContainer.addView(realVideoView);
                            } else {
                                twoHolder.imageView.setVisibility(View.VISIBLE);
                                twoHolder.videoContainer.setVisibility(View.GONE);
                            }
                        }

                        ksStub.registerViewForInteraction(context, data.getAdObject(), twoHolder.adContainer,
                                clickViewList, null, new TailorEventListener() {
                                    @Override
                                    public void onAdClicked(View view) {
                                        if (!clicked) {
                                            clicked = true;
                                            MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                @Override
                                                public void onClickBuckle(boolean isBanciGg) {
                                                    if (!isBanciGg) {
                                                        AdReporter.report(context, mBean, 3,"0",view);
                                                    } else {
                                                        AdReporter.report(context, mBean, 3,"300",view);
                                                    }
                                                }
                                            });
                                        }

                                        insertListener.onAdClick("");
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdClose(View view) {
                                        super.onAdClose(view);
                                    }

                                    @Override
                                    public void onAdExposure(Object o) {
                                        insertListener.onAdDisplay("");
                                        if(needReport){
                                            AdReporter.report(context, mBean, 2,"0",rootView);
                                        }
                                    }
                                });

                    }
                    // Second slot. These checks also test the stubs for null, because gdtStub is
                    // null outside zxr.
                    LoadImage(imageUrl2, twoHolder.imageViewTwo);
                    twoHolder.titleViewTwo.setText(title2);
                    twoHolder.descViewTwo.setText(description2);
                    if (suffix.equals("zxr") && gdtStub != null && patternType2 == gdtStub.getAdPatternVideoType()) {
                        twoHolder.imageViewTwo.setVisibility(View.GONE);
                        twoHolder.mediaViewTwo.setVisibility(View.VISIBLE);

                    } else {
                        twoHolder.imageViewTwo.setVisibility(View.VISIBLE);
                        twoHolder.mediaViewTwo.setVisibility(View.GONE);
                    }
                    if (suffix.equals("kuaishouzxr") && ksStub != null && patternType2 == ksStub.getMaterialVideoType()) {
                        twoHolder.imageViewTwo.setVisibility(View.GONE);
                        twoHolder.videoContainerTwo.setVisibility(View.VISIBLE);

                    } else {
                        twoHolder.imageViewTwo.setVisibility(twoHolder.mediaViewTwo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        twoHolder.videoContainerTwo.setVisibility(View.GONE);
                    }
                    // Second-slot zxr binding uses ads.get(1), relLayoutTwo and adContainerTwo.
                    // Its click handler bypasses the clicked guard and tcAdvertisementClick and
                    // reports code 30 on every click.
                    if (suffix.equals("zxr")) {
                        if (!exposedTwo) {
                            List<View> clickViewList = new ArrayList<>();
                            clickViewList.add(twoHolder.relLayoutTwo);
                            TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(1);
                            gdtStub.bindAdToView(context, data.getAdObject(), twoHolder.adContainerTwo, null, clickViewList);
                            // 绑定视频类广告
                            if (patternType2 == gdtStub.getAdPatternVideoType()) {
                                gdtStub.bindMediaView(data.getAdObject(), twoHolder.mediaViewTwo, new TailorEventListener() {
                                    @Override
                                    public void onAdFailed(Object o) {
                                        insertListener.onAdFailed(8502 + "");
                                    }
                                });
                            }
                            gdtStub.setNativeAdEventListener(data.getAdObject(), new TailorEventListener() {
                                @Override
                                public void onAdClicked(View view) {
                                    AdReporter.report(context, mBean, 30,"0",view);
                                    insertListener.onAdClick("");
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }


                                @Override
                                public void onAdExposure(Object o) {
                                    // Second-slot exposure reports code 20 regardless of
                                    // needReport and does not call onAdDisplay.
                                    AdReporter.report(context, mBean, 20,"0",rootView);

                                }

                                @Override
                                public void onAdFailed(Object o) {
                                    AdReporter.report(context, mBean,1,o +"",null);

                                }
                            });

                        }

                    } else if (suffix.equals("kuaishouzxr")) {
                        // Second-slot KS binding with ads.get(1). The video fallback mirrors the
                        // first slot, but applies to the "Two" views.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(twoHolder.relLayoutTwo);
                        TailorUnifiedAdData data = (TailorUnifiedAdData) ads.get(1);


                        if (patternType2 == ksStub.getMaterialVideoType()) {
                            View realVideoView = ksStub.getVideoView(context, data.getAdObject());

                            if (realVideoView != null && (realVideoView.getParent() == null)) {
                                twoHolder.videoContainerTwo.removeAllViews();
                                twoHolder.videoContainerTwo.addView(realVideoView);
                            } else {
                                twoHolder.imageViewTwo.setVisibility(View.VISIBLE);
                                twoHolder.videoContainerTwo.setVisibility(View.GONE);
                            }
                        }

                        ksStub.registerViewForInteraction(context, data.getAdObject(), twoHolder.adContainerTwo,
                                clickViewList, null, new TailorEventListener() {
                                    @Override
                                    public void onAdClicked(View view) {
                                        // The listener is notified before the code 30 report; the
                                        // popup is closed last.
                                        insertListener.onAdClick("");
                                        AdReporter.report(context, mBean, 30,"0",view);
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdClose(View view) {
                                        super.onAdClose(view);
                                    }

                                    @Override
                                    public void onAdExposure(Object o) {
                                        // Unlike the first slot, the display callback receives a
                                        // formatted string built from openfre and cansc, followed
                                        // by the code 20 report.
                                        insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1, openfre, cansc));
                                        AdReporter.report(context, mBean, 20,"0",rootView);

                                    }
                                });

                    } else if (suffix.equals("jingdongzxr")) {//京东

                        // This local activity shadows the field. The JD widget is registered only
                        // when ScreenUtil resolves an activity and the first ad is a
                        // TailorUnifiedAdData.
                        Activity activity = ScreenUtil.getActivity(context);
                        if (activity != null && ads.get(0) instanceof TailorUnifiedAdData) {
                            IJADNativeWidgetStub ijadNativeWidgetStub = JDAdapterFactory.createIJADNativeWidget();
                            // Returns from bindData when no JD widget stub is available, leaving
                            // texts and images set but no interaction registered.
                            if (ijadNativeWidgetStub == null) return;
                            List<View> clickViews = new ArrayList<>();
                            clickViews.add(twoHolder.relLayoutTwo);
                            List<View> closeViews = new ArrayList<>();
                            closeViews.add(twoHolder.closeView);
                            // 信息流渲染
                            ijadNativeWidgetStub.registerNativeView(activity, ads.get(0), twoHolder.adContainerTwo,
                                    clickViews, closeViews, new TailorEventListener() {
                                        @Override
                                        public void onAdClicked(View view) {
                                            insertListener.onAdClick("");
                                            AdReporter.report(context, mBean, 30,"0",view);
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdClose(View view) {
                                            // The dismiss callback fires before the popup is
                                            // closed, matching the order of the close button path
                                            // in render.
                                            insertListener.onAdDismiss("");
                                            // 关闭时关闭弹窗
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdExposure(Object o) {
                                            // Display notification and the code 20 report happen
                                            // only when the payload is a TailorResultForm; any
                                            // other payload is ignored.
                                            if (o instanceof TailorResultForm) {
                                                // 交易价格
                                                TailorResultForm resultForm = (TailorResultForm) o;
                                                // The price is narrowed to int. mBean's price fields
                                                // are updated only when it is positive and getCb()
                                                // equals 1, so a price of 0 leaves them unchanged.
                                                int price = (int)resultForm.getPrice();
                                                if (price > 0 && mBean.getCb() == 1) {
                                                    mBean.setPrice(price);
                                                    mBean.setCurrentPirce(price);
                                                }
                                                insertListener.onAdDisplay(DensityUtil.formatDisplayInfo(1, openfre, cansc));
                                                AdReporter.report(context, mBean, 20,"0",rootView);
                                            }
                                        }
                                    });
                        }
                    }
                }
        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, so the popup may already be
            // showing with only some slots registered.
            e.printStackTrace();
        }
    }


    /**
     * Loads url through the shared ImageLoader and sets the drawable when one arrives. A null
     * image view returns at once. Load errors and null drawables are ignored, so the view keeps
     * whatever it showed before.
     */
    public void LoadImage(final String url, final ImageView imageView) {
        if (imageView == null)
            return;
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        });
    }


    /**
     * Returns the view inflated by render. It is null only if render failed before inflation.
     */
    public View getView() {
        return rootView;
    }

    /**
     * Closes the popup if bindData created it; unlike the close button, it does not notify the
     * listener.
     */
    public void onDismiss(){
        try {
            if(popupWindow != null){
                popupWindow.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
