package com.my.adpoymer.edimob.view.MobApi;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.util.TailorImageTransition;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.jzvd.MyJzvdStd;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.AppObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.ColorUtils;
import com.my.adpoymer.edimob.view.AdViewBuilder;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.refutil.AdRefreshChecker;
import com.my.adpoymer.weiget.AdCornerMarkView;
import com.my.adpoymer.weiget.AdCornerView;

/**
 * Splash ad view. It inflates its own layout, shows either the image or a preloaded video, and can
 * add shake, twist, swipe and app-info interactions. A click is reported at most once per
 * instance, guarded by clicked. The auto-close fires at most once, guarded by closed.
 */
public class MobSplashView extends MobBaseView implements  SensorEventListener {

    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    private long downTime;
    private long upTime;

    private MyJzvdStd videoPlayer;

    private SensorManager sensorManager;//摇一摇
    private TailorImageTransition imageTransition;
    private Vibrator vibrator;
    private AnimationDrawable shakeAnimation;
    private GestureDetector gestureDetector = null;

    private String imageUrl = "";

    private MySplashListener splashListener;
    private MobNativeInfo nativeInfo;
    private BidObject bidObject;
    private TextView adInfoView;

    private float[] accelerometerValues; // 加速度传感器数据
    private float[] magnetometerValues;  // 磁场传感器数据
    private boolean clicked = false;
    private boolean closed = false;
    /**
     * Written into every touch coordinate of a sensor-triggered click report, so those reports
     * carry -999 rather than 0.
     */
    private float noValue = -999f;

    // 扭一扭起始角速度与累计转角
    private float gyroBaseX = Float.NaN;
    /**
     * NaN means no gyroscope event has arrived yet. The first event fills these three values and
     * records gyroStartTime.
     */
    private float gyroBaseY = Float.NaN;
    private float gyroBaseZ = Float.NaN;
    private float rotationX = 0f;
    private float rotationY = 0f;
    private float rotationZ = 0f;
    /**
     * Holds the SensorEvent timestamp in nanoseconds, not wall-clock time. 0 means the next
     * gyroscope event only sets the baseline.
     */
    private long lastGyroTime = 0L;
    private long gyroStartTime = 0L;
    private long lastShakeTime = 0L;
    private int shakeCount = 0;
    private float prevAccelX = 0f;
    private float prevAccelY = 0f;
    private float prevAccelZ = 0f;
    /**
     * NaN until the first successful orientation reading. The three prev angles are then kept as
     * the reference until a trigger replaces them.
     */
    private float prevPitch = Float.NaN;
    private float prevRoll = Float.NaN;
    private float prevAzimuth = Float.NaN;

    private View contentView;
    private final AdCornerView adCornerView;
    private AdCornerMarkView adCornerMarkView;
    private FrameLayout mediaContainer;
    private final View customView;
    private TextView customText;
    private ViewGroup container;
    private ImageView adImage;
    private FrameLayout adContainer;
    private FrameLayout shakeContainer;
    private ImageView shakeImage;
    private ImageView handImage;
    private FrameLayout scrollContainer;
    private TextView logoText;
    private ImageView logoImage;
    private TextView appNameText;
    private TextView appVersionText;
    private TextView developerText;
    private TextView permissionText;
    private TextView privacyText;
    private TextView functionText;
    private TextView titleText;
    private LinearLayout popupLayout;
    private Button closeButton;
    private WebView webView;
    private TextView permissionDescText;
    private LinearLayout appInfoLayout;

