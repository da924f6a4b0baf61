package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Beauty module's stubs, found by name at run time in com.my.adpoymer.libs.beauty; each
 * method returns null when the module is not in the app.
 */
public class BeautyAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.beauty.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "BeautyBudgetSDKStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeautyInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeautyNativeStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeautySplashStub");
    }
}
