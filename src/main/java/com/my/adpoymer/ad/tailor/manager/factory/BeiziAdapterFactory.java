package com.my.adpoymer.ad.tailor.manager.factory;

import android.view.View;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

/**
 * Creates the Beizi module's stubs, found by name at run time in com.my.adpoymer.libs.beizi; each
 * method returns null when the module is not in the app.
 */
public class BeiziAdapterFactory {
    private static final String MODULE = "com.my.adpoymer.libs.beizi.adapter.";

    public static IBudgetSDKStub createBudgetSDK() {
        return TailorUtils.newAdapter(MODULE + "BeiziBudgetSDKStub");
    }

    public static ITemplateBannerStub<TailorRequestForm, View> createIBannerAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeiziBannerStub");
    }

    public static ITemplateInsertStub createIInsertAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeiziInsertStub");
    }

    public static ITemplateNativeStub createINativeAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeiziNativeStub");
    }

    public static ITemplateSplashStub createISplashAdapter() {
        return TailorUtils.newAdapter(MODULE + "BeiziSplashStub");
    }
}
