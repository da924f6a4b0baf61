/*
 * Shows a one-image splash ad for a JD creative inside a host container and closes it after a
 * timer, a skip tap or a close from the widget. The constructor inflates the layout, adds the skip
 * view and picks a logo. loadBitmap must be called next: it starts the close timer, loads the
 * image and, on the UI thread, attaches the layout and registers it with the widget. The widget's
 * click and exposure callbacks go to the SpreadListener and AdReporter. The closed flag is shared
 * by the timer, the image callback and close(), so an image that arrives after closing is never
 * attached.
 */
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
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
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

import java.util.ArrayList;
import java.util.List;

public class JdSplashAdView2 extends AdInfoPanel {

    // message that closes the ad once the skip delay has passed
    private static final int JD_DELAY = 1258;

    private ImageView logo;
    private ViewGroup rootView;
    private ImageView picture;

    private String imageUrl = "";
    private ViewGroup container;
    private TextView nativeAdView;// 自定义渲染视图
    private int interactionType;
    private IJADNativeWidgetStub widget;
    private View shakeView;
    private View swipeView;
    private SpreadListener listener;
    private FrameLayout adContainer;
    private TextView customText;
    private boolean reportOnExposure;
    private String adSpaceId;
    /**
     * Set only in close(); read by the timer handler and the image-load runnable.
     */
    private boolean closed = false;
    /**
     * Makes the tcAdvertisementClick call and its touch report run at most once per instance,
     * while listener.onAdClick still fires on every click.
     */
    private boolean clicked = false;

    /**
     * The container given here is kept only until loadBitmap replaces it with its own argument.
     */
    public JdSplashAdView2(Context context, ConfigResponseModel.Config bean, ViewGroup container, String suffix, final TailorUnifiedAdData creative, boolean reportOnExposure, boolean isExposureReport, SpreadListener spreadListener) {
        super();
        this.context = context;
        this.suffix = suffix;
        this.container = container;
        this.listener = spreadListener;
        this.mCreative = creative;
        this.mBean = bean;
        this.reportOnExposure = reportOnExposure;
        // Saved now and written back into mBean in each click and exposure callback, so the
        // listener and reports see this value even if mBean's id changed in between.
        this.adSpaceId = mBean.getAdSpaceId();

        // Inflated without a parent, so nothing is on screen until the image has loaded and
        // loadBitmap's callback adds rootView to the container.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.my_jd_splash_oneimage, null);
        picture = (ImageView) rootView.findViewById(R.id.my_img_pic);
        logo = (ImageView) rootView.findViewById(R.id.my_img_logo);

        adContainer = (FrameLayout) rootView.findViewById(R.id.my_native_ad_container);
        customText = (TextView) rootView.findViewById(R.id.tv_custom);

        //自定义渲染视图
        nativeAdView = AdViewBuilder.createSkipView(context, adContainer, mBean.getJb());
        adContainer.addView(nativeAdView);

        applyOpConfig(this.context, mBean.getSpaceId(), mBean.isCanop());

        this.imageUrl = creative.getImageUrl();
        this.interactionType = creative.getInteractionType();

        // Without canSk or active screen recording, the skip view gets no click listener here, and
        // the ad ends only through the timer or the widget's onAdClose.
        if (canSk || isScreenRecordingActive(context)) {
            nativeAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        widget = JDAdapterFactory.createIJADNativeWidget();
        Bitmap logoBitmap = null;
        // If the widget is null or returns no logo, the logo comes from AdReporter.setPlatformLogo
        // instead.
        if (widget != null) {
            logoBitmap = widget.getLogo(context);
        }
        if (logoBitmap != null) {
            logo.setImageBitmap(logoBitmap);
        } else {
            AdReporter.setPlatformLogo(context, this.suffix, logo);
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case JD_DELAY:
                    // Prevents a second close when a skip tap or the widget already closed the ad
                    // before the delay ran out.
                    if (!closed) {
                        close();
                    }
                    break;
            }
        }
    };

