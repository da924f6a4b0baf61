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
 * Creates the Qumeng module's stubs, found by name at run time in com.my.adpoymer.libs.qumeng; each
 * method returns null when the module is not in the app.
 */
public class QumengAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.qumeng.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "QumengBudgetSDKStub");
    }

    public static IMultiAdObjectStub crateIMultiAdObjectStub() {
        return TailorUtils.newAdapter(MODULE + "QumengMultiAdObjectStub");
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengTemplateRewardStub");
    }

    public static IQMRenderingStub createIQMRenderingBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengRenderingBannerStub");
    }

    public static IQMRenderingStub createIQMRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengRenderingInsertStub");
    }

    public static IQMRenderingStub createIRenderingSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengRenderingSplashStub");
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengTemplateInsertStub");
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengTemplateNativeStub");
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "QumengTemplateSplashStub");
    }
}
