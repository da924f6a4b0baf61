package com.my.adpoymer.ad.tailor.rendering.ubix;

public class IUMNNativeViewStub {
}
