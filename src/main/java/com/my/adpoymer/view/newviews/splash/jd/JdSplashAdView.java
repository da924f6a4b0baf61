package com.my.adpoymer.view.newviews.splash.jd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.edimob.view.AdViewBuilder;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class JdSplashAdView extends AdInfoPanel {

    private RelativeLayout openLayout;
    private View rootView;
    private ImageView picImage;
    private ImageView logoImage;
    private TextView titleText;
    private TextView descText;
    private String iconUrl;
    private ImageView topIcon;
    private View shakeView;
    private View swipeView;
    private int interactionType;
    private String imageUrl = "";
    private SpreadListener listener;
    private boolean closed = false;
    private boolean clicked = false;
    private ViewGroup container;
    private IJADNativeWidgetStub widgetStub;
    private boolean autoClose;
    private NativeAdContainer adContainer;
    private MediaView mediaView;
    private TextView customText;
    private TextView adView;
    private String adSpaceId;

    public JdSplashAdView(Context context, ConfigResponseModel.Config mBean, ViewGroup container, String suffix,
                          TailorUnifiedAdData mCreative, boolean autoClose, boolean adShown, SpreadListener listener) {
        this.context = context;
        this.suffix = suffix;
        this.container = container;
        this.listener = listener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        this.autoClose = autoClose;
        adSpaceId = mBean.getAdSpaceId();
        // This inflates with no parent, so the XML root's layout params are not applied.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.my_splash_blue_horizontal, null);
        openLayout = rootView.findViewById(R.id.rel_open);
        picImage = rootView.findViewById(R.id.my_img_pic);
        titleText = rootView.findViewById(R.id.my_txt_title);
        descText = rootView.findViewById(R.id.my_txt_des);
        logoImage = rootView.findViewById(R.id.my_img_logo);
        adContainer = rootView.findViewById(R.id.my_native_ad_container);
        mediaView = rootView.findViewById(R.id.media_splash_img_pic);
        topIcon = rootView.findViewById(R.id.top_icon);
        customText = rootView.findViewById(R.id.tv_custom);
        adView = AdViewBuilder.createSkipView(context, adContainer, this.mBean.getJb());
        adContainer.addView(adView);
        applyOpConfig(context, this.mBean.getSpaceId(), this.mBean.isCanop());
        titleText.setText(mCreative.getTitle());
        descText.setText(mCreative.getDescription());
        // The top icon and the main picture both load getImageUrl.
        iconUrl = mCreative.getImageUrl();
        imageUrl = mCreative.getImageUrl();
        interactionType = mCreative.getInteractionType();
        // The skip view gets a close listener only when canSk is set or screen recording is
        // active.
        if (canSk || isScreenRecordingActive(context)) {
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        widgetStub = JDAdapterFactory.createIJADNativeWidget();
        Bitmap logo = null;
        if (widgetStub != null) {
            logo = widgetStub.getLogo(context);
        }
        // The widget logo is used if available, and otherwise the default logo for this suffix.
        if (logo != null) {
            logoImage.setImageBitmap(logo);
        } else {
            AdReporter.setPlatformLogo(context, this.suffix, logoImage);
        }
        LoadImage(iconUrl, topIcon);
    }

    // Closes the splash automatically once the skip delay has elapsed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1256, posted by loadBitmap, closes the ad.
            if (msg.what == 1256) {
                if (!closed) {
                    close();
                }
            }
        }
    };

    private void close() {
        // closed is set before the wait, so the delayed 1256 message finds it true and does not
        // call close a second time. onAdClose follows dresp milliseconds later through
        // afterCloseDelay, so the main thread is not blocked meanwhile.
        closed = true;
        afterCloseDelay(this::finishClose);
    }

    private void finishClose() {
        try {
            listener.onAdClose("");
        } catch (Exception e) {
        }
    }

    public void LoadImage(final String iconUrl, final ImageView imageView) {
        if (imageView == null)
            return;
        ImageLoader.getInstance().load(iconUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(final Drawable drawable) {
                // A null drawable or a load error leaves the ImageView unchanged.
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void loadBitmap(ViewGroup container) {
        // The auto-close timer starts before the image is loaded, so the splash closes after
        // mSpreadSkipDelay even if loading is slow or fails.
        handler.sendEmptyMessageDelayed(1256, AdConstant.mSpreadSkipDelay);
        this.container = container;
        int[] sizes = ScreenUtil.getScreenSize(context);
        ImageLoader.getInstance().load(imageUrl, new JdImageLoadCallback(sizes));
    }

    class JdImageLoadCallback implements ImageLoader.ImageLoadCallback {

        private final int[] sizes;

        JdImageLoadCallback(int[] sizes) {
            this.sizes = sizes;
        }

        @Override
        public void onLoaded(final Drawable drawable) {
            ((Activity) context).runOnUiThread(new ShowAdRunnable(drawable));
        }

        @Override
        public void onError(Exception e) {
            ((Activity) context).runOnUiThread(new FailRunnable());
        }

        class FailRunnable implements Runnable {

            @Override
            public void run() {
                handler.removeMessages(1256);
                listener.onAdFailed("8502");
            }
        }

        class ShowAdRunnable implements Runnable {
            private final Drawable drawable;

            ShowAdRunnable(Drawable drawable) {
                this.drawable = drawable;
            }

            @Override
            public void run() {
                if (closed) {
                    return;
                }
                // Any exception in this block is swallowed, and onAdFailed is not called from
                // here.
                try {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picImage.getLayoutParams();
                    // Width is the screen width minus 60dp, and height keeps 16:9 with integer
                    // division. For example, 1080px wide at density 3 gives 1080 - 180 = 900 wide
                    // and 900 * 9 / 16 = 506 high.
                    layoutParams.width = sizes[0] - DensityUtil.dip2px(context, 60);
                    layoutParams.height = ((sizes[0] - DensityUtil.dip2px(context, 60)) * 9) / 16;
                    picImage.setLayoutParams(layoutParams);
                    // picImage and mediaView share one LayoutParams instance, so later changes to
                    // it affect both.
                    mediaView.setLayoutParams(layoutParams);
                    picImage.setImageDrawable(drawable);
                    // rootView is added first so the shake and swipe views added later draw above
                    // it.
                    container.addView(rootView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(customText);
                    if (interactionType == widgetStub.interactionShake()) {
                        customText.setVisibility(View.GONE);
                        shakeView = widgetStub.getShakeAnimationView(context);
                        // The LayoutParams type must match the container class. The 210 bottom
                        // margin is raw pixels, not dp.
                        if (container instanceof FrameLayout) {
                            FrameLayout.LayoutParams shakeParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 100), DensityUtil
                                    .dip2px(context, 100));
                            shakeParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                            shakeParams.setMargins(0, 0, 0, 210);
                            shakeView.setLayoutParams(shakeParams);
                        } else {
                            RelativeLayout.LayoutParams shakeParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 100),
                                    DensityUtil.dip2px(context, 100));
                            shakeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            shakeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            shakeParams.setMargins(0, 0, 0, 210);
                            shakeView.setLayoutParams(shakeParams);
                        }
                        container.addView(shakeView);
                        clickableViews.add(shakeView);
                    }
                    if (interactionType == widgetStub.interactionSwipe()) {
                        customText.setVisibility(View.GONE);
                        swipeView = widgetStub.getSwipeAnimationView(context);
                        // The swipe view always uses FrameLayout params, whatever the container
                        // type.
                        FrameLayout.LayoutParams swipeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 100));
                        swipeParams.gravity = Gravity.BOTTOM;
                        swipeParams.setMargins(0, 0, 0, 210);
                        swipeView.setLayoutParams(swipeParams);
                        container.addView(swipeView);
                        clickableViews.add(swipeView);
                    }
                    if (cansc) {
                        clickableViews.add(picImage);
                    }
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(adView);
                    widgetStub.registerNativeView(context, mCreative, container, clickableViews, null, new NativeAdEventListener());
                } catch (Exception e) {
                }
            }

            class NativeAdEventListener extends TailorEventListener {
                @Override
                public void onAdClicked(View nativeAView) {
                    // This restores the ad space id captured in the constructor before the click
                    // is reported.
                    mBean.setAdSpaceId(adSpaceId);
                    // The tc click report is sent once per view, while onAdClick fires on every
                    // click.
                    if (!clicked) {
                        clicked = true;
                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new ClickBuckleListener());
                    }
                    listener.onAdClick();
                    hasclickad = true;
                }

                @Override
                public void onAdExposure(Object view) {
                    if (view instanceof TailorResultForm) {
                        // The price is truncated to int, and only a positive value overwrites the
                        // stored prices.
                        int price = (int) ((TailorResultForm) view).getPrice();
                        if (price > 0) {
                            mBean.setPrice(price);
                            mBean.setCurrentPirce(price);
                        }
                        mBean.setAdSpaceId(adSpaceId);
                        listener.onAdDisplay(DensityUtil.formatDisplayInfo(1, openfre, cansc));
                        // Display event 2 is reported only when autoClose is set. onAdDisplay
                        // fires either way.
                        if (autoClose) {
                            AdReporter.report(context, mBean, 2, DensityUtil.formatDisplayInfo(1, openfre, cansc), 0, container);
                        }
                    }
                }

                @Override
                public void onAdClose(View view) {
                    close();
                }

                class ClickBuckleListener extends MyLoadLibraryListener {

                    @Override
                    public void onClickBuckle(boolean isBuckle) {
                        // The fourth argument is "300" when onClickBuckle reports true and "0"
                        // otherwise. The touch coordinates are the inherited fields.
                        if (!isBuckle) {
                            AdReporter.reportTouch(context, mBean, 3, "0", 0, mDownX, mDownY,
                                    mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, container);
                        } else {
                            AdReporter.reportTouch(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX,
                                    mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, container);
                        }
                    }
                }
            }
        }
    }
}
