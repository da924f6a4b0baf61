package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Ms module's stubs, found by name at run time in com.my.adpoymer.libs.ms; each
 * method returns null when the module is not in the app.
 */
public class MsAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.ms.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "MsBudgetSDKStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "MsInsertStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "MsSplashStub");
    }
}
