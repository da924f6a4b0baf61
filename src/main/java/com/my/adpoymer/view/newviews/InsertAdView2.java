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
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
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

public class InsertAdView2 extends AdInfoPanel {

    private View rootView;

    private Activity activity;

    private PopupWindow popupWindow;

    private InsertListener insertListener;


    private RelativeLayout openLayout;
    private TextView titleView;
    private TextView descView;
    private TextView openButton;
    private ImageView logoView;
    private ImageView closeView;
    private ImageView picView;
    private MediaView mediaView;
    private ImageView iconView;

    private ImageView shakeImage;
    private FrameLayout shakeFrame;
    private FrameLayout shakeFrameMy;

    private AnimationDrawable animDrawable;
    private NativeAdContainer adContainer;

    private String imageUrl = "";
    private String iconUrl;

    private int patternType = 1;

    private IGDTADMethodStub gdtStub;
    private IMultiAdObjectStub qumengStub;
    private ICSJADMethodStub csjStub;

    private FallingView fallingView;
    private boolean fullScreen;
    private boolean shakeEnabled = false;

    private boolean adClicked = false;

    public InsertAdView2(Context context, ConfigResponseModel.Config configModel, String sfx, Object creative, boolean full, InsertListener listener) {
        this.context = context;
        this.suffix = sfx;
        this.insertListener = listener;
        this.mCreative = creative;
        this.mBean = configModel;
        this.activity = (Activity) context;
        this.fullScreen = full;


        if (configModel.getDrawType() == 7) {
            shakeEnabled = true;
        } else {
            shakeEnabled = false;
        }

        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.my_insert_blue_btn, null);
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
        fallingView = rootView.findViewById(R.id.falling);
        shakeFrame = rootView.findViewById(R.id.frame_shake);
        shakeImage = rootView.findViewById(R.id.my_img_shake);
        shakeFrameMy = rootView.findViewById(R.id.my_frame_shake);

        applyOpConfig(context, mBean.getSpaceId(), mBean.isCanop());

        TailorUnifiedAdData insertNativeData = (TailorUnifiedAdData) mCreative;

        intitInsertSixElemt(rootView, insertNativeData);