    public void loadBitmap(ViewGroup rootContainer) {
        // The timer starts before the image request, so the ad still closes after mSpreadSkipDelay
        // when the image fails (onError does nothing) or never arrives.
        handler.sendEmptyMessageDelayed(JD_DELAY, AdConstant.mSpreadSkipDelay);

        // Both the addView below and removeAllViews in finishClose act on this container.
        container = rootContainer;
        ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onLoaded(final Drawable drawable) {

                try {
                    Activity activity = ScreenUtil.getActivity(context);
                    // With no Activity the image is dropped and the layout is never attached, but
                    // the timer already sent still calls close.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Stops a late image from re-adding rootView to a container that close
                            // is clearing or has already cleared.
                            if (closed) {
                                return;
                            }
                            picture.setImageDrawable(drawable);

                            // Attached before the widget check, so the image still shows when no
                            // widget exists, but then no click or exposure callback is ever
                            // registered.
                            container.addView(rootView);
                            if (widget == null) {
                                return;
                            }

                            // Views handed to the widget as clickable: customText always, the
                            // shake or swipe view when the creative's interaction type matches,
                            // and the picture only when cansc is set.
                            List<View> needViewList = new ArrayList<>();
                            needViewList.add(customText);
                            // Hides the text and adds a 100dp square animation centered at the
                            // bottom; the 210 bottom margin is in raw pixels because setMargins is
                            // not passed through dip2px.
                            if (interactionType == widget.interactionShake()) {

                                customText.setVisibility(View.GONE);
                                shakeView = widget.getShakeAnimationView(context);
                                FrameLayout.LayoutParams shakeLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 100.0F), DensityUtil.dip2px(context, 100.0F));
                                shakeLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                shakeLayout.setMargins(0, 0, 0, 210);
                                shakeView.setLayoutParams(shakeLayout);
                                rootView.addView(shakeView);
                                needViewList.add(shakeView);

                            }

                            // Same as the shake case but full width and 100dp tall, anchored to
                            // the bottom with the same 210 px margin.
                            if (interactionType == widget.interactionSwipe()) {

                                customText.setVisibility(View.GONE);
                                swipeView = widget.getSwipeAnimationView(context);
                                FrameLayout.LayoutParams swipeLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 100.0F));
                                swipeLayout.gravity = Gravity.BOTTOM;
                                swipeLayout.setMargins(0, 0, 0, 210);
                                swipeView.setLayoutParams(swipeLayout);
                                rootView.addView(swipeView);
                                needViewList.add(swipeView);

                            }

                            if (cansc) {
                                needViewList.add(picture);
                            }

                            List<View> needViewList1 = new ArrayList<>();
                            needViewList1.add(nativeAdView);

                            // rootView is the ad container the widget tracks; the clickable list
                            // decides which touches count as clicks.
                            widget.registerNativeView(context, mCreative, rootView, needViewList, null, new TailorEventListener() {

                                @Override
                                public void onAdClicked(View v) {
                                    mBean.setAdSpaceId(adSpaceId);
                                    if (!clicked) {
                                        clicked = true;
                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {

                                            @Override
                                            public void onClickBuckle(boolean isSwipe) {
                                                // The two reports differ only in the fourth
                                                // argument, chosen by isSwipe from the
                                                // click-handling library.
                                                if (!isSwipe) {
                                                    AdReporter.reportTouch(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, container);
                                                } else {
                                                    AdReporter.reportTouch(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, container);
                                                }
                                            }

                                        });

                                    }
                                    // Outside the clicked guard, so repeated clicks each notify
                                    // the listener and set hasclickad again.
                                    listener.onAdClick();
                                    hasclickad = true;
                                }

                                @Override
                                public void onAdClose(View v) {
                                    close();
                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    mBean.setAdSpaceId(adSpaceId);
                                    // The listener is told of every exposure; reportOnExposure
                                    // only gates the AdReporter call below.
                                    listener.onAdDisplay(DensityUtil.formatDisplayInfo(1, openfre, cansc));
                                    if (reportOnExposure) {
                                        AdReporter.report(context, mBean, 2, DensityUtil.formatDisplayInfo(1, openfre, cansc), 0, container);
                                    }
                                }

                            });


                        }
                    });
                } catch (Exception e) {

                }


            }
        });

    }

    private void close() {
        // This is set before the wait, so a timer firing during the delay does not close again.
        // The views are removed dresp milliseconds later through afterCloseDelay.
        closed = true;
        afterCloseDelay(this::finishClose);
    }

    /**
     * Runs after the close delay; removeAllViews clears every child of the host container, not
     * only rootView.
     */
    private void finishClose() {
        try {
            if (container != null) {
                container.removeAllViews();
            }

            // An exception while removing the views skips this callback.
            listener.onAdClose("");
        } catch (Exception e) {

        }
    }

}
