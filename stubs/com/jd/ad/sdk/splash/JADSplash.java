package com.jd.ad.sdk.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): a splash ad, also used for
 * template ads. Loading needs an initialised SDK and a slot id. It renders a plain view of the
 * slot's size (whole parent where a size is 0) with a skip or close button, and reports on the
 * main thread: onLoadSuccess and onRenderSuccess(view); onExposure once the view is on screen,
 * which starts the skip countdown; onClick on a tap on the ad; onClose on the button or when the
 * countdown ends. The stand-in's bid is a fixed price.
 */
public class JADSplash {
    private static final int PRICE = 100;
    private static final int ERROR_NOT_INIT = 1001;
    private static final int ERROR_NO_SLOT = 1002;

    private final Context context;
    private final JADSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JADSplashListener listener;
    private JADExtra extra;
    private TextView skipView;
    private int secondsLeft;
    private boolean exposed;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                close();
                return;
            }
            skipView.setText("跳过 " + secondsLeft);
            handler.postDelayed(this, 1000);
        }
    };

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADSplashListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    /**
     * No event is reported after this.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private void load() {
        if (listener == null) {
            return;
        }
        if (!JADYunSdk.isInitSuccess()) {
            listener.onLoadFailure(ERROR_NOT_INIT, "JAD SDK is not initialised");
            return;
        }
        if (slot == null || TextUtils.isEmpty(slot.getSlotID())) {
            listener.onLoadFailure(ERROR_NO_SLOT, "empty slot id");
            return;
        }
        extra = new JADExtra(PRICE);
        listener.onLoadSuccess();
        View adView = render();
        if (listener != null) {
            listener.onRenderSuccess(adView);
        }
    }

    private View render() {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout adView = new FrameLayout(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(toPx(slot.getWidth(), density), toPx(slot.getHeight(), density)));
        adView.setBackgroundColor(Color.rgb(0x2E, 0x5C, 0x8A));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (exposed) {
                    return;
                }
                exposed = true;
                if (listener != null) {
                    listener.onExposure();
                }
                if (secondsLeft > 0) {
                    handler.postDelayed(countdown, 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(countdown);
            }
        });

        secondsLeft = slot.getSkipTime();
        skipView = new TextView(context);
        skipView.setText(secondsLeft > 0 ? "跳过 " + secondsLeft : "关闭");
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int padding = (int) (8 * density);
        skipView.setPadding(padding, padding / 2, padding, padding / 2);
        skipView.setVisibility(slot.isCloseButtonHidden() ? View.GONE : View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(padding, padding, padding, padding);
        adView.addView(skipView, params);
        return adView;
    }

    /**
     * A closed ad reports nothing more.
     */
    private void close() {
        handler.removeCallbacks(countdown);
        JADSplashListener closedListener = listener;
        listener = null;
        if (closedListener != null) {
            closedListener.onClose();
        }
    }

    private static int toPx(float dp, float density) {
        return dp > 0 ? (int) (dp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
