package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;

/**
 * Splash whose view the network renders itself: loadView puts a frame into the splash container,
 * and setAdObject puts the rendered view into that frame, in whichever order the two arrive.
 * Once the view is in, the display is told (and reported when reportExposure is set); the splash
 * closes after the skip delay, as SplashAdView does.
 */
public class SplashCustomView extends AdInfoPanel {
    private final ViewGroup container;
    private final boolean reportExposure;
    private final SpreadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout frame;
    private View adView;
    private boolean closed = false;

    public SplashCustomView(Context context, ConfigResponseModel.Config config, ViewGroup container, String suffix,
                            Object adObject, boolean reportExposure, SpreadListener listener) {
        this.context = context;
        this.mBean = config;
        this.container = container;
        this.suffix = suffix;
        this.mCreative = adObject;
        this.reportExposure = reportExposure;
        this.listener = listener;
        applyOpConfig(context, config.getSpaceId(), config.isCanop());
    }

    public void loadView(ViewGroup container) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, AdConstant.mSpreadSkipDelay);
        frame = new FrameLayout(context);
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showAdView();
    }

    public void setAdObject(Object adObject) {
        if (adObject instanceof View) {
            adView = (View) adObject;
            showAdView();
        }
    }

    private void showAdView() {
        if (frame != null && adView != null && adView.getParent() == null) {
            frame.addView(adView);
            String code = DensityUtil.formatDisplayInfo(1, openfre, cansc);
            listener.onAdDisplay(code);
            if (reportExposure) {
                AdReporter.report(context, mBean, 2, code, 0, container);
            }
        }
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onAdClose("");
        }
    }
}
