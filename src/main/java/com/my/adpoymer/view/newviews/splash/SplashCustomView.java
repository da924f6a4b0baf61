package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Splash whose view the network renders itself: loadView puts a frame into the splash container,
 * and setAdObject puts the rendered view into that frame, in whichever order the two arrive.
 */
public class SplashCustomView {
    private final Context context;
    private FrameLayout frame;
    private View adView;

    public SplashCustomView(Context context, ConfigResponseModel.Config config, ViewGroup container, String suffix,
                            Object adObject, boolean reportExposure, SpreadListener listener) {
        this.context = context;
    }

    public void loadView(ViewGroup container) {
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
        }
    }
}
