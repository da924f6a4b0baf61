package com.my.adpoymer.view.qumeng;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.TaskScheduler;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.my.adpoymer.view.fall.FallingView;

import java.util.concurrent.TimeUnit;

public class QumengSplashView extends AdInfoPanel{

    private ViewGroup container;
    private View splashView;
    private ImageView picImage;
    private ImageView logoImage;
    private ImageView iconImage;
    private FrameLayout shakeFrame;
     private ImageView shakeImage;

    private TextView titleView;
    private TextView customView;
    private TextView adView;
    private RelativeLayout topLayout;
    private TextView descView;
    private FrameLayout mediaFrame;
    private FallingView fallingView;

    private FrameLayout myShakeFrame;
    private FrameLayout nativeAdContainer;
    private boolean preload;
    private int countdown = 5;
    private String adSpaceId;
    private IMultiAdObjectStub stub;
    private String imageUrl = "";
    private boolean shakeEnabled=false;
    private boolean clicked = false;
    private SpreadListener listener;

    public QumengSplashView(Context context, ConfigResponseModel.Config mBean, ViewGroup container, String suffix, TailorUnifiedAdData mCreative,boolean preload,boolean shakeEnabled, SpreadListener listener) {
        try {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.mCreative = mCreative;
            this.suffix = suffix;
            this.mBean = mBean;
            this.preload=preload;
            this.adSpaceId=mBean.getAdSpaceId();
            splashView = LayoutInflater.from(this.context).inflate(R.layout.tanx_qumeng_splash_gdt_new, null);
            picImage = splashView.findViewById(R.id.ly_img_pic);
            titleView = splashView.findViewById(R.id.ly_txt_title);
            descView = splashView.findViewById(R.id.ly_txt_des);
            logoImage = splashView.findViewById(R.id.ly_img_logo);
            mediaFrame = splashView.findViewById(R.id.media_tanx_framelayout);
            nativeAdContainer = splashView.findViewById(R.id.tanx_native_ad_container);
            iconImage = splashView.findViewById(R.id.top_icon);
            adView = com.my.adpoymer.edimob.view.AdViewBuilder.createSkipView(this.context, nativeAdContainer, this.mBean.getJb());
            topLayout=splashView.findViewById(R.id.rel_top);
            customView=splashView.findViewById(R.id.tv_custom);

            nativeAdContainer.addView(adView);
            this.shakeEnabled=shakeEnabled;

            shakeFrame = splashView.findViewById(R.id.frame_shake);
            shakeImage = splashView.findViewById(R.id.my_img_shake);
            myShakeFrame = splashView.findViewById(R.id.my_frame_shake);
            fallingView = (FallingView) splashView.findViewById(R.id.falling);

            if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)){
                stub = HailliangAdapterFactory.crateIMultiAdObjectStub();
            }else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)){
                stub = QumengAdapterFactory.crateIMultiAdObjectStub();
            }
            //6要素
            applyOpConfig(context,mBean.getSpaceId(),mBean.isCanop());
            initSixView(splashView);
            if(mCreative!=null) {
                TailorUnifiedAdData data = (TailorUnifiedAdData) mCreative;
                titleView.setText(data.getTitle());
                descView.setText(data.getDescription());
                imageUrl = !TextUtils.isEmpty(data.getImageUrl()) ? data.getImageUrl() : data.getIconUrl();

                LoadImage(data.getQmLgUrl(), logoImage);
                LoadImage(data.getIconUrl(), iconImage);

                if (shakeEnabled){
                    shakeFrame.setVisibility(View.VISIBLE);
                    myShakeFrame.setVisibility(View.VISIBLE);
                }
            }
            if (canSk || isScreenRecordingActive(context)) {
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onAdFailed("SplashQuMengGDTOpenView error: " + t.getMessage());
            }
        }
    }

    public void LoadImage(String imageurl,ImageView imageView){
        if (imageView==null){
            return;
        }
        ImageLoader.getInstance().load( imageurl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable!=null){
                    Activity activity = ScreenUtil.getActivity(context);
                    if (activity == null) {
                        return;
                    }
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

    public void playPulseAnimation(View target) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f,
                        1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f,
                        1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f,
                        1f)
        );

        animator.setDuration(5000); // 动画时长
        animator.start();
    }

    public void loadBitmap(ViewGroup container) {
        this.container = container;
        int[] sizes = ScreenUtil.getScreenSize(context);
        try {
            ImageLoader.getInstance().load( imageUrl, new DrawableLoadCallback(QumengSplashView.this ,sizes) );
            playPulseAnimation(topLayout);
            playPulseAnimation(customView);
        } catch (Throwable t) { }
    }

    public void startCountDownTimer() {
            try {
                TaskScheduler.getInstance().scheduleAtFixedRate(() -> updateSkipText(),0L,1L,TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void updateSkipText() {
        Activity activity = ScreenUtil.getActivity(context);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SkipCountdownRunnable(this));
    }

    private void close() {
        afterCloseDelay(this::finishClose);
    }

    private void finishClose() {
        try {
            listener.onAdClose("");
            TaskScheduler.getInstance().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Accessors used by the callback classes of this package
    public static void closeSplash(QumengSplashView view) {
        view.close();
    }

    public static boolean setClicked(QumengSplashView view, boolean clicked) {
        view.clicked = clicked;
        return clicked;
    }

    public static boolean setHasClickAd(QumengSplashView view, boolean hasclickad) {
        view.hasclickad = hasclickad;
        return hasclickad;
    }

    public static void startFalling(QumengSplashView view, Context context, FallingView fallingView) {
        view.ShowFallView(context, fallingView);
    }

    public static ConfigResponseModel.Config getConfigForSpread(QumengSplashView view) {
        return view.mBean;
    }

    public static View getSplashView(QumengSplashView view) {
        return view.splashView;
    }

    public static void refreshSixElements(QumengSplashView view) {
        view.initsixElemt();
    }

    public static Context getContextForSpread(QumengSplashView view) {
        return view.context;
    }

    public static FallingView getFallingView(QumengSplashView view) {
        return view.fallingView;
    }

    public static TextView getSkipView(QumengSplashView view) {
        return view.adView;
    }

    public static Context getContextForDp(QumengSplashView view) {
        return view.context;
    }

    public static int getCountdown(QumengSplashView view) {
        return view.countdown;
    }

    public static int decrementCountdown(QumengSplashView view) {
        return view.countdown--;
    }

    public static Context getContextForPadding(QumengSplashView view) {
        return view.context;
    }

    public static FrameLayout getMediaFrame(QumengSplashView view) {
        return view.mediaFrame;
    }

    public static Object getCreative(QumengSplashView view) {
        return view.mCreative;
    }

    public static IMultiAdObjectStub getStub(QumengSplashView view) {
        return view.stub;
    }

    public static Context getContextForVideo(QumengSplashView view) {
        return view.context;
    }

    public static Context getContextForTwist(QumengSplashView view) {
        return view.context;
    }

    public static FrameLayout getShakeFrame(QumengSplashView view) {
        return view.myShakeFrame;
    }

    public static boolean isCanSkip(QumengSplashView view) {
        return view.cansc;
    }

    public static TextView getCustomView(QumengSplashView view) {
        return view.customView;
    }

    public static Context getContextForBind(QumengSplashView view) {
        return view.context;
    }

    public static ViewGroup getContainer(QumengSplashView view) {
        return view.container;
    }

    public static String getAdSpaceId(QumengSplashView view) {
        return view.adSpaceId;
    }

    public static ConfigResponseModel.Config getConfigForExposure(QumengSplashView view) {
        return view.mBean;
    }

    public static boolean isPreload(QumengSplashView view) {
        return view.preload;
    }

    public static Context getContextForExposure(QumengSplashView view) {
        return view.context;
    }

    public static Context getContextForLoad(QumengSplashView view) {
        return view.context;
    }

    public static ConfigResponseModel.Config getConfigForDisplay(QumengSplashView view) {
        return view.mBean;
    }

    public static boolean isOpenFreForExposure(QumengSplashView view) {
        return view.openfre;
    }

    public static boolean isCanSkipForBind(QumengSplashView view) {
        return view.cansc;
    }

    public static boolean isOpenFreForDisplay(QumengSplashView view) {
        return view.openfre;
    }

    public static boolean isCanSkipForDisplay(QumengSplashView view) {
        return view.cansc;
    }

    public static SpreadListener getListener(QumengSplashView view) {
        return view.listener;
    }

    public static ConfigResponseModel.Config getConfigForClick(QumengSplashView view) {
        return view.mBean;
    }

    public static boolean isClicked(QumengSplashView view) {
        return view.clicked;
    }

    public static ConfigResponseModel.Config getConfigForTrack(QumengSplashView view) {
        return view.mBean;
    }

    public static Context getContextForClick(QumengSplashView view) {
        return view.context;
    }

    public static ImageView getPicImage(QumengSplashView view) {
        return view.picImage;
    }

    public static ConfigResponseModel.Config getConfigForLayout(QumengSplashView view) {
        return view.mBean;
    }

    public static Context getContextForLayout(QumengSplashView view) {
        return view.context;
    }

}