    /**
     * bidObject must not be null, because getMobAdSpcaeId is called on it unguarded. When
     * nativeInfo has adtype 2, bidObject's adm video object is also read.
     */
    public MobSplashView(Context c, ViewGroup container, MobNativeInfo nativeInfo, BidObject bidObject, OptimizeObject mOptimizeObject, MySplashListener listener) {
        context = c;
        this.container = container;
        splashListener = listener;
        this.nativeInfo = nativeInfo;
        this.mOptimizeObject = mOptimizeObject;
        this.bidObject = bidObject;
        adSpaceid = bidObject.getMobAdSpcaeId();
        contentView = LayoutInflater.from(context).inflate(R.layout.mob_api_splash_oneimage, null);

        adCornerView = contentView.findViewById(R.id.ad_corner_view);
        if (adCornerView != null) {
            adCornerView.setTypeView(context, "_open");
            adCornerMarkView = adCornerView.findViewById(R.id.adx_corner_content);
        }

        adImage = contentView.findViewById(R.id.my_img_pic);
        adContainer = contentView.findViewById(R.id.my_native_ad_container);
        mediaContainer = contentView.findViewById(R.id.media_my_splash);
        shakeContainer = contentView.findViewById(R.id.frame_shake);
        if (shakeContainer != null) {
            // Raises the shake overlay above siblings that are drawn by elevation.
            shakeContainer.setTranslationZ(30);
        }
        int jb = 0;
        if (mOptimizeObject != null) {
            jb = mOptimizeObject.getJb();
        }
        adInfoView = AdViewBuilder.createSkipView(context, adContainer, jb);
        adContainer.addView(adInfoView);
        customView =  View.inflate(context, R.layout.ad_splash_custom_view, null);
        if (customView != null) {
            customText = customView.findViewById(R.id.tv_custom);
        }
        shakeImage = contentView.findViewById(R.id.mob_img_shake);
        handImage = contentView.findViewById(R.id.mob_hand);
        scrollContainer = contentView.findViewById(R.id.mob_scroll_container);
        logoText = contentView.findViewById(R.id.mob_txt_logo);
        logoImage = contentView.findViewById(R.id.my_img_logo);
        appNameText = contentView.findViewById(R.id.my_app_name);
        appVersionText = contentView.findViewById(R.id.my_app_version);
        developerText = contentView.findViewById(R.id.my_app_version_develop);
        permissionText = contentView.findViewById(R.id.my_app_version_quanxian);
        privacyText = contentView.findViewById(R.id.my_app_version_yinsixieyi);
        functionText = contentView.findViewById(R.id.my_app_version_gongnengjieshao);
        titleText = contentView.findViewById(R.id.my_txt_tanchuang_title);
        popupLayout = contentView.findViewById(R.id.my_linear_tanchuang);
        closeButton = contentView.findViewById(R.id.my_btn_close);
        webView = contentView.findViewById(R.id.my_tanchuang_web);
        permissionDescText = contentView.findViewById(R.id.my_quanxian_shuoming);
        appInfoLayout = contentView.findViewById(R.id.my_linder_appinfo);

        if (webView != null) {
            // Posted to the WebView's queue, so the settings are applied on its thread after
            // construction finishes. Returning false from shouldOverrideUrlLoading keeps every
            // navigation inside this WebView.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            return false;
                        }
                    });
                }
            });
        }

        if (nativeInfo != null) {
            // When the image URL is null or empty, the ad logo URL is loaded instead.
            if (TextUtils.isEmpty(nativeInfo.getImgUrl())) {
                imageUrl = nativeInfo.getAdLogoUrl();
            } else {
                imageUrl = nativeInfo.getImgUrl();
            }
            // Video ads start preloading here so that loadBitmap can begin playback at once with
            // startVideoAfterPreloading.
            if (nativeInfo.getAdtype() == 2) {
                videoPlayer = new MyJzvdStd(context, bidObject);

                videoPlayer.setUp(bidObject.getAdmObject().getVideoObject().getVurl(), "");
                videoPlayer.startPreloading();
            }
        }
        try {
            // The container height is only known after layout, so the custom view is positioned in
            // a one-shot layout callback.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the callback runs once even if later layouts happen.
                    // Otherwise customView would be added again and the second addView would
                    // throw.
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    try {
                        if (customText != null && customView != null) {
                            // Places the text 12% of the container height above the bottom. For a
                            // height of 1920 px that is 230 px, since 230.4 is truncated. A height
                            // of 0 falls back to 160 dp.
                            int bottomMargin = (int) (adContainer.getHeight() * 0.12);
                            FrameLayout.LayoutParams params_third = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            );
                            Logger.info("Splash Container ViewTreeObserver bottomMargin: " + bottomMargin);
                            params_third.gravity = Gravity.BOTTOM;
                            if (bottomMargin > 0) {
                                params_third.bottomMargin = bottomMargin;
                            } else {
                                params_third.bottomMargin = DensityUtil.dip2px(context, 160);
                            }
                            params_third.gravity |= Gravity.CENTER_HORIZONTAL;
                            customText.setLayoutParams(params_third);
                            adContainer.addView(customView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this view. Message 5323 is the auto-close timeout, and closed keeps it from
     * closing twice.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5323) {
                if (!closed) {
                    close();
                }
            }
        }
    };


    /**
     * Context must be an Activity because of the casts below. The timeout is queued first, so it
     * still fires if a later step throws.
     */
    public void loadBitmap(final ViewGroup container) {
        try {
            handler.sendEmptyMessageDelayed(5323, AdConstant.mSpreadSkipDelay);
            this.container = container;
            container.removeAllViews();
            setMobAdLogo(bidObject.getAdmObject(), logoText, logoImage);
            // Created before the image load starts, so both load callbacks always find it set.
            imageTransition = new TailorImageTransition(context, adImage);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        imageTransition.loadInitialImage(R.drawable.mob_marketing);
                        // addView throws when the child already has a parent, so a previous parent
                        // is emptied first. Every child of that parent is removed, not only
                        // contentView.
                        ViewGroup parent = (ViewGroup) contentView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        MobSplashView.this.container.addView(contentView);
                        nativeInfo.onDisplay(context, MobSplashView.this.container);
                        splashListener.onAdDisplay("");
                        if (AdRefreshChecker.canShow(context, 1, adSpaceid) && canlight == 1) {
                            canlightzhxing = true;
                        }
                        if (nativeInfo.getAdtype() == 2) {
                            mediaContainer.setVisibility(View.VISIBLE);
                            mediaContainer.addView(videoPlayer);
                            videoPlayer.startVideoAfterPreloading();
                        } else {
                            mediaContainer.setVisibility(View.GONE);
                            adImage.setVisibility(View.VISIBLE);
                        }

                        // The adx display report and corner content are set only when the adx list
                        // is non-empty.
                        if (adCornerMarkView != null && bidObject != null && !bidObject.getAdxListInfo().isEmpty()) {
                            adCornerMarkView.reportAdxDisplay(context, nativeInfo, bidObject.getAdxListInfo(), MobSplashView.this.container);
                            adCornerMarkView.setAdxFramAdvertisement(context, bidObject.getAdxListInfo());
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Load callbacks are posted to the UI thread because they touch views and the
            // listener. A load error reports "8502" through onAdFailed but leaves the timeout
            // queued.
            ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageTransition.onImageLoaded(drawable);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            splashListener.onAdFailed("8502");
                        }
                    });
                }
            });
            initAdRes();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * closed is set before the listener is called so that a pending 5323 message is ignored
     * afterwards. Sensors are unregistered so that no shake or twist click can follow a close.
     */
    private void close() {
        try {
            ColorUtils.reportClick(bidObject, context);
            closed = true;
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            splashListener.onAdClose("");
            if (videoPlayer != null) {
                videoPlayer.mediaInterface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void animatorSetThirteen() {
        // Ten keyframes give nine legs over 5000 ms, about 556 ms per leg. The hand moves 200 px
        // down and back four and a half times, then stays at 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(handImage, "translationY", 200, 0, 200, 0, 200, 0, 200, 0, 200, 0);
        objectAnimator.setDuration(5000);
        objectAnimator.start();
    }


    /**
     * BaseFre runs before any interaction flag below is read.
     */
    private void initAdRes() {
        BaseFre();
        if (btnTh) {
            adInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        // Shake and twist share the same overlay and animation, and the custom text is hidden
        // while they are shown. Shake uses the accelerometer and magnetic field, and twist uses
        // the gyroscope.
        if (shake_support == 1 || niu_support == 1) {
            shakeContainer.setVisibility(View.VISIBLE);
            customText.setVisibility(View.GONE);
            shakeImage.setImageResource(R.drawable.mob_anim_shake);
            shakeAnimation = (AnimationDrawable) shakeImage.getDrawable();
            shakeAnimation.start();
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); //获取传感器管理服务
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (shake_support == 1) {
                sensorManager.registerListener(this,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this,
                        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (niu_support == 1) {
                sensorManager.registerListener(this,
                        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if (hua_support == 1) {
            scrollContainer.setVisibility(View.VISIBLE);
            animatorSetThirteen();

            gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning false here is enough, because the touch listener returns the
                    // detector's result and the view still receives the rest of the gesture.
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    try {
                        // onScroll distances are per-event deltas, previous position minus
                        // current. Only a single step of movement toward the left or top larger
                        // than huayihua_distance px triggers. A non-numeric distance is caught and
                        // never triggers.
                        if (distanceX > Integer.parseInt(huayihua_distance)
                                || distanceY > Integer.parseInt(huayihua_distance)) {
                            //滑动事件
                            if (!clicked) {
                                doneClick(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
        }


        // When clickType is set, only the custom text and shake image respond to clicks; otherwise
        // the whole content view does.
        if (clickType) {
            customText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneClick(0);
                }
            });
            shakeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneClick(0);
                }
            });
            // The listener sees ACTION_UP before the view dispatches onClick, so
            // getPointReportEntry reports the coordinates of the same tap.
            customText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = motionEvent.getX();
                            downRawX = motionEvent.getRawX();
                            downY = motionEvent.getY();
                            downRawY = motionEvent.getRawY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = motionEvent.getX();
                            upRawX = motionEvent.getRawX();
                            upY = motionEvent.getY();
                            upRawY = motionEvent.getRawY();
                            upTime = System.currentTimeMillis();
                            break;
                    }
                    if (hua_support == 1) {
                        return gestureDetector.onTouchEvent(motionEvent);
                    } else {
                        return false;
                    }
                }
            });
        } else {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doneClick(0);
                }
            });
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = motionEvent.getX();
                            downRawX = motionEvent.getRawX();
                            downY = motionEvent.getY();
                            downRawY = motionEvent.getRawY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = motionEvent.getX();
                            upRawX = motionEvent.getRawX();
                            upY = motionEvent.getY();
                            upRawY = motionEvent.getRawY();
                            upTime = System.currentTimeMillis();
                            break;
                    }
                    if (hua_support == 1) {
                        return gestureDetector.onTouchEvent(motionEvent);
                    } else {
                        return false;
                    }
                }
            });
        }

        // Interaction type 1 shows the app info block. The adm object and its app object must then
        // be non-null.
        if (bidObject != null && bidObject.getInteract() == 1) {
            AppObject appObject = bidObject.getAdmObject().getAppObject();
            appInfoLayout.setVisibility(View.VISIBLE);
            appNameText.setText(appObject.getAppname());
            appVersionText.setText(appObject.getAppv());
            developerText.setText(appObject.getDeveloper());
            privacyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleText.setText("隐私协议");
                    popupLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    permissionDescText.setVisibility(View.GONE);
                    webView.loadUrl(appObject.getPrivacy());
                }
            });
            permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleText.setText("权限列表");
                    popupLayout.setVisibility(View.VISIBLE);
                    // A null or empty permission URL shows the plain permission text instead of
                    // loading a page.
                    if (appObject.getPermissionUrl() == null || appObject.getPermissionUrl().equals("")) {
                        webView.setVisibility(View.GONE);
                        permissionDescText.setVisibility(View.VISIBLE);
                        permissionDescText.setText(appObject.getPermission());
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        permissionDescText.setVisibility(View.GONE);
                        webView.loadUrl(appObject.getPermissionUrl());
                    }
                }
            });
            functionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    permissionDescText.setVisibility(View.GONE);
                    titleText.setText("功能介绍");
                    webView.loadUrl(appObject.getAppdesc());
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Runs only for the first click of this instance. It increments the count stored under
     * "mobfre" plus the space id (for id 12 the key is "mobfre12") and stores the click time under
     * "dis" plus the same id.
     */
    private void doneClick(int sld) {
        try {
            if (!clicked) {
                clicked = true;
                SpUtil.putInt(context, "mobfre" + adSpaceid, SpUtil.getInt(context, "mobfre" + adSpaceid) + 1);
                SpUtil.putLong(context, "dis" + adSpaceid, System.currentTimeMillis());
                PointReportEntry pointReportEntry = getPointReportEntry(sld);
                nativeInfo.onClick(context, contentView, pointReportEntry);
                splashListener.onAdClick();
                if (adCornerMarkView != null &&bidObject != null) {
                    adCornerMarkView.reportAdxCornerClick(context, bidObject.getAdxListInfo(), pointReportEntry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Copied because SensorEvent objects and their value arrays may be reused by the
                // framework. The magnetic branch reads this copy later.
                accelerometerValues = event.values.clone();
                if (needRe) {
                    long currentTime = System.currentTimeMillis();
                    // Readings closer than 500 ms to the last counted shake are ignored.
                    if (currentTime - lastShakeTime > 500) { // 调整参数以适应应用环境
                        float x = event.values[0] / SensorManager.GRAVITY_EARTH;  //当前的加速度X轴的加速度值
                        float y = event.values[1] / SensorManager.GRAVITY_EARTH;  //当前的加速度Y轴的加速度值
                        float z = event.values[2] / SensorManager.GRAVITY_EARTH;  //当前的加速度Z轴的加速度值

                        // Acceleration magnitude in units of g. At rest it is about 1, so the 2.0
                        // threshold needs a real jolt.
                        float pixelX = (float) Math.sqrt(x * x + y * y + z * z);
                        if (pixelX > 2.0f) { // 调整阈值以适应应用环境
                            currentTime = System.currentTimeMillis();
                            if (lastShakeTime + 500 > currentTime) {
                                return;
                            }
                            // A gap of more than 3 s since the last counted shake starts the count
                            // over.
                            if (lastShakeTime + 3000 < currentTime) {
                                shakeCount = 0;
                            }
                            lastShakeTime = currentTime;
                            shakeCount++;

                            float dx = Math.abs(prevAccelX - event.values[0]); // 计算两个x轴的差值
                            float dy = Math.abs(prevAccelY - event.values[1]); // 计算两个y轴的差值
                            float dz = Math.abs(prevAccelZ - event.values[2]); // 计算两个z轴的差值
                            // An axis counts only when its sign flipped and it changed by at least
                            // 2 m/s². For example, a previous x of 12 and a current x of -9 give a
                            // product below 0 and dx = 21.
                            if (dx < 2 || prevAccelX * event.values[0] > 0) { // 判断x轴是否为值则反向
                                dx = 0;
                            }
                            if (dy < 2 || prevAccelY * event.values[1] > 0) { // 判断y轴是否为值则反向
                                dy = 0;
                            }
                            if (dz < 2 || prevAccelZ * event.values[2] > 0) { // 判断z轴是否为值则反向
                                dz = 0;
                            }
                            // At least two counted shakes are needed, so the first jolt alone
                            // never triggers.
                            if ((dx >= 2.0f || dy >= 2.0f || dz >= 2.0f) && shakeCount >= 2) { // 调整阈值以适应应用环境
                                //调用一个震动代表你已经进入指定摇一摇区域
                                sensorManager.unregisterListener(this);//解除监听以防多次回调
                                vibrator.vibrate(shakevibrate);
                                doneshakeAndniuyiniuClick(2, event.values[0], event.values[1], event.values[2], 0, 0, 0, 0);
                                shakeCount = 0;
                            }
                            prevAccelX = event.values[0];
                            prevAccelY = event.values[1];
                            prevAccelZ = event.values[2];
                        }
                    }
                } else {
                    // Raw m/s² per axis, with gravity included. A shake_num below about 9.81 fires
                    // while the device lies still.
                    if (Math.abs(event.values[0]) > shake_num || Math.abs(event.values[1]) > shake_num ||
                            Math.abs(event.values[2]) > shake_num) {
                        sensorManager.unregisterListener(this);//解除监听以防多次回调
                        vibrator.vibrate(shakevibrate);
                        doneshakeAndniuyiniuClick(2, event.values[0], event.values[1], event.values[2], 0, 0, 0, 0);
                    }
                }


            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (Float.isNaN(gyroBaseZ)) {
                    gyroStartTime = System.currentTimeMillis();
                    gyroBaseX = event.values[0];
                    gyroBaseY = event.values[1];
                    gyroBaseZ = event.values[2];
                }
                if (lastGyroTime != 0) {
                    // Nanoseconds to seconds. The angular rate in rad/s times dT gives radians, so
                    // 2 rad/s for 0.5 s adds 1 rad.
                    final float dT = (event.timestamp - lastGyroTime) / 1000000000.0f;
                    float deltaRotationZ = event.values[2] * dT;
                    float deltaRotationX = event.values[0] * dT;
                    float deltaRotationY = event.values[1] * dT;
                    rotationZ += deltaRotationZ;
                    rotationX += deltaRotationX;
                    rotationY += deltaRotationY;
                    // niuyiniu_distance is compared in radians of accumulated rotation, and only
                    // positive totals on an axis can trigger.
                    if ((rotationX > Double.parseDouble(niuyiniu_distance) || rotationY > Double.parseDouble(niuyiniu_distance)
                            || rotationZ > Double.parseDouble(niuyiniu_distance))) {
                        if (!clicked) {
                            sensorManager.unregisterListener(this);//解除监听以防多次回调
                            vibrator.vibrate(shakevibrate);
                            // Turn time is the number of ms since the first gyroscope event.
                            doneshakeAndniuyiniuClick(5, 0, 0, 0, gyroBaseX - rotationX,
                                    gyroBaseY - rotationY,
                                    gyroBaseZ - rotationZ, System.currentTimeMillis() - gyroStartTime);
                        }
                    }
                }
                lastGyroTime = event.timestamp;
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                long currentTime = System.currentTimeMillis();
                // lastShakeTime only changes in the needRe accelerometer path, so this gate only
                // delays orientation checks after a counted shake.
                if (currentTime - lastShakeTime > 500) { // 调整参数以适应应用环境
                    magnetometerValues = event.values.clone();
                    float[] R = new float[9];
                    float[] I = new float[9];
                    // Needs the latest copied accelerometer values together with these magnetic
                    // values. R receives the rotation matrix, and success is false for unusable
                    // input such as free fall.
                    boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues);
                    if (success) {
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(R, orientation);
                        float pitch = normalizeAngle((float) Math.toDegrees(orientation[1]));
                        float roll = normalizeAngle((float) Math.toDegrees(orientation[2]));
                        float azimuth = normalizeAngle((float) Math.toDegrees(orientation[0]));
                        if (Float.isNaN(prevPitch)) {
                            prevPitch = pitch;
                            prevRoll = roll;
                            prevAzimuth = azimuth;
                        } else {
                            float deltaPitch = calculateAngleDelta(pitch, prevPitch);
                            float deltaRoll = calculateAngleDelta(roll, prevRoll);
                            float deltaAzimuth = calculateAngleDelta(azimuth, prevAzimuth);
                            // Degrees. Any shake_num of 15 or below is replaced by 35.
                            float threshold = (shake_num > 15) ? shake_num : 35;
                            // The reference is the first reading, so this measures cumulative
                            // change. For example, a pitch of 10° at the first reading and 50° now
                            // gives a delta of 40, which fires at 35.
                            if (Math.abs(deltaPitch) >= threshold ||
                                    Math.abs(deltaRoll) >= threshold ||
                                    Math.abs(deltaAzimuth) >= threshold) {
                                prevPitch = pitch;
                                prevRoll = roll;
                                prevAzimuth = azimuth;
                                sensorManager.unregisterListener(this);//解除监听以防多次回调
                                vibrator.vibrate(shakevibrate);
                                doneshakeAndniuyiniuClick(2, event.values[0], event.values[1], event.values[2], 0, 0, 0, 0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortest signed difference in the range -180 to 180. For new 170 and old -170 the raw
     * difference of 340 becomes -20.
     */
    private float calculateAngleDelta(float newAngle, float oldAngle) {
        float delta = newAngle - oldAngle;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }


    /**
     * Java's % keeps the sign of the operand, so both sides are folded. 370 becomes 10, 190
     * becomes -170, and -200 becomes 160.
     */
    private float normalizeAngle(float angle) {
        angle = angle % 360;
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }


    /**
     * Accuracy changes are ignored, and readings are used as they arrive.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    //摇一摇和扭一扭触发
    private void doneshakeAndniuyiniuClick(int sld, float xmaxacc, float ymaxacc, float zmaxacc, float trunx, float truny, float trunz, long trunzpiaoyi) {
        try {
            if (!clicked) {
                clicked = true;
                SpUtil.putInt(context, "mobfre" + adSpaceid, SpUtil.getInt(context, "mobfre" + adSpaceid) + 1);
                SpUtil.putLong(context, "dis" + adSpaceid, System.currentTimeMillis());
                PointReportEntry pointReportEntry = new PointReportEntry();
                pointReportEntry.setDownx(noValue);
                pointReportEntry.setDowny(noValue);
                pointReportEntry.setUpx(noValue);
                pointReportEntry.setUpy(noValue);
                pointReportEntry.setDownPx(noValue);
                pointReportEntry.setDownPy(noValue);
                pointReportEntry.setUpPx(noValue);
                pointReportEntry.setUpPy(noValue);
                pointReportEntry.setPw(contentView.getWidth());
                pointReportEntry.setPh(contentView.getHeight());
                pointReportEntry.setUpTime(upTime);
                pointReportEntry.setDownTime(downTime);
                // Scaled by 100 and truncated, so 12.345 m/s² is reported as 1234.
                pointReportEntry.setXmaxacc((int) (Math.abs(xmaxacc) * 100));
                pointReportEntry.setYmaxacc((int) (Math.abs(ymaxacc) * 100));
                pointReportEntry.setZmaxacc((int) (Math.abs(zmaxacc) * 100));
                pointReportEntry.setSld(sld);//交互方式
                // Truncated toward zero, so the fractional part of each value is dropped.
                pointReportEntry.setTurnx((int) trunx);
                pointReportEntry.setTurny((int) truny);
                pointReportEntry.setTurnz((int) trunz);
                pointReportEntry.setTurntime(trunzpiaoyi);
                nativeInfo.onClick(context, contentView, pointReportEntry);
                splashListener.onAdClick();
                if (adCornerMarkView != null && bidObject != null) {
                    adCornerMarkView.reportAdxCornerClick(context, bidObject.getAdxListInfo(), pointReportEntry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the last recorded touch. Fields never written since construction report 0.
     */
    private PointReportEntry getPointReportEntry(int sld) {
        PointReportEntry pointReportEntry = new PointReportEntry();
        pointReportEntry.setDownx(downX);
        pointReportEntry.setDowny(downY);
        pointReportEntry.setUpx(upX);
        pointReportEntry.setUpy(upY);
        pointReportEntry.setDownPx(downRawX);
        pointReportEntry.setDownPy(downRawY);
        pointReportEntry.setUpPx(upRawX);
        pointReportEntry.setUpPy(upRawY);
        pointReportEntry.setPw(contentView.getWidth());
        pointReportEntry.setPh(contentView.getHeight());
        pointReportEntry.setUpTime(upTime);
        pointReportEntry.setDownTime(downTime);
        pointReportEntry.setSld(sld);
        return pointReportEntry;
    }
}
