package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Hailliang module's stubs, found by name at run time in com.my.adpoymer.libs.hailliang; each
 * method returns null when the module is not in the app.
 */
public class HailliangAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.hailliang.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "HailliangBudgetSDKStub");
    }

    public static IMultiAdObjectStub crateIMultiAdObjectStub() {
        return TailorUtils.newAdapter(MODULE + "HailliangMultiAdObjectStub");
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangTemplateRewardStub");
    }

    public static IQMRenderingStub createIQMRenderingBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangRenderingBannerStub");
    }

    public static IQMRenderingStub createIQMRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangRenderingInsertStub");
    }

    public static IQMRenderingStub createIRenderingSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangRenderingSplashStub");
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangTemplateInsertStub");
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangTemplateNativeStub");
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "HailliangTemplateSplashStub");
    }
}