        if (mCreative != null) {
            switch (suffix) {
                case "toutiaozxr":
                    csjStub = CSJAdapterFactory.crateICSJADMethodStub();
                    if (!TextUtils.isEmpty(insertNativeData.getImageUrl())) {
                        imageUrl = insertNativeData.getImageUrl();
                    }
                    titleView.setText(insertNativeData.getTitle());
                    descView.setText(insertNativeData.getDescription());

                    patternType = insertNativeData.getPatternType();
                    break;
                case "zxr":
                    gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();

                    titleView.setText(insertNativeData.getTitle());
                    descView.setText(insertNativeData.getDescription());

                    imageUrl = insertNativeData.getImageUrl();
                    iconUrl = insertNativeData.getIconUrl();

                    break;

                case "qumengzxr":
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        qumengStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        qumengStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }

                    if (!TextUtils.isEmpty(insertNativeData.getImageUrl())) {
                        imageUrl = insertNativeData.getImageUrl();
                    } else {
                        imageUrl = insertNativeData.getIconUrl();
                    }

                    titleView.setText(insertNativeData.getTitle());
                    descView.setText(insertNativeData.getDescription());

                    iconUrl = insertNativeData.getIconUrl();

                    if (shakeEnabled) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeFrameMy.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.GONE);
                    }

                    break;

                case "jingdongzxr":
                    imageUrl = insertNativeData.getImageUrl();

                    titleView.setText(insertNativeData.getTitle());
                    descView.setText(insertNativeData.getDescription());

                    patternType = insertNativeData.getPatternType();

                    if (shakeEnabled) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeFrameMy.setVisibility(View.GONE);
                    }

                    break;
                case "kuaishouzxr":// ks
                    if (!TextUtils.isEmpty(insertNativeData.getImageUrl())) {
                        imageUrl = insertNativeData.getImageUrl();
                    } else {
                        imageUrl = insertNativeData.getIconUrl();
                    }
                    titleView.setText(insertNativeData.getTitle());
                    descView.setText(insertNativeData.getDescription());

                    iconUrl = insertNativeData.getIconUrl();

                    if (shakeEnabled) {
                        shakeFrame.setVisibility(View.VISIBLE);
                        shakeImage.setVisibility(View.VISIBLE);
                        shakeFrameMy.setVisibility(View.GONE);

                        shakeImage.setImageResource(R.drawable.mob_anim_shake);
                        animDrawable = (AnimationDrawable) shakeImage.getDrawable();
                        animDrawable.start();
                    }
                    break;
            }
        }


        if (canSk || isScreenRecordingActive(context)) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        AdReporter.setPlatformLogo(context, suffix, logoView);
    }

    public View getView() {
        return rootView;
    }

    private void close() {
        try {
            insertListener.onAdDismiss("");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LoadImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }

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

    private void loadImageAsync(String imageUrl) {
        int[] sreenSize = ScreenUtil.getScreenSize(context);
        ImageLoader.getInstance().load(imageUrl, new PicLoadCallback(this, sreenSize));
    }

    public void onDismiss() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int[] sreenSize = ScreenUtil.getScreenSize(context);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                    layoutParams.width = (int) (0.9 * sreenSize[0]);
                    layoutParams.height = (int) (0.8 * sreenSize[1]);

                    popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                    if (activity.getWindow() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }

                    loadImageAsync(imageUrl);
                    LoadImage(iconUrl, iconView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAdImage(InsertAdView2 insertAdView2, String imageUrl) {
        insertAdView2.loadImageAsync(imageUrl);
    }
    public static ConfigResponseModel.Config getConfig(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Context getContext(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static PopupWindow getPopupWindow(InsertAdView2 insertAdView2) {
        return insertAdView2.popupWindow;
    }
    public static boolean setAdClicked(InsertAdView2 insertAdView2, boolean value) {
        insertAdView2.adClicked = value;
        return insertAdView2.adClicked;
    }
    public static boolean isAdClicked(InsertAdView2 insertAdView2) {
        return insertAdView2.adClicked;
    }
    public static InsertListener getInsertListener(InsertAdView2 insertAdView2) {
        return insertAdView2.insertListener;
    }
    public static Context getContext2(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig2(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static String getImageUrlOf(InsertAdView2 insertAdView2) {
        return insertAdView2.imageUrl;
    }
    public static ConfigResponseModel.Config getConfig3(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig4(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Context getContext3(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig5(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen2(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip2(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static Context getContext4(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig6(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static String getSuffix(InsertAdView2 insertAdView2) {
        return insertAdView2.suffix;
    }
    public static Context getContext5(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig7(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Object getCreative(InsertAdView2 insertAdView2) {
        return insertAdView2.mCreative;
    }
    public static boolean isFrequencyOpen3(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip3(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static Object getCreative2(InsertAdView2 insertAdView2) {
        return insertAdView2.mCreative;
    }
    public static ConfigResponseModel.Config getConfig8(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Object getCreative3(InsertAdView2 insertAdView2) {
        return insertAdView2.mCreative;
    }
    public static ConfigResponseModel.Config getConfig9(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Context getContext6(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig10(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean canSkip4(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static View getRootView(InsertAdView2 insertAdView2) {
        return insertAdView2.rootView;
    }
    public static ConfigResponseModel.Config getConfig11(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static String getIconUrlOf(InsertAdView2 insertAdView2) {
        return insertAdView2.iconUrl;
    }
    public static ImageView getIconView(InsertAdView2 insertAdView2) {
        return insertAdView2.iconView;
    }
    public static ImageView getCloseView(InsertAdView2 insertAdView2) {
        return insertAdView2.closeView;
    }
    public static Context getContext7(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig12(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Context getContext8(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig13(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen4(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip5(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig14(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Context getContext9(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig15(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen5(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip6(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig16(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static Context getContext10(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig17(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen6(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip7(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig18(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean setHasClicked(InsertAdView2 insertAdView2, boolean value) {
        insertAdView2.hasclickad = value;
        return insertAdView2.hasclickad;
    }
    public static boolean setHasClickedFlag(InsertAdView2 insertAdView2, boolean value) {
        insertAdView2.hasclickad = value;
        return insertAdView2.hasclickad;
    }
    public static Context getContext11(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ConfigResponseModel.Config getConfig19(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen7(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip8(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig20(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen8(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip9(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig21(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static ConfigResponseModel.Config getConfig22(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen9(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static boolean canSkip10(InsertAdView2 insertAdView2) {
        return insertAdView2.cansc;
    }
    public static ConfigResponseModel.Config getConfig23(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static ConfigResponseModel.Config getConfig24(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static ConfigResponseModel.Config getConfig25(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static boolean isFrequencyOpen10(InsertAdView2 insertAdView2) {
        return insertAdView2.openfre;
    }
    public static ConfigResponseModel.Config getConfig26(InsertAdView2 insertAdView2) {
        return insertAdView2.mBean;
    }
    public static void closeAdStatic(InsertAdView2 insertAdView2) {
        insertAdView2.close();
    }
    public static Context getContext12(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Activity getActivity(InsertAdView2 insertAdView2) {
        return insertAdView2.activity;
    }
    public static Context getContext13(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static IMultiAdObjectStub getQumengStub(InsertAdView2 insertAdView2) {
        return insertAdView2.qumengStub;
    }
    public static Context getContext14(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static FrameLayout getShakeFrameMy(InsertAdView2 insertAdView2) {
        return insertAdView2.shakeFrameMy;
    }
    public static Context getContext15(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Context getContext16(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static boolean isFullScreen(InsertAdView2 insertAdView2) {
        return insertAdView2.fullScreen;
    }
    public static FallingView getFallingView(InsertAdView2 insertAdView2) {
        return insertAdView2.fallingView;
    }
    public static Context getContext17(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Context getContext18(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static MediaView getMediaView(InsertAdView2 insertAdView2) {
        return insertAdView2.mediaView;
    }
    public static TextView getDescView(InsertAdView2 insertAdView2) {
        return insertAdView2.descView;
    }
    public static TextView getTitleView(InsertAdView2 insertAdView2) {
        return insertAdView2.titleView;
    }
    public static TextView getOpenButton(InsertAdView2 insertAdView2) {
        return insertAdView2.openButton;
    }
    public static RelativeLayout getOpenLayout(InsertAdView2 insertAdView2) {
        return insertAdView2.openLayout;
    }
    public static Object getCreative4(InsertAdView2 insertAdView2) {
        return insertAdView2.mCreative;
    }
    public static Context getContext19(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Context getContext20(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Context getContext21(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static IGDTADMethodStub getGdtStub(InsertAdView2 insertAdView2) {
        return insertAdView2.gdtStub;
    }
    public static Object getCreative5(InsertAdView2 insertAdView2) {
        return insertAdView2.mCreative;
    }
    public static Object getCreative6(InsertAdView2 insertAdView2) {
        return insertAdView2.mCreative;
    }
    public static int getPatternType(InsertAdView2 insertAdView2) {
        return insertAdView2.patternType;
    }
    public static NativeAdContainer getAdContainer(InsertAdView2 insertAdView2) {
        return insertAdView2.adContainer;
    }
    public static ICSJADMethodStub getCsjStub(InsertAdView2 insertAdView2) {
        return insertAdView2.csjStub;
    }
    public static Context getContext22(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Context getContext23(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static Context getContext24(InsertAdView2 insertAdView2) {
        return insertAdView2.context;
    }
    public static ImageView getPicView(InsertAdView2 insertAdView2) {
        return insertAdView2.picView;
    }
    public static void showFallViewStatic(InsertAdView2 insertAdView2, Context context, FallingView fallingView) {
        insertAdView2.ShowFallView(context, fallingView);
    }

    public static PopupWindow setPopupWindow(InsertAdView2 insertAdView2, PopupWindow value) {
        insertAdView2.popupWindow = value;
        return insertAdView2.popupWindow;
    }

}
