package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.content.Context;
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
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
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
 * Interstitial ad shown in a full-screen PopupWindow over the activity. It holds one creative
 * whose source is picked by suffix ("zxr", "kuaishouzxr", "qumengzxr", "toutiaozxr"). Views are
 * bound in the constructor, but the ad is bound to them only after show() has loaded the main
 * image.
 */
public class InsertAdView3 extends AdInfoPanel {
    private View rootView;
    private PopupWindow popupWindow;
    private NativeAdContainer adContainer;
    private Activity activity;
    private RelativeLayout openLayout;
    private ImageView picImage, closeView, iconView, logoView;
    private TextView titleView, descView, openButton;
    private String imageUrl = "";
    private String iconUrl;
    private int patternType = 1;
    private IGDTADMethodStub gdtStub;
    private IKsNativeAdStub ksStub;
    private IMultiAdObjectStub multiStub;
    private ICSJADMethodStub csjStub;
    private boolean reportExposure;
    /**
     * Shared by all four event listeners, so the click check through MyLibraryUril runs only on
     * the first click of this view.
     */
    private boolean clicked = false;

    private InsertListener listener;
    private MediaView mediaView;
    private FallingView fallingView;

    /**
     * Inflates the layout and copies text and image URLs out of the creative for the matching
     * suffix. Any exception here is reported to the listener as "8502". The constructor sets
     * listener before calling this, so that report can reach it.
     */
    private void bindInsertView() {
        try {
            rootView = LayoutInflater.from(context).inflate(R.layout.my_insert_onepic, null);
            openLayout = rootView.findViewById(R.id.rel_open);
            picImage = rootView.findViewById(R.id.my_img_pic);
            titleView = rootView.findViewById(R.id.my_txt_title);
            descView = rootView.findViewById(R.id.my_txt_des);
            logoView = rootView.findViewById(R.id.my_img_logo);
            openButton = rootView.findViewById(R.id.my_btn_open);
            adContainer = rootView.findViewById(R.id.my_native_ad_container);
            mediaView = rootView.findViewById(R.id.media_splash_img_pic);
            closeView = rootView.findViewById(R.id.my_txt_close);
            iconView = rootView.findViewById(R.id.my_insert_icon);
            fallingView = rootView.findViewById(R.id.falling);
            applyOpConfig(context, mBean.getSpaceId(), mBean.isCanop());

            // Casting before the null check is harmless for a null creative. A creative of another
            // type throws here and ends up as "8502".
            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
            intitInsertSixElemt(rootView, tailorUnifiedAdData);
            if (mCreative != null) {
                // Only the stub for the matching suffix is created, and LayoutRunnable switches on
                // the same strings. With an unknown suffix every stub stays null, imageUrl stays
                // "" and nothing is bound later.
                if (suffix.equals("zxr")) {
                    gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    descView.setText(tailorUnifiedAdData.getDescription());
                    imageUrl = tailorUnifiedAdData.getImageUrl();
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                } else if (suffix.equals("kuaishouzxr")) {
                    ksStub = KSAdapterFactory.crateIKsNativeAd();
                    // Falls back to the icon URL when the creative has no main image.
                    imageUrl = !TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl()) ? tailorUnifiedAdData.getImageUrl() : tailorUnifiedAdData.getIconUrl();
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    descView.setText(tailorUnifiedAdData.getDescription());
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                } else if (suffix.equals("qumengzxr")) {
                    // The Hailiang class is checked before the plain Qumeng one. If neither is
                    // present, multiStub stays null, and the "qumengzxr" branch of LayoutRunnable
                    // then throws and reports "8502".
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        multiStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        multiStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }
                    imageUrl = !TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl()) ? tailorUnifiedAdData.getImageUrl() : tailorUnifiedAdData.getIconUrl();
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    descView.setText(tailorUnifiedAdData.getDescription());
                    iconUrl = tailorUnifiedAdData.getIconUrl();
                } else if (suffix.equals("toutiaozxr")) {
                    csjStub = CSJAdapterFactory.crateICSJADMethodStub();
                    // An empty image URL leaves imageUrl at "". iconUrl is never set in this
                    // branch, so LoadImage later gets a null URL.
                    if (!TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())) {
                        imageUrl = tailorUnifiedAdData.getImageUrl();
                    }
                    titleView.setText(tailorUnifiedAdData.getTitle());
                    descView.setText(tailorUnifiedAdData.getDescription());
                    // Only this branch stores patternType. LayoutRunnable reads this field for the
                    // CSJ video check, while the other sources read the pattern type from the
                    // creative.
                    patternType = tailorUnifiedAdData.getPatternType();
                }
            }
            if (canSk || isScreenRecordingActive(context)) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        close();
                    }
                });
            }
            AdReporter.setPlatformLogo(context, suffix, logoView);
        } catch (Exception e) {
            listener.onAdFailed("8502");
        }
    }


    /**
     * The screen size is read once here and handed to the callback, which sizes the image from it.
     * Anything the loader throws is swallowed, so no failure is reported from this call.
     */
    private void loadAdImage(String imageUrl) {
        int[] size = ScreenUtil.getScreenSize(context);
        try {
            ImageLoader.getInstance().load(imageUrl, new InsertImageCallback(this, size));
        } catch (Throwable e) {
        }
    }


    /**
     * Null views are skipped. The drawable is set through runOnUiThread, and load errors or a null
     * drawable leave the view unchanged.
     */
    public void LoadImage(String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(final Drawable drawable) {
                if (drawable != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * context must be an Activity, or the cast below throws out of the constructor. Every field
     * that bindInsertView reads is assigned before it runs.
     */
    public InsertAdView3(Context context,
                         ConfigResponseModel.Config config,
                         String suffix,
                         Object creative,
                         boolean reportExposure,
                         final InsertListener listener) {
        this.context = context;
        this.suffix = suffix;
        this.listener = listener;
        this.mCreative = creative;
        this.mBean = config;
        this.activity = (Activity) context;
        this.reportExposure = reportExposure;
        bindInsertView();
    }

    /**
     * The listener hears about the dismissal first, then the popup is dismissed. Before show()
     * there is no popup, so this only notifies.
     */
    public void close() {
        try {
            listener.onAdDismiss("");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Dismisses the popup without notifying the listener, unlike close().
     */
    public void onDismiss() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the UI thread. The popup is focusable and fills the window.
     */
    public void show() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int[] size = ScreenUtil.getScreenSize(context);
                    FrameLayout.LayoutParams pam = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                    // Makes the ad container a square 80% of the screen width. For example, a
                    // width of 1080 gives 864 by 864.
                    pam.width = pam.height = (int) (size[0] * 0.8);
                    popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // The popup is shown only while the activity window is alive. The image loads
                    // below still run when it is not.
                    if (InsertAdView3.this.activity.getWindow() != null && !InsertAdView3.this.activity.isFinishing() && !InsertAdView3.this.activity.isDestroyed()) {
                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    // Loading the main image triggers LayoutRunnable, so ad binding and click
                    // registration happen only after show().
                    loadAdImage(imageUrl);
                    LoadImage(iconUrl, iconView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Accessors used by the image and ad event callbacks of this view.
    public Activity getActivity() {
        return activity;
    }

    public InsertListener getListener() {
        return listener;
    }

    public Context getAdContext() {
        return context;
    }

    public ConfigResponseModel.Config getAdConfig() {
        return mBean;
    }

    public Object getCreative() {
        return mCreative;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isOpenfre() {
        return openfre;
    }

    public boolean isCansc() {
        return cansc;
    }

    public boolean isReportExposure() {
        return reportExposure;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setHasClickAd(boolean hasClickAd) {
        this.hasclickad = hasClickAd;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public RelativeLayout getOpenLayout() {
        return openLayout;
    }

    public ImageView getPicImage() {
        return picImage;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getOpenButton() {
        return openButton;
    }

    public NativeAdContainer getAdContainer() {
        return adContainer;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public FallingView getFallingView() {
        return fallingView;
    }

    public int getPatternType() {
        return patternType;
    }

    public IGDTADMethodStub getGdtStub() {
        return gdtStub;
    }

    public IKsNativeAdStub getKsStub() {
        return ksStub;
    }

    public IMultiAdObjectStub getMultiStub() {
        return multiStub;
    }

    public ICSJADMethodStub getCsjStub() {
        return csjStub;
    }

    /**
     * Lets classes in this package reach ShowFallView.
     */
    public void showFallingView(Context context, FallingView view) {
        ShowFallView(context, view);
    }

}
