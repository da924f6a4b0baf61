package com.my.adpoymer.ad.tailor.manager.factory;

import android.view.View;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the GDT module's stubs, found by name at run time in com.my.adpoymer.libs.gdt; each
 * method returns null when the module is not in the app.
 */
public class GDTAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.gdt.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "GDTBudgetSDKStub");
    }

    public static IGDTADMethodStub crateIGDTADMethodStub() {
        return TailorUtils.newAdapter(MODULE + "GDTADMethodStub");
    }

    public static ITemplateRewardStub crateITemplateRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTTemplateRewardStub");
    }

    public static IGDTRenderingStub createIRenderingBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTRenderingBannerStub");
    }

    public static IGDTRenderingStub createIRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTRenderingInsertStub");
    }

    public static IGDTRenderingStub createIRenderingNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTRenderingNativeStub");
    }

    public static IGDTRenderingStub createIRenderingSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTRenderingSplashStub");
    }

    public static ITemplateBannerStub<TailorRequestForm, View> createITemplateBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTTemplateBannerStub");
    }

    public static ITemplateInsertStub createITemplateInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTTemplateInsertStub");
    }

    public static ITemplateNativeStub createITemplateNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTTemplateNativeStub");
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "GDTTemplateSplashStub");
    }
}
