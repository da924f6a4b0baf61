package com.my.adpoymer.ad.tailor.config;

/**
 * Names and settings of the network layer. The INIT_*_SDK names are the classes whose presence
 * tells that a network can be used: the JD SDK's init class, and for the networks whose SDK is
 * not in this build the init class of that network's module, which this build does not hold.
 */
public class AdConstant {
    public static final String INIT_JD_SDK = "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    public static final String INIT_QUMENG_SDK = "com.my.adpoymer.libs.qumeng.controller.QumengInitHolder";
    public static final String INIT_HAILIANG_QUMENG_SDK = "com.my.adpoymer.libs.hailliang.controller.HailliangInitHolder";
    public static final String INIT_UBIX_SDK = "com.my.adpoymer.libs.ubix.controller.UbixInitHolder";
    public static final String INIT_UBUDGET_SDK = "com.my.adpoymer.libs.ubudget.controller.UbudgetInitHolder";
    public static final String INIT_MS_HAORUI_SDK = "com.my.adpoymer.libs.beauty.controller.BeautyInitHolder";
    public static final String INIT_MS_SDK = "com.my.adpoymer.libs.ms.controller.MsInitHolder";
    public static final String INIT_BEIZI_SDK = "com.my.adpoymer.libs.beizi.controller.BeiziInitHolder";
    public static final String INIT_BEIZI_FUSION_SDK = "com.my.adpoymer.libs.beizifusion.controller.BeiziFusionInitHolder";
    public static final String INIT_HUAWEI_HW_SDK = "com.my.adpoymer.libs.huawei.controller.HuaweiInitHolder";

    /**
     * The interstitial activities of GDT and CSJ, finished when their ad is released.
     */
    public static final String GDT_PORTAIT_AD_ACTIVITY = "com.my.adpoymer.libs.gdt.activity.GDTPortraitADActivity";
    public static final String CSJ_AD_ACTIVITY = "com.my.adpoymer.libs.csj.activity.CSJAdActivity";

    /**
     * Present only in a host built on the old support library, which has no Activity result API;
     * there results are taken through startActivityForResult.
     */
    public static final String AD_FRAGMENT_RESULT = "android.support.v4.app.Fragment";

    /**
     * How long a splash stays up before it closes by itself, in ms; each splash config sets it.
     */
    public static int mSpreadSkipDelay = 5000;

    /**
     * How long after a render a display must have been recorded, in ms.
     */
    public static int mStatisticsTypeShowAd = 5000;

    /**
     * True in the process's first start.
     */
    public static boolean isAppProcessStart = true;
}
