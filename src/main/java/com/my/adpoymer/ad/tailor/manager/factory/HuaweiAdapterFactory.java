package com.my.adpoymer.ad.tailor.manager.factory;

import android.view.View;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.rendering.IRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.hw.IHwNativeadAdStub;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Huawei module's stubs, found by name at run time in com.my.adpoymer.libs.huawei; each
 * method returns null when the module is not in the app.
 */
public class HuaweiAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.huawei.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "HuaweiBudgetSDKStub");
    }

    public static ITemplateBannerStub<TailorRequestForm, View> createIBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "HuaweiBannerStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "HuaweiInsertStub");
    }

    public static IHwNativeadAdStub createINativeadViewAdapterStub() {
        return TailorUtils.newAdapter(MODULE + "HuaweiNativeadViewStub");
    }

    public static IRenderingStub createIRenderingInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "HuaweiRenderingInsertStub");
    }

    public static IRenderingStub createIRenderingNativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "HuaweiRenderingNativeStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "HuaweiSplashStub");
    }
}
