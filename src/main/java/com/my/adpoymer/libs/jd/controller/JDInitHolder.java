/*
 * Initializes the JD SDK for the JD adapters and reports whether the SDK classes are on the
 * classpath. Adapters call isPusClass first, then setInitWithoutStart with a listener. The first
 * successful initialization sets a static flag, so later calls report success at once without
 * initializing again. The SDK's privacy hooks are filled from the request form: location
 * permission comes from its control object, and the OAID is passed in by the caller.
 */
package com.my.adpoymer.libs.jd.controller;

import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

public class JDInitHolder {

    /**
     * Static, so shared by every caller and adapter. It is set true only in the SDK's success
     * callback and set false on failure, which lets a later call try again.
     */
    private static volatile boolean isInitManger;

    public interface JDInitListener {
        void onSuccess();

        void onFailed(int code, Exception e);
    }

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile JDInitHolder sInstance;


    public static JDInitHolder getInstance() {
        if (sInstance == null) {
            synchronized (JDInitHolder.class) {
                if (sInstance == null) {
                    sInstance = new JDInitHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Detects the JD SDK by loading a class by name. Returns false only when that class cannot be
     * found.
     */
    public static boolean isPusClass() {
        try {
            Class.forName(AdConstant.INIT_JD_SDK);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Initializes the JD SDK, or reports success at once if it is already initialized.
     */
    public void setInitWithoutStart(final Context context, final String oaid, final TailorRequestForm tailorRequestForm, final JDInitListener initListener) {
        try {
            // Checked again here so a missing SDK yields onFailed with -100199 instead of a
            // class-loading error further down.
            if (!isPusClass()) {
                if (initListener != null) {
                    initListener.onFailed(-100199, new Exception("[ init jd sdk Fail code: -100199, message: loading ad failed ]"));
                }
                return;
            }
            if (isInitManger) {
                if (initListener != null) {
                    initListener.onSuccess();
                }
                return;
            }

            // The form's control object supplies the location permission that the privacy
            // controller below reports to the SDK.
            final TailorCustomControl customControl = tailorRequestForm.getControl();
            JADYunSdk.asyncInit(context, new JADYunSdkConfig.Builder()
                    .setAppId(tailorRequestForm.getAppId())
                    .setEnableLog(tailorRequestForm.isDebug())
                    .setPrivateController(new JADPrivateController() {

                        @Override
                        public boolean isCanUseLocation() {
                            return customControl.isCanUseLocation();
                        }

                        @Override
                        public JADLocation getLocation() {
                            // Location is reported as an empty JADLocation. IP use is allowed but
                            // the IP is given as an empty string, and IMEI is also returned empty.
                            return new JADLocation();
                        }

                        @Override
                        public boolean isCanUseIP() {
                            return true;
                        }

                        @Override
                        public String getIP() {
                            return "";
                        }

                        @Override
                        public String getOaid() {
                            // The OAID given to setInitWithoutStart is passed to the SDK as is.
                            return oaid;
                        }

                        public String getImei() {
                            return "";
                        }
                    }).setSupportMultiProcess(true)
                    .build(), new JADInitCallback() {
                @Override
                public void onInitSuccess() {
                    if (initListener != null) {
                        initListener.onSuccess();
                    }
                    isInitManger = true;
                }

                @Override
                public void onInitFailure(int code, String msg) {
                    if (initListener != null) {
                        initListener.onFailed(code, new Exception(msg));
                    }
                    // A failure leaves the flag false, so the next call starts a new asyncInit.
                    isInitManger = false;

                }
            });
        } catch (Exception e) {
            // Any exception while building the config or starting init, such as a null form, is
            // reported to the listener with -100199.
            if (initListener != null) {
                initListener.onFailed(-100199, e);
            }

        }
    }

}
