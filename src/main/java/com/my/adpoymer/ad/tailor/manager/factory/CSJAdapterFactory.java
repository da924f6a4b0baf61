package com.my.adpoymer.ad.tailor.manager.factory;

import android.view.View;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the CSJ module's stubs, found by name at run time in com.my.adpoymer.libs.csj; each
 * method returns null when the module is not in the app.
 */
public class CSJAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.csj.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "CSJBudgetSDKStub");
    }

    public static ICSJADMethodStub crateICSJADMethodStub() {
        return TailorUtils.newAdapter(MODULE + "CSJADMethodStub");
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJTemplateRewardStub");
    }

    public static ICSJRenderingStub createIRenderingBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJRenderingBannerStub");
    }

    public static ICSJRenderingStub createIRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJRenderingInsertStub");
    }

    public static ICSJRenderingStub createIRenderingNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJRenderingNativeStub");
    }

    public static ICSJRenderingStub createIRenderingSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJRenderingSplashStub");
    }

    public static ITemplateBannerStub<TailorRequestForm, View> createITemplateBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJTemplateBannerStub");
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJTemplateInsertStub");
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJTemplateNativeStub");
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "CSJTemplateSplashStub");
    }
}
