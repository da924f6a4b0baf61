/*
 * Shows a native ad as a floating banner in a PopupWindow pinned to the top or bottom of an
 * activity, then hides it after a countdown. The constructor reads the format type, countdown and
 * offset, then inflates one of two layouts. show() fills the layout from the ad data for one of
 * three platform strings through bindAd, which also registers click and exposure listeners. It
 * then opens the popup with a slide animation and starts a one-thread scheduler. The scheduler
 * lowers countdown once per second off the UI thread and sends message 0x01 to handler, which
 * slides the container away and dismisses the popup 500 ms later.
 */
package com.my.adpoymer.view.tanx;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdReporter;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SuspensionAdView extends RelativeLayout {

    /**
     * Root of the inflated layout; it becomes the PopupWindow content and is the view passed to
     * exposure reports, rather than this RelativeLayout itself.
     */
    View adView;
    private Context context;
    private ImageView mainImage;
    private ImageView iconImage;
    private TextView titleText;
    private TextView descText;
    private ConfigResponseModel.Config config;
    private MediaView mediaView;
    private NativeAdContainer adContainer;
    private String imageUrl;
    private String platform;
    private String title;
    private String description;
    /**
     * Cast to TailorUnifiedAdData inside bindAd; a value of any other type makes the cast throw,
     * and bindAd swallows that.
     */
    private Object adData;
    private IGDTADMethodStub gdtStub;
    private IMultiAdObjectStub multiAdStub;
    private IKsNativeAdStub ksStub;
    /**
     * Replaced in the constructor by opEntry.getFs(). Values 3 and 4 pick the picture-with-text
     * layout, 1 and 3 place the popup at the top, and 10 and 11 make the exit slide go upward.
     */
    private int formatType = 2;
    /**
     * Seconds left before dismissal; the scheduler thread lowers it, so it is written off the UI
     * thread.
     */
    private int countdown = 0;
    private RelativeLayout suspensionLayout;
    private Activity activity;
    private int patternType = 1;
    /**
     * Created anew on each show(); the delayed dismiss in handler reads whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    /**
     * Does nothing for a null target, and load errors are ignored, so the view keeps whatever
     * image it already had.
     */
    public void loadImage(String imageUrl, final ImageView imageView) {
        if (imageView == null)
            return;
        ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null)
                    imageView.setImageDrawable(drawable);
            }
        });
    }

    /**
     * All slide animations move adContainer 300 px on translationY over 500 ms; this one enters
     * from above (-300 to 0).
     */
    private void slideIn() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(adContainer, "translationY", -300f, 0f);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }

    /**
     * Exit downward (0 to 300); the 500 ms duration matches the delay before the popup is
     * dismissed.
     */
    private void slideOut() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(adContainer, "translationY", 0f, 300f);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }

    private void slideUp() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(adContainer, "translationY", 0f, -300f);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }

    /**
     * Null means no countdown is running; startCountdown only creates a scheduler when this is
     * null, so a second call cannot start a second timer.
     */
    private ScheduledExecutorService countdownExecutor = null;

    private void shutdownTimer() {
        if (countdownExecutor != null) {
            // shutdown() lets the current run finish but schedules no more runs; clearing the
            // field allows a later startCountdown to start over.
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }
    }

    /**
     * Must run before bindAd, because bindAd writes into these views. titleText and descText exist
     * only in the picture-with-text layout, which is why bindAd sets text only for formats 3 and
     * 4.
     */
    private void initViews() {
        if (formatType == 3 || formatType == 4) {
            adView = LayoutInflater.from(context).inflate(R.layout.my_suspension_pic_text, null);
            mainImage = (ImageView) adView.findViewById(R.id.ly_img_suspension_pic);
            iconImage = (ImageView) adView.findViewById(R.id.img_icon);
            titleText = (TextView) adView.findViewById(R.id.ly_txt_suspension_title);
            descText = (TextView) adView.findViewById(R.id.ly_txt_suspension_desc);
            suspensionLayout = (RelativeLayout) adView.findViewById(R.id.ly_rel_suspension);
            mediaView = (MediaView) adView.findViewById(R.id.ly_img_suspension_mediaview);
            adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_suspension_ad_container);
        } else {
            adView = LayoutInflater.from(context).inflate(R.layout.my_suspension_one_pic, null);
            mainImage = (ImageView) adView.findViewById(R.id.img_one_t);
            iconImage = (ImageView) adView.findViewById(R.id.img_icon);
            suspensionLayout = (RelativeLayout) adView.findViewById(R.id.ly_rel_suspension);
            mediaView = (MediaView) adView.findViewById(R.id.ly_img_suspension_mediaview);
            adContainer = (NativeAdContainer) adView.findViewById(R.id.ly_native_ad_container);
        }
    }

    /**
     * Works in two passes over the platform string: the first reads title, description and image
     * URL, and picks the matching stub. The second registers the click container and listeners
     * with that stub. A platform that matches no case leaves imageUrl null and binds nothing.
     */
    private void bindAd() {
        try {

            TailorUnifiedAdData tailorUnifiedAd = (TailorUnifiedAdData) adData;
            switch (platform) {
                case "zxr":
                    gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    title = tailorUnifiedAd.getTitle();
                    description = tailorUnifiedAd.getDescription();
                    // The text layouts show the small icon and the one-picture layouts show the
                    // large image. Example: formatType 4 uses getIconUrl(), formatType 2 uses
                    // getImageUrl().
                    imageUrl = formatType == 3 || formatType == 4 ? tailorUnifiedAd.getIconUrl()
                            : tailorUnifiedAd.getImageUrl();
                    patternType = tailorUnifiedAd.getPatternType();
                    break;
                case "kuaishou":
                    ksStub = KSAdapterFactory.crateIKsNativeAd();

                    if (tailorUnifiedAd.getInteractionType() == ksStub.getMaterialVideoType()) {
                        title = tailorUnifiedAd.getTitle();
                    } else {
                        title = tailorUnifiedAd.getProductName();
                    }
                    description = tailorUnifiedAd.getDescription();
                    imageUrl = tailorUnifiedAd.getIconUrl();

                    // Falls back to the app icon when the large image URL is empty, even for
                    // picture-only formats.
                    imageUrl = formatType == 3 || formatType == 4 || TextUtils.isEmpty(tailorUnifiedAd.getImageUrl())
                            ? tailorUnifiedAd.getAppIconUrl()
                            : tailorUnifiedAd.getImageUrl();
                    break;
                case "qumengzxr":
                    // Chooses the stub from whichever of the two SDK class checks passes,
                    // preferring the first; if neither passes, multiAdStub stays null.
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        multiAdStub = HailliangAdapterFactory
                                .crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        multiAdStub = QumengAdapterFactory
                                .crateIMultiAdObjectStub();
                    }
                    title = tailorUnifiedAd.getTitle();
                    description = tailorUnifiedAd.getDescription();

                    imageUrl = formatType == 3 || formatType == 4 || TextUtils.isEmpty(tailorUnifiedAd.getImageUrl())
                            ? tailorUnifiedAd.getAppIconUrl()
                            : tailorUnifiedAd.getImageUrl();
                    break;
            }

            // Loaded asynchronously, so the popup may already be showing before the image arrives.
            loadImage(imageUrl, mainImage);

            if (formatType == 3 || formatType == 4) {
                titleText.setText(title);
                descText.setText(description);
            }

            switch (platform) {
                case "zxr":
                    // Only suspensionLayout is registered as clickable, so taps elsewhere in the
                    // container are not sent to the ad SDK as clicks.
                    List<View> clickViewList3 = new ArrayList<>();
                    clickViewList3.add(suspensionLayout);
                    gdtStub.bindAdToView(context, tailorUnifiedAd.getAdObject(), adContainer, null, clickViewList3);
                    gdtStub.setNativeAdEventListener(tailorUnifiedAd.getAdObject(), new TailorEventListener() {
                        @Override
                        public void onAdExposure(Object obj) {
                            // Exposure is reported with code 20 and the whole adView. Two
                            // counters, "floatc" and "fre" plus the space id, are then
                            // incremented, and the time is stored under "dis" plus the space id.
                            // Clicks report code 30 with the tapped view.
                            AdReporter.report(context, config, 20, 0 + "", adView);
                            SpUtil.putInt(context, "floatc", SpUtil.getInt(context, "floatc") + 1);

                            SpUtil.putInt(context, "fre" + config.getSpaceId(),
                                    SpUtil.getInt(context, "fre" + config.getSpaceId()) + 1);
                            SpUtil.putLong(context, "dis" + config.getSpaceId(),System.currentTimeMillis());
                        }

                        @Override
                        public void onAdFailed(Object obj) {
                            super.onAdFailed(obj);
                        }

                        @Override
                        public void onAdClicked(View view) {
                            AdReporter.report(context, config, 30, 0 + "", view);
                        }
                    });

                    // For video ads the MediaView replaces the image. INVISIBLE rather than GONE
                    // keeps the image's layout space, so the banner height does not change.
                    if (patternType == gdtStub.getAdPatternVideoType()) {
                        mediaView.setVisibility(View.VISIBLE);
                        mainImage.setVisibility(View.INVISIBLE);
                        gdtStub.bindMediaView(tailorUnifiedAd.getAdObject(), mediaView, new TailorEventListener() {
                            @Override
                            public void onAdFailed(Object obj) {
                                super.onAdFailed(obj);
                            }
                        });
                    }
                    break;
                case "kuaishou":

                    AdReporter.setPlatformLogo(context, "kuaishou",iconImage);
                    List<View> clickViewList1 = new ArrayList<>();
                    clickViewList1.add(suspensionLayout);
                    ksStub.registerViewForInteraction(context, tailorUnifiedAd.getAdObject(), adContainer, clickViewList1,
                            null, new TailorEventListener() {
                                @Override
                                public void onAdExposure(Object obj) {
                                    super.onAdExposure(obj);
                                }

                                @Override
                                public void onAdFailed(Object obj) {
                                    AdReporter.report(context, config, 20, 0 + "", adView);
                                    SpUtil.putInt(context, "floatc", SpUtil.getInt(context, "floatc") + 1);

                                    SpUtil.putInt(context, "fre" + config.getSpaceId(),
                                            SpUtil.getInt(context, "fre" + config.getSpaceId()) + 1);
                                    SpUtil.putLong(context, "dis" + config.getSpaceId(),System.currentTimeMillis());
                                }

                                @Override
                                public void onAdClicked(View view) {
                                    AdReporter.report(context, config, 30, 0 + "", view);
                                }
                            });
                    break;
                case "qumengzxr":
                    // Video material of either orientation is shown by placing the SDK's video
                    // view inside mediaView.
                    if (tailorUnifiedAd.getPatternType() == multiAdStub.getMaterialVideoHorizontalType()
                            || tailorUnifiedAd.getPatternType() == multiAdStub.getMaterialVideoVerticalType()) {
                        View videoView = multiAdStub.getVideoView(context, tailorUnifiedAd.getAdObject());
                        mediaView.setVisibility(View.VISIBLE);
                        mainImage.setVisibility(View.INVISIBLE);
                        // Clears any earlier child so repeated binding does not stack video views.
                        mediaView.removeAllViews();
                        mediaView.addView(videoView);

                    } else {
                        mediaView.setVisibility(View.INVISIBLE);
                        mediaView.setVisibility(View.VISIBLE);
                    }
                    List<View> clickViewList2 = new ArrayList<>();
                    clickViewList2.add(suspensionLayout);
                    multiAdStub.bindEvent(context, tailorUnifiedAd.getAdObject(), adContainer, clickViewList2,
                            new TailorEventListener() {
                                @Override
                                public void onAdExposure(Object obj) {
                                    AdReporter.report(context, config, 20, 0 + "", adView);
                                    SpUtil.putInt(context, "floatc", SpUtil.getInt(context, "floatc") + 1);

                                    SpUtil.putInt(context, "fre" + config.getSpaceId(),
                                            SpUtil.getInt(context, "fre" + config.getSpaceId()) + 1);
                                    SpUtil.putLong(context, "dis" + config.getSpaceId(),System.currentTimeMillis());
                                }

                                @Override
                                public void onAdFailed(Object obj) {
                                    super.onAdFailed(obj);
                                }

                                @Override
                                public void onAdClicked(View view) {
                                    AdReporter.report(context, config, 30, 0 + "", view);
                                }
                            });
                    break;
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that built
     * this view. That is how the scheduler thread's message reaches view and animation code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    // Only message 0x01 is handled. Formats 10 and 11 leave by sliding up and all
                    // other formats by sliding down.
                    if (formatType == 10 || formatType == 11) {
                        slideUp();
                    } else {
                        slideOut();
                    }
                    // Waits for the 500 ms exit animation before dismissing, so the slide stays
                    // visible.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    }, 500);
                    break;
            }
        }
    };

    /**
     * Binds first so the content is filled before the popup appears. If the activity window is
     * null or the activity is destroyed, nothing is shown, but the countdown still starts.
     * Exceptions are printed and do not propagate.
     */
    public void show() {
        try {
            bindAd();

            int[] screenSize = ScreenUtil.getScreenSize(context);
            // Width is the screen width minus 14 dp and height is a fixed 80 dp. For example, on a
            // 1080 px screen at density 3 that is about 1038 × 240 px.
            popupWindow = new PopupWindow(adView, screenSize[0] - DensityUtil.dip2px(context, 14.0F),
                    DensityUtil.dip2px(context, 80.0F), true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Top placement uses slideIn and bottom placement uses slideInFromBottom. In both
            // cases offsetY, in dp, is the distance from that screen edge.
            if (activity.getWindow() != null) {
                if (!activity.isDestroyed()) {
                    if (formatType == 1 || formatType == 3) {
                        slideIn();
                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, DensityUtil.dip2px(context, offsetY));
                    } else {
                        slideInFromBottom();
                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, DensityUtil.dip2px(context, offsetY));
                    }
                }
            }
            // Must come after bindAd, so dismissal timing starts once the content is bound.
            startCountdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity, because it is cast for the popup's window. A non-Activity
     * context throws ClassCastException out of the constructor.
     */
    public SuspensionAdView(Context context, ConfigResponseModel.Config config, OpEntry opEntry, String platform, Object adData) {
        super(context);

        this.context = context;
        this.platform = platform;
        this.config = config;
        this.adData = adData;
        this.activity = (Activity) context;
        this.formatType = opEntry.getFs();
        // Default of five seconds, used when opEntry has no fc value.
        countdown = 5;
        // fc is "<countdown seconds>_<vertical offset in dp>"
        if (opEntry.getFc() != null) {
            String[] strings = opEntry.getFc().split("_");

            // For fc "8_120", countdown becomes 8 and offsetY 120 dp. A value without "_" or with
            // non-numeric parts throws out of the constructor before initViews runs.
            countdown = Integer.parseInt(strings[0]);

            offsetY = Integer.parseInt(strings[1]);
        }
        initViews();
    }

    /**
     * The task's first run has zero delay, so the first decrement is immediate. With countdown 5
     * it reaches 0 on the fifth run, about 4 s after show, and the popup closes about 0.5 s after
     * that. A countdown of 0 or less triggers dismissal on the first run.
     */
    private void startCountdown() {
        if (countdownExecutor == null) {
            countdownExecutor = new ScheduledThreadPoolExecutor(1);
            // The task shuts its own scheduler down once dismissal is requested, so message 0x01
            // is sent only once per timer.
            countdownExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    countdown = countdown - 1;
                    if (countdown <= 0) {
                        handler.sendEmptyMessage(0x01);
                        shutdownTimer();
                    }
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this default of 150 dp is
     * applied first and the parsed fc value replaces it.
     */
    private int offsetY = 150;

    /**
     * Entry from below (300 to 0), used for every format shown at the bottom.
     */
    private void slideInFromBottom() {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(adContainer, "translationY", 300f, 0f);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }
}
