package com.my.adpoymer.ad.tailor.rendering.wifi;

import android.content.Context;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;

/**
 * WiFi's calls on a loaded WiFi ad: its material as the SDK's unified ad data.
 */
public interface IFissionMethodStub {

    TailorUnifiedAdData getFissionNativeUnifiedAdForm(Context context, Object ad);
}
