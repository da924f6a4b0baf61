package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the KS module's stubs, found by name at run time in com.my.adpoymer.libs.ks; each
 * method returns null when the module is not in the app.
 */
public class KSAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.ks.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "KSBudgetSDKStub");
    }

    public static IKsNativeAdStub crateIKsNativeAd() {
        return TailorUtils.newAdapter(MODULE + "KSNativeAdStub");
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSTemplateRewardStub");
    }

    public static IKSRenderingStub createIKSRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSRenderingInsertStub");
    }

    public static IKSRenderingStub createIRenderingBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSRenderingBannerStub");
    }

    public static IKSRenderingStub createIRenderingNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSRenderingNativeStub");
    }

    public static IKSRenderingStub createIRenderingSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSRenderingSplashStub");
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSTemplateInsertStub");
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSTemplateNativeStub");
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "KSTemplateSplashStub");
    }
}
