package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Octopus module's stubs, found by name at run time in com.my.adpoymer.libs.octopus; each
 * method returns null when the module is not in the app.
 */
public class OctopusAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.octopus.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "OctopusBudgetSDKStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "OctopusInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "OctopusNativeStub");
    }

    public static ITemplateRewardStub createIRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "OctopusRewardStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "OctopusSplashStub");
    }
}
