package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.rendering.ubix.IUMNNativeViewStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Ubudget module's stubs, found by name at run time in com.my.adpoymer.libs.ubudget; each
 * method returns null when the module is not in the app.
 */
public class UbudgetAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.ubudget.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "UbudgetBudgetSDKStub");
    }

    public static ITemplateRewardStub crateIRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbudgetRewardStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbudgetInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbudgetNativeStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbudgetSplashStub");
    }

    public static IUMNNativeViewStub createIUMNNativeView() {
        return TailorUtils.newAdapter(MODULE + "UbudgetNativeViewStub");
    }
}
