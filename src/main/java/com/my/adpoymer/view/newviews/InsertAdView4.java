/*
 * Builds and shows an interstitial ad. The constructor inflates a layout, finds its views and,
 * according to the suffix, fills the title, description and image URLs from the creative and
 * creates at most that source's stub. show() then opens a full-screen PopupWindow on the UI thread
 * and starts loading the main image and the icon. When the main image arrives,
 * InsertImageLoadCallback posts a BindImageRunnable that sizes the views and registers the
 * creative; per-source listeners then report exposure and clicks and close the popup. Those helper
 * classes reach this view's private state only through the package-level static accessors at the
 * end.
 */
package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HuaweiAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.hw.IHwNativeadAdStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.ad.tailor.widget.HwNativeadView;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.fall.FallingView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Extends AdInfoPanel, which supplies the context, suffix, mCreative, mBean, canSk, openfre,
 * cansc, hasclickad and ShowFallView members used here.
 */
public class InsertAdView4 extends AdInfoPanel {

    private Activity activity;
    private View rootView;
    private InsertListener listener;
    /**
     * imageUrl starts as an empty string and iconUrl as null. A suffix branch that sets neither
     * leaves these values for show() to load.
     */
    private String imageUrl = "", iconUrl;
    private FrameLayout shakeFrame, shakeFrameWrapper, insertFrame;
    private RelativeLayout openLayout;
    private TextView titleView, descView, openButton;
    private MediaView mediaView;
    private NativeAdContainer adContainer;
    private ImageView picView, closeView, shakeImage, iconView, logoView;
    /**
     * hasClickAd is the once-only gate for tracked clicks in the listeners. isShakeStyle is fixed
     * by drawType in the constructor.
     */
    private boolean hasClickAd = false, isShakeStyle = false;
    private AnimationDrawable shakeAnimation;
    private PopupWindow popupWindow;
    private FallingView fallingView;
    /**
     * Defaults to 1 and is overwritten only in the toutiaozxr branch, whose binding code is the
     * only reader through getPatternType.
     */
    private int patternType = 1;

    private boolean needReport;

    /**
     * At most one of these stubs is created, chosen by suffix in initViews; the others stay null.
     * BindImageRunnable reads only the stub that belongs to its own suffix.
     */
    private ICSJADMethodStub csjStub;
    private IGDTADMethodStub gdtStub;
    private IHwNativeadAdStub huaweiStub;
    private IKsNativeAdStub ksStub;
    private IMultiAdObjectStub multiAdStub;

    /**
     * The context is cast to Activity, so a context that is not an Activity throws
     * ClassCastException here. drawType 10 turns on shake style. initViews runs last because it
     * reads every field assigned above.
     */
    public InsertAdView4(Context context, ConfigResponseModel.Config mBean, String suffix, Object mCreative, boolean needReport, InsertListener listener) {
        this.context = context;
        this.suffix = suffix;
        this.listener = listener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        activity = (Activity) context;
        this.needReport = needReport;
        if (mBean.getDrawType() == 10) {
            isShakeStyle = true;
        } else {
            isShakeStyle = false;
        }
        initViews();
    }

    /**
     * For huaweizxr the insert layout is nested inside an HwNativeadView taken from a container
     * layout. Every other suffix inflates the insert layout directly, so the findViewById lookups
     * below find the same ids in both cases.
     */
    private void initViews() {
        if (suffix.equals("huaweizxr")) {
            rootView = View.inflate(context, R.layout.my_hw_native_container_layout, null);
            HwNativeadView hwNativeadView = rootView.findViewById(R.id.hw_native_layout);
            View viewInsert = View.inflate(context, R.layout.my_insert_red_cir, null);
            hwNativeadView.addView(viewInsert);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.my_insert_red_cir, null);
        }

