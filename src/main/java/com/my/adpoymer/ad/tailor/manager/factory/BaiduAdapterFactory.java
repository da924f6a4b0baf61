package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Baidu module's stubs, found by name at run time in com.my.adpoymer.libs.baidu; each
 * method returns null when the module is not in the app.
 */
public class BaiduAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.baidu.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "BaiduBudgetSDKStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "BaiduSplashStub");
    }
}
