/*
 * Loads a JD template ad for the native slot through the JD splash loader, once the JD SDK is
 * present and initialized. requestNative checks its inputs, stores the listener, then asks the
 * shared JDInitHolder to initialize. Only the init success callback builds the slot and starts the
 * load. The JD load, render, exposure, click and close events are passed on to the stored
 * listener, with the rendered view and its price carried in one result form. destroyObject
 * releases the loader kept by the latest load.
 */
package com.my.adpoymer.libs.jd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.libs.jd.controller.JDInitHolder;

public class JDTemplateNativeStub implements ITemplateNativeStub {

    /**
     * Tag attached to each non-null rendered view before it is handed to the listener.
     */
    private final String VIEWTAG = "JD";
    /**
     * Set when the first init success callback starts a load. Later success callbacks on this
     * instance return early, so one instance loads at most one ad.
     */
    private boolean isRequestNative;
    //全局上下文
    private Context context;
    /**
     * Every JD callback reads this field rather than the method parameter, so events reach
     * whichever listener was stored last.
     */
    private TailorAdRequestListener adRequestListener;
    /**
     * Loader from the latest load. Render and exposure callbacks read the price from it, and
     * destroyObject releases it.
     */
    private JADSplash jadSplash;

    @Override
    public void requestNative(final Context context, final TailorRequestForm tailorRequestForm, final TailorAdRequestListener adRequestListener) {
        try {
            // Without a listener there is nowhere to report anything, so the call only logs and
            // returns.
            if (adRequestListener == null) {
                TailorLogUtils.i("The advertising callback interface cannot be empty");
                return;
            }
            // A missing form, app id or ad space id is reported as an error before any SDK work
            // starts.
            if (tailorRequestForm == null || TextUtils.isEmpty(tailorRequestForm.getAppId()) || TextUtils.isEmpty(tailorRequestForm.getAdSpaceId())) {
                adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
                return;
            }
            // When the JD SDK classes are not on the classpath, the listener is told through
            // onSDKPusClass instead of onAdError.
            if (!JDInitHolder.isPusClass()) {
                adRequestListener.onSDKPusClass("NO SDK");
                return;
            }

            this.context = context;
            this.adRequestListener = adRequestListener;
            // JDInitHolder calls onSuccess at once if the SDK is already initialized, otherwise
            // after its async init finishes. The ad is requested only from that callback.
            JDInitHolder.getInstance().setInitWithoutStart(context, tailorRequestForm.getOaid(), tailorRequestForm, new JDInitHolder.JDInitListener() {
                @Override
                public void onSuccess() {
                    if (isRequestNative) {
                        return;
                    }
                    isRequestNative = true;
                    // One result form is shared by the render and exposure callbacks, so the view
                    // and price set at render are still present at display.
                    final TailorResultForm tailorResultForm = new TailorResultForm();
                    float width;
                    float height;
                    // Express size is used unless both express dimensions are zero. For example,
                    // express 0x0 with service size 360x240 gives a 360x240 slot, while express
                    // 300x0 keeps 300x0.
                    if(tailorRequestForm.getAdExpressWidth()==0&&tailorRequestForm.getAdExpressHeight()==0){
                        width=tailorRequestForm.getAdServiceWidth();
                        height = tailorRequestForm.getAdServiceHeight();
                    }else {
                        width=tailorRequestForm.getAdExpressWidth();
                        height = tailorRequestForm.getAdExpressHeight();
                    }
                    JADSlot jadSlot = new JADSlot.Builder()
                            .setSlotID(tailorRequestForm.getAdSpaceId())
                            .setSize(width, height)
                            .setCloseButtonHidden(tailorRequestForm.isCloseButtonHidden())
                            .build();
                    // The field is replaced here, so a later destroyObject acts on this loader.
                    jadSplash = new JADSplash(context, jadSlot);
                    jadSplash.loadAd(new JADSplashListener() {

                        @Override
                        public void onLoadSuccess() {
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                // Load success carries no view yet; the view reaches the listener
                                // through onAdReceived once rendering succeeds, so null is passed
                                // here.
                                JDTemplateNativeStub.this.adRequestListener.onAdLoaded(null);
                            }
                        }

                        @Override
                        public void onLoadFailure(int errorCode, String errorMsg) {
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                JDTemplateNativeStub.this.adRequestListener.onAdError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view) {
                            // The view is stored before the price read; a failed read is
                            // ignored and the view is still delivered below.
                            try {
                                if (view != null) {
                                    view.setTag(VIEWTAG);
                                }
                                tailorResultForm.setAdObject(view);
                                int pirce = jadSplash.getJADExtra().getPrice();
                                tailorResultForm.setPrice(pirce);
                            } catch (Exception e) {

                            }
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                JDTemplateNativeStub.this.adRequestListener.onAdReceived(tailorResultForm);
                            }
                        }

                        @Override
                        public void onRenderFailure(int errorCode, String errorMsg) {
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                JDTemplateNativeStub.this.adRequestListener.onAdError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onExposure() {
                            try {
                                // The price is read again at exposure so that onAdDisplay gets the
                                // value the SDK reports then. If the read throws, the price set at
                                // render is kept.
                                int pirce = jadSplash.getJADExtra().getPrice();
                                tailorResultForm.setPrice(pirce);
                            } catch (Exception e) {

                            }
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                JDTemplateNativeStub.this.adRequestListener.onAdDisplay(tailorResultForm);
                            }
                        }

                        @Override
                        public void onClick() {
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                JDTemplateNativeStub.this.adRequestListener.onAdClick();
                            }
                        }

                        @Override
                        public void onClose() {
                            if (JDTemplateNativeStub.this.adRequestListener != null) {
                                JDTemplateNativeStub.this.adRequestListener.onAdClose();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int code, Exception e) {
                    // Init failures are reported as ad errors with the exception's message,
                    // whether the SDK is missing or its initialization failed.
                    if (JDTemplateNativeStub.this.adRequestListener != null) {
                        JDTemplateNativeStub.this.adRequestListener.onAdError(code, e.getMessage());
                    }
                }

            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void destroyObject(Object object) {
        // The argument is not used. Only the loader stored by the latest load is destroyed, and
        // nothing happens if no load has started.
        if (jadSplash != null) {
            jadSplash.destroy();
        }
    }
}
