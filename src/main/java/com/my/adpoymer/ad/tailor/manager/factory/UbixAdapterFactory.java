package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.rendering.ubix.IUMNNativeViewStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Ubix module's stubs, found by name at run time in com.my.adpoymer.libs.ubix; each
 * method returns null when the module is not in the app.
 */
public class UbixAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.ubix.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "UbixBudgetSDKStub");
    }

    public static ITemplateRewardStub crateIRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbixRewardStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbixInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbixNativeStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "UbixSplashStub");
    }

    public static IUMNNativeViewStub createIUMNNativeView() {
        return TailorUtils.newAdapter(MODULE + "UbixNativeViewStub");
    }
}
