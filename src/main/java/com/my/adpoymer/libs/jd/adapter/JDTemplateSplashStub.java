/*
 * Loads a full-screen JD splash ad once the JD SDK is present and initialized, then lets the
 * caller place the rendered view. requestSplash validates its inputs, stores the listener and asks
 * the shared JDInitHolder to initialize. The init success callback builds a slot sized to the
 * screen and starts the load. JD events are passed on to the stored listener, with the rendered
 * view and its price in one result form. showSplash adds that view to a container, and
 * destroySplash drops the listener so that later JD events reach no one.
 */
package com.my.adpoymer.libs.jd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.libs.jd.controller.JDInitHolder;

public class JDTemplateSplashStub implements ITemplateSplashStub {

    //全局上下文
    private Context context;
    /**
     * Set when the first init success callback starts a load. Later success callbacks on this
     * instance return early, so one instance loads at most one splash.
     */
    private boolean isRequestSplash;
    /**
     * Read by every JD callback and cleared by destroySplash, which is why each callback checks it
     * for null.
     */
    private TailorAdRequestListener adRequestListener;

    @Override
    public void requestSplash(final Context context, final TailorRequestForm tailorRequestForm, final TailorAdRequestListener adRequestListener) {
        try {
            // With no listener nothing can be reported, so the call logs and returns.
            if (adRequestListener == null) {
                TailorLogUtils.i("The advertising callback interface cannot be empty");
                return;
            }
            // A missing form, app id or ad space id fails at once with an error, before the SDK is
            // used.
            if (tailorRequestForm == null || TextUtils.isEmpty(tailorRequestForm.getAppId()) || TextUtils.isEmpty(tailorRequestForm.getAdSpaceId())) {
                adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
                return;
            }
            // Absence of the JD SDK classes is reported through onSDKPusClass, not as an ad error.
            if (!JDInitHolder.isPusClass()) {
                adRequestListener.onSDKPusClass("NO SDK");
                return;
            }

            this.context = context;
            this.adRequestListener = adRequestListener;
            // onSuccess may run at once when the SDK is already initialized, or later when async
            // init completes. The load starts only there.
            JDInitHolder.getInstance().setInitWithoutStart(context, tailorRequestForm.getOaid(), tailorRequestForm, new JDInitHolder.JDInitListener() {
                @Override
                public void onSuccess() {
                    if (isRequestSplash) {
                        return;
                    }
                    isRequestSplash = true;
                    // Shared by the render and exposure callbacks, so the view and price set at
                    // render are still present at display.
                    final TailorResultForm tailorResultForm = new TailorResultForm();
                    // The slot covers the whole screen, with both screen pixel sizes converted
                    // through px2dip. It also sets a tolerate time of 3500 and a skip time of 5.
                    JADSlot jadSlot = new JADSlot.Builder()
                            .setSlotID(tailorRequestForm.getAdSpaceId())
                            .setSize(TailorDeviceUtils.px2dip(context, TailorDeviceUtils.getScreenWidthInPx(context)), TailorDeviceUtils.px2dip(context, TailorDeviceUtils.getScreenHeightInPx(context)))
                            .setTolerateTime(3500.0F)
                            .setSkipTime(5)
                            .build();
                    // Kept only in this local, which the callbacks below capture in order to read
                    // the price.
                    final JADSplash jadSplash = new JADSplash(context, jadSlot);
                    jadSplash.loadAd(new JADSplashListener() {

                        @Override
                        public void onLoadSuccess() {
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                // null is passed because the view only exists once rendering
                                // succeeds.
                                JDTemplateSplashStub.this.adRequestListener.onAdLoaded(null);
                            }
                        }

                        @Override
                        public void onLoadFailure(int errorCode, String errorMsg) {
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                JDTemplateSplashStub.this.adRequestListener.onAdError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view) {

                            try {
                                // The price is read before the view is stored. If the read throws,
                                // the view is still set and delivered.
                                int pirce = jadSplash.getJADExtra().getPrice();
                                tailorResultForm.setPrice(pirce);
                            } catch (Exception e) {

                            }
                            tailorResultForm.setAdObject(view);
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                JDTemplateSplashStub.this.adRequestListener.onAdReceived(tailorResultForm);
                            }
                        }

                        @Override
                        public void onRenderFailure(int errorCode, String errorMsg) {
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                JDTemplateSplashStub.this.adRequestListener.onAdError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onExposure() {
                            try {
                                // The price is read again at exposure so that onAdDisplay gets the
                                // current value. A failed read leaves the price from render in
                                // place.
                                int pirce = jadSplash.getJADExtra().getPrice();
                                tailorResultForm.setPrice(pirce);
                            } catch (Exception e) {

                            }
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                JDTemplateSplashStub.this.adRequestListener.onAdDisplay(tailorResultForm);
                            }
                        }

                        @Override
                        public void onClick() {
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                JDTemplateSplashStub.this.adRequestListener.onAdClick();
                            }
                        }

                        @Override
                        public void onClose() {
                            if (JDTemplateSplashStub.this.adRequestListener != null) {
                                JDTemplateSplashStub.this.adRequestListener.onAdClose();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int code, Exception e) {
                    if (JDTemplateSplashStub.this.adRequestListener != null) {
                        // Init failures from JDInitHolder reach the listener as ad errors carrying
                        // the exception's message.
                        JDTemplateSplashStub.this.adRequestListener.onAdError(code, e.getMessage());
                    }
                }

            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void showSplash(Object object, ViewGroup container) {
        // Only a View with a non-null container is added; any other object is ignored.
        if (object instanceof View && container != null) {
            container.addView((View) object);
        }
    }

    @Override
    public void destroySplash(Object object) {
        // Clearing the listener silences all later JD callbacks for this instance. Nothing else is
        // released here.
        adRequestListener = null;
    }
}
