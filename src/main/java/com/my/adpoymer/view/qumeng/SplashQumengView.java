/*
 * Builds and runs a splash ad from a TailorUnifiedAdData creative. The constructor inflates the
 * layout, fills in the title and description, picks the SDK stub, loads the logo and chooses the
 * main image URL. loadBitmap must then be called to load that image; its callback,
 * SplashImageCallback and then ImageReadyTask on the UI thread, lays out the ad, binds events
 * through AdEventHandler and starts the countdown. A TaskScheduler ticks once a second, and each
 * tick posts a CountdownTask that closes the view when the count runs out. close notifies the
 * SpreadListener after afterCloseDelay and shuts the scheduler down.
 */
package com.my.adpoymer.view.qumeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class SplashQumengView extends AdInfoPanel {
    /**
     * Stays null when the creative is null or when neither SDK class check passes.
     */
    private IMultiAdObjectStub multiAdStub;
    private ViewGroup adContainer;
    private boolean needExposureReport;
    private SpreadListener spreadListener;
    private FallingView fallingView;
    private View rootView;
    private ImageView picImageView;
    private TextView titleTextView;
    private TextView descTextView;
    private ImageView logoImageView;
    private FrameLayout videoContainer;
    private FrameLayout nativeAdContainer;
    /**
     * AdEventHandler sets this to true on the first click, so the click report goes out once per
     * view.
     */
    private boolean hasClicked = false;
    private TextView customTextView;
    private String adSpaceId;
    private TextView skipTextView;
    /**
     * Chosen in the constructor: the creative's image URL, or getQmLgUrl when that URL is empty.
     * loadBitmap loads whatever is stored here.
     */
    private String imageUrl = "";
    private boolean shakeEnabled = false;
    private ImageView shakeImageView;
    private FrameLayout shakeFrame;
    private FrameLayout shakeFrameContainer;
    /**
     * Counts down from 5 to -1. The first tick runs at once, so after ticks one to six the counter
     * reads 4, 3, 2, 1, 0 and -1; the sixth tick, about five seconds after the start, closes the
     * view.
     */
    private int countdownSeconds = 5;

    /**
     * Any Throwable during construction becomes onAdFailed with its message, and the view is left
     * partly built. A null spreadListener is only checked in that path.
     */
    public SplashQumengView(Context context, ConfigResponseModel.Config mBean, ViewGroup adContainer, String suffix, Object creative, boolean needExposureReport, boolean shakeEnabled, SpreadListener spreadListener) {
        try {
            this.context = context;
            this.adContainer = adContainer;
            this.spreadListener = spreadListener;
            this.mCreative = creative;
            this.mBean = mBean;
            this.suffix = suffix;
            this.needExposureReport = needExposureReport;
            this.adSpaceId = mBean.getAdSpaceId();

            // Inflated without a parent; ImageReadyTask adds it to adContainer later.
            rootView = LayoutInflater.from(this.context).inflate(R.layout.tanx_qumeng_splash_recommend, null);

            picImageView = rootView.findViewById(R.id.ly_img_pic);
            titleTextView = rootView.findViewById(R.id.ly_txt_title);
            descTextView = rootView.findViewById(R.id.ly_txt_des);
            logoImageView = rootView.findViewById(R.id.ly_img_logo);
            videoContainer = rootView.findViewById(R.id.media_tanx_framelayout);
            nativeAdContainer = rootView.findViewById(R.id.tanx_native_ad_container);
            // The skip view is built separately from the inflated layout and then added to
            // nativeAdContainer.
            skipTextView = com.my.adpoymer.edimob.view.AdViewBuilder.createSkipView(this.context, nativeAdContainer, this.mBean.getJb());
            customTextView = rootView.findViewById(R.id.tv_custom);
            nativeAdContainer.addView(skipTextView);

            this.shakeEnabled = shakeEnabled;
            shakeFrame = rootView.findViewById(R.id.frame_shake);
            shakeImageView = rootView.findViewById(R.id.my_img_shake);
            shakeFrameContainer = rootView.findViewById(R.id.my_frame_shake);
            fallingView = rootView.findViewById(R.id.falling);
            applyOpConfig(this.context, this.mBean.getSpaceId(), this.mBean.isCanop());
            initSixView(rootView);

            if (this.mCreative != null) {
                // HailliangAdapterFactory is tried first, so its stub is used when both isPusClass
                // checks would pass.
                if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    multiAdStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                    multiAdStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                }

                TailorUnifiedAdData detail = (TailorUnifiedAdData) this.mCreative;
                titleTextView.setText(detail.getTitle());
                descTextView.setText(detail.getDescription());

                // When the creative has no image URL, the logo URL is also used as the main image.
                if (!TextUtils.isEmpty(detail.getImageUrl())) {
                    imageUrl = detail.getImageUrl();
                } else {
                    imageUrl = detail.getQmLgUrl();
                }

                LoadImage(detail.getQmLgUrl(), logoImageView);

                if (this.shakeEnabled) {
                    shakeFrame.setVisibility(View.VISIBLE);
                    shakeFrameContainer.setVisibility(View.VISIBLE);
                }
            }
            // The skip view closes the ad only when canSk is set or screen recording is active;
            // otherwise it gets no click listener here.
            if (canSk || isScreenRecordingActive(this.context)) {
                skipTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashQumengView.this.close();
                    }
                });
            }
        } catch (Throwable e) {
            if (null != spreadListener) {
                spreadListener.onAdFailed("SplashQuMengOpenView error: " + e.getMessage());
            }
        }
    }

    // Static accessors used by the helper classes of this view.
    public static void closeFromView(SplashQumengView view) {
        view.close();
    }

    /**
     * This and every other Context accessor return the same context field.
     */
    public static Context getLoadContext(SplashQumengView view) {
        return view.context;
    }

    /**
     * Returns its argument, not the previous value.
     */
    public static boolean setHasClicked(SplashQumengView view, boolean hasClicked) {
        view.hasClicked = hasClicked;
        return hasClicked;
    }

    public static boolean setHasClickAd(SplashQumengView view, boolean hasclickad) {
        view.hasclickad = hasclickad;
        return hasclickad;
    }

    public static void showFallView(SplashQumengView view, Context context, FallingView fallingView) {
        view.ShowFallView(context, fallingView);
    }

    public static void callInitSixElemt(SplashQumengView view) {
        view.initsixElemt();
    }

    public static Context getFallContext(SplashQumengView view) {
        return view.context;
    }

    public static FallingView getFallingView(SplashQumengView view) {
        return view.fallingView;
    }

    public static TextView getSkipTextView(SplashQumengView view) {
        return view.skipTextView;
    }

    public static int getCountdownSeconds(SplashQumengView view) {
        return view.countdownSeconds;
    }

    /**
     * Postfix decrement: it returns the value from before the decrement. CountdownTask ignores
     * this result and reads the counter again.
     */
    public static int decrementCountdown(SplashQumengView view) {
        return view.countdownSeconds--;
    }

    public static FrameLayout getVideoContainer(SplashQumengView view) {
        return view.videoContainer;
    }

    public static Object getCreative(SplashQumengView view) {
        return view.mCreative;
    }

    public static IMultiAdObjectStub getMultiAdStub(SplashQumengView view) {
        return view.multiAdStub;
    }

    public static Context getVideoContext(SplashQumengView view) {
        return view.context;
    }

    public static Context getTwistContext(SplashQumengView view) {
        return view.context;
    }

    public static FrameLayout getShakeFrameContainer(SplashQumengView view) {
        return view.shakeFrameContainer;
    }

    /**
     * isSkippable, isSkippableForExposure and isSkippableForDisplay all return cansc, and both
     * isOpenFre accessors return openfre.
     */
    public static boolean isSkippable(SplashQumengView view) {
        return view.cansc;
    }

    public static TextView getCustomTextView(SplashQumengView view) {
        return view.customTextView;
    }

    public static Context getBindContext(SplashQumengView view) {
        return view.context;
    }

    public static ViewGroup getAdContainer(SplashQumengView view) {
        return view.adContainer;
    }

    public static String getAdSpaceId(SplashQumengView view) {
        return view.adSpaceId;
    }

    /**
     * This and the other config accessors all return the same mBean, so an ad space id set through
     * one of them is seen through the others.
     */
    public static ConfigResponseModel.Config getAdConfig(SplashQumengView view) {
        return view.mBean;
    }

    public static boolean needsExposureReport(SplashQumengView view) {
        return view.needExposureReport;
    }

    public static Context getExposureContext(SplashQumengView view) {
        return view.context;
    }

    public static ConfigResponseModel.Config getExposureConfig(SplashQumengView view) {
        return view.mBean;
    }

    public static boolean isOpenFre(SplashQumengView view) {
        return view.openfre;
    }

    public static ImageView getPicImageView(SplashQumengView view) {
        return view.picImageView;
    }

    public static boolean isSkippableForExposure(SplashQumengView view) {
        return view.cansc;
    }

    public static boolean isOpenFreForDisplay(SplashQumengView view) {
        return view.openfre;
    }

    public static boolean isSkippableForDisplay(SplashQumengView view) {
        return view.cansc;
    }

    public static SpreadListener getSpreadListener(SplashQumengView view) {
        return view.spreadListener;
    }

    public static ConfigResponseModel.Config getClickConfig(SplashQumengView view) {
        return view.mBean;
    }

    public static boolean hasClicked(SplashQumengView view) {
        return view.hasClicked;
    }

    public static ConfigResponseModel.Config getClickReportConfig(SplashQumengView view) {
        return view.mBean;
    }

    public static Context getClickContext(SplashQumengView view) {
        return view.context;
    }

    public static ConfigResponseModel.Config getBuckleConfig(SplashQumengView view) {
        return view.mBean;
    }

    public static Context getClickBuckleContext(SplashQumengView view) {
        return view.context;
    }

    public static Context getCountdownContext(SplashQumengView view) {
        return view.context;
    }

    public static ConfigResponseModel.Config getBuckleTrueConfig(SplashQumengView view) {
        return view.mBean;
    }

    public static View getRootView(SplashQumengView view) {
        return view.rootView;
    }

    /**
     * A null imageView is ignored, a null drawable leaves the view unchanged, and load errors are
     * dropped, so a missing logo never fails the ad.
     */
    public void LoadImage(String str, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().load(str, new ImageLoader.ImageLoadCallback() {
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

    /**
     * Replaces the container given to the constructor, so later attachment and reports use this
     * one. The screen size is read here and passed to SplashImageCallback to compute the image
     * height. A Throwable thrown by load itself is swallowed with no failure reported; errors
     * delivered to the callback become onAdFailed.
     */
    public void loadBitmap(ViewGroup adContainer) {
        this.adContainer = adContainer;
        final int[] screenSize = ScreenUtil.getScreenSize(context);
        try {
            ImageLoader.getInstance().load(imageUrl, new SplashImageCallback(this, screenSize));
        } catch (Throwable ignored) {

        }
    }

    /**
     * Runs at a fixed rate with no initial delay and a one-second period, and each run only posts
     * to the UI thread through updateCountdownOnUi. If scheduling throws, the exception is printed
     * and the countdown never runs.
     */
    public void startCountDownTimer() {
        try {
            TaskScheduler.getInstance().scheduleAtFixedRate(() -> {
                SplashQumengView.this.updateCountdownOnUi();
            }, 0L, 1L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCountdownOnUi() {
        Activity activity = ScreenUtil.getActivity(this.context);
        // Without an activity the tick is skipped, so the counter does not move for that second.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new CountdownTask(this));
    }

    /**
     * Notifies the listener dresp milliseconds later through afterCloseDelay, so the UI
     * thread is not blocked meanwhile. Exceptions, including a null listener, are swallowed.
     */
    private void close() {
        afterCloseDelay(this::finishClose);
    }

    /**
     * Notifies the listener with an empty string, then shuts down the TaskScheduler, which stops
     * the countdown ticks. Both calls sit in one try block, so an exception from onAdClose skips
     * the shutdown call.
     */
    private void finishClose() {
        try {
            this.spreadListener.onAdClose("");
            TaskScheduler.getInstance().shutdown();
        } catch (Exception ignored) {
        }
    }
}
