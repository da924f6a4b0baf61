package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.rendering.wifi.IFissionMethodStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the WiFi module's stubs, found by name at run time in com.my.adpoymer.libs.wifi; each
 * method returns null when the module is not in the app.
 */
public class WiFiAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.wifi.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "WiFiBudgetSDKStub");
    }

    public static IFissionMethodStub createIFissionMethodStub() {
        return TailorUtils.newAdapter(MODULE + "WiFiFissionMethodStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "WiFiInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "WiFiNativeStub");
    }

    public static ITemplateRewardStub createIRewardAdapter() {
        return TailorUtils.newAdapter(MODULE + "WiFiRewardStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "WiFiSplashStub");
    }
}
