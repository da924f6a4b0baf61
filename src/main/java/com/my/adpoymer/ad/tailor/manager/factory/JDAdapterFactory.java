package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the JD module's stubs, found by name at run time in com.my.adpoymer.libs.jd; each
 * method returns null when the module is not in the app.
 */
public class JDAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.jd.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "JDBudgetSDKStub");
    }

    public static IJADNativeWidgetStub createIJADNativeWidget() {
        return TailorUtils.newAdapter(MODULE + "JDNativeWidgetStub");
    }

    public static IJDRenderingStub createIRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "JDRenderingInsertStub");
    }

    public static IJDRenderingStub createIRenderingNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "JDRenderingNativeStub");
    }

    public static IJDRenderingStub createIRenderingSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "JDRenderingSplashStub");
    }

    public static ITemplateSplashStub createITemplateSplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "JDTemplateSplashStub");
    }
}