        openLayout = rootView.findViewById(R.id.rel_open);
        picView = rootView.findViewById(R.id.my_img_pic);
        titleView = rootView.findViewById(R.id.my_txt_title);
        descView = rootView.findViewById(R.id.my_txt_des);
        logoView = rootView.findViewById(R.id.my_img_logo);
        openButton = rootView.findViewById(R.id.my_btn_open);
        adContainer = rootView.findViewById(R.id.my_native_ad_container);
        mediaView = rootView.findViewById(R.id.media_splash_img_pic);
        closeView = rootView.findViewById(R.id.my_txt_close);
        iconView = rootView.findViewById(R.id.my_insert_icon);
        insertFrame = rootView.findViewById(R.id.frame_insert);
        shakeFrame = rootView.findViewById(R.id.frame_shake);
        shakeImage = rootView.findViewById(R.id.my_img_shake);
        shakeFrameWrapper = rootView.findViewById(R.id.my_frame_shake);
        fallingView = rootView.findViewById(R.id.falling);
        applyOpConfig(context, mBean.getSpaceId(), mBean.isCanop());
        if (suffix.equals("huaweizxr")) {
            // The cast requires a TailorUnifiedAdData creative. The native view's media view is
            // added into mediaView only when the container view is found.
            TailorUnifiedAdData nativeAd = (TailorUnifiedAdData) mCreative;
            HwNativeadView hwNativeadView = rootView.findViewById(R.id.hw_native_layout);
            if (hwNativeadView != null) {
                hwNativeadView.setNativeAd(nativeAd.getAdObject());
                mediaView.addView(hwNativeadView.getViewMediaView());
            }
        }
        // The creative is cast and passed to intitInsertSixElemt before the null check below, so a
        // null creative still reaches that call. The switch runs only for a non-null creative.
        TailorUnifiedAdData ad = (TailorUnifiedAdData) mCreative;
        intitInsertSixElemt(rootView, ad);
        if (mCreative != null) {
            switch (suffix) {
                case "qumengzxr":
                    // The class check for INIT_HAILIANG_QUMENG_SDK is tried first and the one for
                    // INIT_QUMENG_SDK second. If neither passes, multiAdStub stays null.
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        multiAdStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        multiAdStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }
                    // An empty image URL falls back to the icon URL, so the large picture then
                    // shows the icon.
                    imageUrl = TextUtils.isEmpty(ad.getImageUrl()) ? ad.getIconUrl() : ad.getImageUrl();
                    titleView.setText(ad.getTitle());
                    descView.setText(ad.getDescription());
                    iconUrl = ad.getIconUrl();
                    // Shake style here shows the wrapper, where BindImageRunnable later adds the
                    // stub's twist view, and hides the static shake image.
                    if (isShakeStyle) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeFrameWrapper.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.GONE);

                    }
                    break;
                case "zxr"://广点通
                    gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    titleView.setText(ad.getTitle());
                    descView.setText(ad.getDescription());
                    imageUrl = ad.getImageUrl();
                    iconUrl = ad.getIconUrl();
                    break;
                case "huaweizxr":
                    huaweiStub = HuaweiAdapterFactory.createINativeadViewAdapterStub();
                    TailorUnifiedAdData data = (TailorUnifiedAdData) mCreative;
                    imageUrl = data.getImageUrl();
                    titleView.setText(data.getTitle());
                    descView.setText(data.getDescription());

                    // Pattern type 1 makes the picture fully transparent while keeping it in the
                    // layout, and shows the media view that holds the native media view. Any other
                    // pattern type shows the picture and hides the media view.
                    picView.setAlpha(data.getPatternType() == 1 ? 0f : 1f);
                    mediaView.setVisibility(data.getPatternType() == 1 ? View.VISIBLE : View.GONE);
                    // drawType 9 adds a twist-click view at the bottom of the open layout in place
                    // of the open button.
                    if (mBean.getDrawType() == 9) {
                        openLayout.addView(huaweiStub.getPPSSplashTwistClickView(context, Gravity.BOTTOM));
                        openButton.setVisibility(View.GONE);
                    }

                    // Setting canSk lets the close view get its click handler below.
                    canSk = true;
                    break;
                case "kuaishouzxr"://快手
                    ksStub = KSAdapterFactory.crateIKsNativeAd();
                    imageUrl = TextUtils.isEmpty(ad.getImageUrl()) ? ad.getIconUrl() : ad.getImageUrl();
                    titleView.setText(ad.getTitle());
                    descView.setText(ad.getDescription());
                    iconUrl = ad.getIconUrl();
                    // Shake style for kuaishouzxr shows the shake image and starts the frame
                    // animation from mob_anim_shake. The cast assumes that drawable is an
                    // AnimationDrawable.
                    if (isShakeStyle) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeFrameWrapper.setVisibility(View.GONE);
                        shakeImage.setImageResource(R.drawable.mob_anim_shake);
                        shakeAnimation = (AnimationDrawable) shakeImage.getDrawable();
                        shakeAnimation.start();
                    }
                    break;
                case "toutiaozxr":
                    csjStub = CSJAdapterFactory.crateICSJADMethodStub();
                    // imageUrl changes only when the creative has a non-empty URL, so otherwise it
                    // stays "". No icon URL is set for this suffix.
                    if (!TextUtils.isEmpty(ad.getImageUrl())) {
                        imageUrl = ad.getImageUrl();
                    }
                    titleView.setText(ad.getTitle());
                    descView.setText(ad.getDescription());
                    patternType = ad.getPatternType();
                    break;
                case "jingdongzxr":
                    imageUrl = ad.getImageUrl();
                    titleView.setText(ad.getTitle());
                    descView.setText(ad.getDescription());
                    // jingdongzxr shows the shake image without starting an animation and hides
                    // the wrapper.
                    if (isShakeStyle) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeFrameWrapper.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // The close view gets a handler only when canSk is set or isScreenRecordingActive returns
        // true. Otherwise nothing here reacts to a tap on it.
        if (canSk || isScreenRecordingActive(context)) closeView.setOnClickListener(v -> close());
        AdReporter.setPlatformLogo(context, suffix, logoView);
    }

    /**
     * Loads a URL into the given view. A null view returns at once, a null drawable is ignored,
     * and load errors are dropped without notifying the listener.
     */
    public void LoadImage(String url, final ImageView imageView) {
        if (imageView == null) return;
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public View getView() {
        return rootView;
    }

    /**
     * Dismisses the popup if show() has created it. Exceptions are printed and swallowed.
     */
    public void onDismiss() {
        try {
            if (popupWindow != null)
                popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            // All popup work runs on the UI thread. This try guards only the posting, so
            // exceptions thrown inside the lambda are not caught here.
            activity.runOnUiThread(() -> {
                int[] screen = ScreenUtil.getScreenSize(context);
                // The container's existing params are changed in place to 90% of screen width and
                // 70% of screen height. For a 1080 by 2340 screen that gives 972 by 1638.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                params.width = (int) (0.9 * screen[0]);
                params.height = (int) (0.7 * screen[1]);

                // The popup covers the whole window and takes focus. It is shown only while the
                // activity still has a window and is neither finishing nor destroyed, but image
                // loading starts either way.
                popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                if (activity.getWindow() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                // The main image load leads to binding through InsertImageLoadCallback. The icon
                // goes straight into iconView.
                loadBitmap(imageUrl);
                LoadImage(iconUrl, iconView);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener hears onAdDismiss before the popup is dismissed. A null listener or a failed
     * dismiss is printed and swallowed.
     */
    private void close() {
        try {
            listener.onAdDismiss("");
            if (popupWindow != null) popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the main image; the ad is bound to the views once it has arrived.
    private void loadBitmap(String url) {
        // The screen size is read now and handed to the callback, which uses its width for the
        // 16:9 sizing. Any Throwable from starting the load is swallowed, so in that case nothing
        // is bound and no failure is reported.
        int[] screen = ScreenUtil.getScreenSize(context);
        try {
            ImageLoader.getInstance().load(url, new InsertImageLoadCallback(this, screen));
        } catch (Throwable ignored) {
        }
    }

    // Accessors used by the callback and listener classes of this view.

    static Context getContext(InsertAdView4 view) {
        return view.context;
    }

    static ConfigResponseModel.Config getConfigBean(InsertAdView4 view) {
        return view.mBean;
    }

    static Object getCreative(InsertAdView4 view) {
        return view.mCreative;
    }

    static String getSuffix(InsertAdView4 view) {
        return view.suffix;
    }

    static InsertListener getListener(InsertAdView4 view) {
        return view.listener;
    }

    static Activity getActivity(InsertAdView4 view) {
        return view.activity;
    }

    static View getRootView(InsertAdView4 view) {
        return view.rootView;
    }

    static ImageView getPicView(InsertAdView4 view) {
        return view.picView;
    }

    static MediaView getMediaView(InsertAdView4 view) {
        return view.mediaView;
    }

    static FrameLayout getInsertFrame(InsertAdView4 view) {
        return view.insertFrame;
    }

    static FrameLayout getShakeFrameWrapper(InsertAdView4 view) {
        return view.shakeFrameWrapper;
    }

    static TextView getDescView(InsertAdView4 view) {
        return view.descView;
    }

    static TextView getTitleView(InsertAdView4 view) {
        return view.titleView;
    }

    static TextView getOpenButton(InsertAdView4 view) {
        return view.openButton;
    }

    static RelativeLayout getOpenLayout(InsertAdView4 view) {
        return view.openLayout;
    }

    static NativeAdContainer getAdContainer(InsertAdView4 view) {
        return view.adContainer;
    }

    static ImageView getCloseView(InsertAdView4 view) {
        return view.closeView;
    }

    static FallingView getFallingView(InsertAdView4 view) {
        return view.fallingView;
    }

    static IMultiAdObjectStub getMultiAdStub(InsertAdView4 view) {
        return view.multiAdStub;
    }

    static IGDTADMethodStub getGdtStub(InsertAdView4 view) {
        return view.gdtStub;
    }

    static IKsNativeAdStub getKsStub(InsertAdView4 view) {
        return view.ksStub;
    }

    static ICSJADMethodStub getCsjStub(InsertAdView4 view) {
        return view.csjStub;
    }

    static int getPatternType(InsertAdView4 view) {
        return view.patternType;
    }

    static boolean getOpenFre(InsertAdView4 view) {
        return view.openfre;
    }

    static boolean getCansc(InsertAdView4 view) {
        return view.cansc;
    }

    static boolean needsReport(InsertAdView4 view) {
        return view.needReport;
    }

    /**
     * isClicked and setClickFlag work on hasClickAd, the once-only gate for tracked clicks, while
     * setHasClickAd writes the inherited hasclickad.
     */
    static boolean isClicked(InsertAdView4 view) {
        return view.hasClickAd;
    }

    static void setClickFlag(InsertAdView4 view, boolean clicked) {
        view.hasClickAd = clicked;
    }

    static void setHasClickAd(InsertAdView4 view, boolean hasclickad) {
        view.hasclickad = hasclickad;
    }

    /**
     * Called by the listeners after a click or a close event. It runs the same close() that the
     * close view uses.
     */
    static void closeInsert(InsertAdView4 view) {
        view.close();
    }

    /**
     * Forwards to the inherited ShowFallView with the context and falling view passed in.
     */
    static void showFallView(InsertAdView4 view, Context context, FallingView fallingView) {
        view.ShowFallView(context, fallingView);
    }
}
