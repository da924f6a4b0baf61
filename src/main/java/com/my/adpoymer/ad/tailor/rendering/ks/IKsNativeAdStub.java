package com.my.adpoymer.ad.tailor.rendering.ks;

public class IKsNativeAdStub {
}
